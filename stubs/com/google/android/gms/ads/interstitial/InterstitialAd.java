/* Stand-in for Google's Mobile Ads SDK, which no registry here serves: only what the app calls; no ad is fetched or drawn. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {

	private FullScreenContentCallback callback;
	private boolean shown;

	/** Answers on the main looper, as the service answers later. */
	public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.i("Ads", "interstitial loaded");
				loadCallback.onAdLoaded(new InterstitialAd());
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	/** Shows nothing; an ad shows once, and the user closes it a second later. */
	public void show(Activity activity) {
		if (shown) {
			callback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown."));
			return;
		}
		shown = true;
		Log.i("Ads", "interstitial shown");
		callback.onAdShowedFullScreenContent();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				callback.onAdDismissedFullScreenContent();
			}
		}, 1000);
	}
}
