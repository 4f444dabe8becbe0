/*
 * Starts the ads and the promo check when created, and passes pause, resume and destroy on to the
 * ad helpers. It also holds the flag that the rewarded-video flow sets.
 */
package com.pelvelor.king;

import android.app.Activity;
import android.os.Bundle;

public class KingSagaMainActivity extends Activity {

	/**
	 * Starts false and is never reset here, so once set it stays true for this activity's life.
	 */
	private boolean rewardAdsOver = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KingSagaAdUtils.init(this, true);
		KingSagaDiggAPI.startDiggApp(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		KingSagaAdmobUtils.onActivityPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		KingSagaAdmobUtils.onActivityResume();
	}

	@Override
	protected void onDestroy() {
		KingSagaAdUtils.destroy();
		super.onDestroy();
	}

	// KingSagaAdmobUtils calls this when the player has earned a rewarded video's reward
	public void setRewardAdsOver() {
		rewardAdsOver = true;
	}

	public boolean isRewardAdsOver() {
		return rewardAdsOver;
	}
}
