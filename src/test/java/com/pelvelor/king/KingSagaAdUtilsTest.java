/*
 * Robolectric tests that drive KingSagaMainActivity through its ads, checking what reaches the
 * "Ads" and "TAG" logs and the toasts. start() builds the activity and idles the main looper so
 * that the loads posted there finish first. The banner must span the screen width in dp and follow
 * pause, resume and destroy. Each interstitial and rewarded video must show once, fail on reuse
 * and be replaced once the shown one is dismissed. A rewarded video must also mark the activity as
 * rewarded.
 */
package com.pelvelor.king;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KingSagaAdUtilsTest {

	/**
	 * Keeps only the message texts logged under one tag, in log order, so a whole sequence can be
	 * compared with assertEquals.
	 */
	private static List<String> log(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static ActivityController<KingSagaMainActivity> start() {
		ActivityController<KingSagaMainActivity> controller = Robolectric.buildActivity(KingSagaMainActivity.class).setup();
		// Ad loads and the initialization callback are posted to the main looper, so without this
		// idle nothing would be loaded when the assertions run.
		shadowOf(getMainLooper()).idle();
		return controller;
	}

	@Test
	public void startAddsTheBannerAndLoadsBothFullScreenAdsAhead() {
		ActivityController<KingSagaMainActivity> controller = start();

		ViewGroup content = controller.get().findViewById(android.R.id.content);
		AdView banner = (AdView) content.getChildAt(0);
		DisplayMetrics metrics = controller.get().getResources().getDisplayMetrics();
		// The width in dp is truncated: for example, 1080 px at density 2.75 gives 392.72, so the
		// banner must be 392 wide.
		assertEquals((int) (metrics.widthPixels / metrics.density), banner.getAdSize().getWidth());
		List<String> ads = log("Ads");
		assertTrue(ads.contains("banner loaded: ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_UNIT_ID " + banner.getAdSize()));
		assertTrue(ads.contains("interstitial loaded"));
		assertTrue(ads.contains("rewarded video loaded"));

		// Clearing first lets the next assertion see only the three lifecycle messages, in their
		// exact order.
		ShadowLog.clear();
		controller.pause().resume().destroy();
		assertEquals(List.of("banner paused", "banner resumed", "banner destroyed"), log("Ads"));
	}

	@Test
	public void showSpotAdShowsTheInterstitialThenLoadsTheNext() {
		start();
		ShadowLog.clear();

		KingSagaAdUtils.showSpotAd();
		KingSagaAdUtils.showSpotAd();
		// The second call reaches the ad that was already shown, so it fails instead of showing,
		// and the third call adds no message at all.
		assertEquals(List.of("The ad was shown.", "The ad failed to show."), log("TAG"));
		KingSagaAdUtils.showSpotAd();
		assertEquals(2, log("TAG").size());

		// A shown ad is dismissed one second later, and the fourth call only logs again if a new
		// interstitial is ready after that dismissal.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("The ad was dismissed.", log("TAG").get(2));
		KingSagaAdUtils.showSpotAd();
		assertEquals(4, log("TAG").size());
	}

	@Test
	public void rewardedVideoIsShownRewardedAndReplaced() {
		KingSagaMainActivity activity = start().get();
		assertTrue(KingSagaAdUtils.isRewardAdsLoaded());

		KingSagaAdUtils.showRewardAd();
		// Showing grants the reward straight away, so both the toast and setRewardAdsOver on the
		// activity are visible before the video is closed.
		assertEquals("Rewards will be given after watching the video.", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isRewardAdsOver());
		KingSagaAdUtils.showRewardAd();
		assertFalse(KingSagaAdUtils.isRewardAdsLoaded());
		KingSagaAdUtils.showRewardAd();
		assertEquals(2, ShadowToast.shownToastCount());

		// the next videos load while the first is still on screen; then the player closes it
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(KingSagaAdUtils.isRewardAdsLoaded());
	}
}
