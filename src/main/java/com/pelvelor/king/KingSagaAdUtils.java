/*
 * Static front for KingSagaAdmobUtils that must be given the host activity through init before any
 * show call. Init starts the ad SDK, adds the banner and begins loading one interstitial and one
 * rewarded ad.
 */
package com.pelvelor.king;

import android.app.Activity;

public class KingSagaAdUtils {

	private static final String SERVER_URL_ADSRATIO = "http://www.gamehub.example/appdig/adskingpuzzle-ratio.txt";

	private static int adsRatio = 10;
	
	private static Activity activity;
	
	/**
	 * Order matters: initAdmob stores the activity that the two load calls after it and every
	 * later show call rely on.
	 */
	public static void init(Activity mainActivity, boolean isAdsOpen){
		activity = mainActivity;

		KingSagaAdmobUtils.initAdmob(activity);
		KingSagaAdmobUtils.stepSpotAd(activity);
		KingSagaAdmobUtils.stepRewardAd(activity);
	}

	public static void showSpotAd() {
        KingSagaAdmobUtils.showInterstitial();
	}

	public static void showRewardAd(){
		
        KingSagaAdmobUtils.showRewardVideo();
		
	}

	public static boolean isRewardAdsLoaded(){

	    return KingSagaAdmobUtils.isRewardAdsLoaded();

	}

	public static void destroy(){
		KingSagaAdmobUtils.onActivityDestroy();
	}
}
