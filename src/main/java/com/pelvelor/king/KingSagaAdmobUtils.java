/*
 * Loads and shows Google Mobile Ads for one host activity, keeping the activity and each loaded ad
 * in static fields shared by all methods. initAdmob starts the SDK, lays an adaptive banner over
 * the activity's content and stores the activity that the show methods use, so it has to run
 * first. stepSpotAd and stepRewardAd each load one full-screen ad into its own slot, and their
 * callbacks empty that slot when the ad is dismissed or fails to show. Each show method starts the
 * next load straight away, and rewards reach the game through setRewardAdsOver on
 * KingSagaMainActivity.
 */
package com.pelvelor.king;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class KingSagaAdmobUtils {

	private static final String ADMOB_BANNER_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_UNIT_ID";
	private static final String ADMOB_SPOT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_UNIT_ID";
	private static final String ADMOB_REWARD_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/REWARDED_UNIT_ID";

	/**
	 * Set to true only after every setup step in initAdmob has finished without an exception.
	 */
	private static boolean isInit = false;
	private static final String TAG = "KingSagaAdmobUtils";

	private static AdView adView;
	private static Activity activity;

	/**
	 * Each slot holds at most one ready ad. It is null while no load has succeeded and after the
	 * ad's dismiss or show-failure callback clears it.
	 */
	private static InterstitialAd interstitialAd;
	private static RewardedAd rewardedAd;

	public static void initAdmob(final Activity mainActivity) {
		try {

			MobileAds.initialize(mainActivity, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {

				}
			});


			// The activity is stored before the banner is built, because getAdSize reads its
			// window and the show methods present full-screen ads on it.
			activity = mainActivity;
			adView = new AdView(activity);
			// 设置唯一标识符
			adView.setAdUnitId(ADMOB_BANNER_ID);

            // The banner is added on top of the existing content at full width and its own height,
            // with no layout gravity set.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
			// 将AdView添加到窗口
			mainActivity.addContentView(adView, layoutParams);

			loadBanner();

			isInit = true;
		} catch (Exception e) {
			Log.e("ZumbaGameAdmobUtils", "Init Admob ERROR", e);
		}

	}

	private static void loadBanner() {
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		// 必须设置size
		AdSize adSize = getAdSize();

		adView.setAdSize(adSize);
		// 加载广告
		adView.loadAd(adRequest);

	}

	/**
	 * Converts the screen width from pixels to dp for the adaptive banner. For example, 1080 px at
	 * density 2.75 gives 392.7, which the int cast truncates to 392 dp.
	 */
	private static AdSize getAdSize() {
		// 获取屏幕的宽度（以dp为单位）。
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		int adWidth = (int) (widthPixels / density);

		// 获取当前方向的自适应横幅尺寸
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity.getApplicationContext(), adWidth);
	}
	
	/**
	 * Starts an asynchronous load. The slot is filled only when onAdLoaded fires, so a show call
	 * made before then finds null and shows nothing.
	 */
	public static void stepSpotAd(final Activity mainActivity){
		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(mainActivity, ADMOB_SPOT_ID, adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(@NonNull InterstitialAd ad) {
				interstitialAd = ad;
				interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						// The identity check stops a callback for an older ad from clearing a
						// newer ad. This can happen because showInterstitial starts a fresh load
						// right after show, and that load may finish before the old ad is
						// dismissed.
						if (interstitialAd == ad) {
							interstitialAd = null;
						}
						Log.d("TAG", "The ad was dismissed.");
					}

					@Override
					public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
						if (interstitialAd == ad) {
							interstitialAd = null;
						}
						Log.d("TAG", "The ad failed to show.");
					}

					@Override
					public void onAdShowedFullScreenContent() {
						Log.d("TAG", "The ad was shown.");
					}
				});
			}

			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
				Log.i(TAG, loadAdError.getMessage());
				// Clearing on failure makes the next showInterstitial skip showing; that call then
				// starts another load.
				interstitialAd = null;
			}
		});
	}

	public static void showInterstitial() {
		System.out.println("showSpot");
		if (interstitialAd != null){
			interstitialAd.show(activity);
		}
		// The reload runs on every call, even when nothing was shown, so each show request also
		// retries a load that failed earlier.
		stepSpotAd(activity);
	}

	/**
	 * Mirrors stepSpotAd for the rewarded slot, with the same identity check protecting a newer ad
	 * from an older ad's callbacks.
	 */
	public static void stepRewardAd(final Activity mainActivity){
        RewardedAd.load(mainActivity, ADMOB_REWARD_ID,
                new AdRequest.Builder().build(), new RewardedAdLoadCallback(){
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				Log.d(TAG, loadAdError.getMessage());
				System.out.println("ME111 Loaded false!");
				rewardedAd = null;
			}

			@Override
			public void onAdLoaded(RewardedAd ad) {
			    System.out.println("ME111 Loaded true!");
				rewardedAd = ad;
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						if (rewardedAd == ad) {
							rewardedAd = null;
						}
					}

					@Override
					public void onAdDismissedFullScreenContent() {
						if (rewardedAd == ad) {
							rewardedAd = null;
						}
					}
				});
			}
		});
    }

    /**
     * Reports only whether an ad object is stored. A rewarded ad that is currently on screen still
     * counts as loaded until its dismiss callback clears it.
     */
    public static boolean isRewardAdsLoaded(){
		if(rewardedAd == null) {
			System.out.println("ME111 false!");
			return false;
		}
		System.out.println("ME111 true!");
		return true;
	}

    public static void showRewardVideo(){
		System.out.println("reward");
        if(rewardedAd != null){
			// The notice appears only when an ad is actually about to be shown.
			Toast.makeText(activity, "Rewards will be given after watching the video.", Toast.LENGTH_SHORT).show();
			rewardedAd.show(activity, new OnUserEarnedRewardListener() {
				@Override
				public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
					// The reward is passed to the game only when the stored activity is
					// KingSagaMainActivity; any other host shows the ad without delivering a
					// reward.
					if(activity instanceof KingSagaMainActivity){
						((KingSagaMainActivity) activity).setRewardAdsOver();
					}
				}
			});
		}
        stepRewardAd(activity);
	}

	/**
	 * These lifecycle hooks act only on the banner. The null check covers an initAdmob call that
	 * threw before the AdView was created.
	 */
	public static void onActivityPause() {
		if (adView != null) {
			adView.pause();
		}
	}

	public static void onActivityResume() {
		if (adView != null) {
			adView.resume();
		}
	}

	public static void onActivityDestroy() {
		if (adView != null) {
			adView.destroy();
		}
	}
}
