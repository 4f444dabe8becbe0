/* Stand-in for Google's Mobile Ads SDK, which no registry here serves: only what the app calls; no ad is fetched or drawn. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {

	private FullScreenContentCallback callback;
	private boolean shown;

	/** Answers on the main looper, as the service answers later. */
	public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.i("Ads", "rewarded video loaded");
				loadCallback.onAdLoaded(new RewardedAd());
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	/** Shows nothing: the video is taken as watched to the end; an ad shows once, and the user closes it a second later. */
	public void show(Activity activity, OnUserEarnedRewardListener listener) {
		if (shown) {
			callback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown."));
			return;
		}
		shown = true;
		Log.i("Ads", "rewarded video shown");
		callback.onAdShowedFullScreenContent();
		listener.onUserEarnedReward(new RewardItem() {
		});
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				callback.onAdDismissedFullScreenContent();
			}
		}, 1000);
	}
}
