/* Stand-in for Google's Mobile Ads SDK, which no registry here serves: only what the app calls; no ad is fetched or drawn. */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {

	public void onAdLoaded(RewardedAd rewardedAd) {
	}

	public void onAdFailedToLoad(LoadAdError loadAdError) {
	}
}
