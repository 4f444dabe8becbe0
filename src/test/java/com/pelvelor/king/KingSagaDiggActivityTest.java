/*
 * Robolectric tests for the promo screen. open() builds KingSagaDiggActivity from an intent that
 * carries a KingSagaDiggInfo under "digg", and screen() returns the root layout the activity adds.
 * The screen must load the picture into a WebView, show a "Free Download" button and a red
 * countdown, and send both a button click and a picture touch to the store. The countdown must run
 * from 5 to 1 and then finish the activity. When no store app answers, the Play web page must be
 * opened instead.
 */
package com.pelvelor.king;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KingSagaDiggActivityTest {

	private static final String PACKAGE = "com.gamehub.example.puzzle";

	private static KingSagaDiggActivity open() {
		KingSagaDiggInfo info = new KingSagaDiggInfo();
		info.gamePackage = PACKAGE;
		info.gamePictureUrl = "http://www.gamehub.example/appdig/promo.png";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KingSagaDiggActivity.class).putExtra("digg", info);
		return Robolectric.buildActivity(KingSagaDiggActivity.class, intent).setup().get();
	}

	private static ViewGroup screen(KingSagaDiggActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Children are read by position, so the layout must keep the order picture, button row,
		// countdown.
		return (ViewGroup) content.getChildAt(0);
	}

	@Test
	public void promoScreenShowsThePictureSendsToTheStoreAndCountsDown() {
		KingSagaDiggActivity activity = open();
		WebView picture = (WebView) screen(activity).getChildAt(0);
		// The download button is the first child of the row, which is the screen's second child.
		Button download = (Button) ((ViewGroup) screen(activity).getChildAt(1)).getChildAt(0);
		TextView countdown = (TextView) screen(activity).getChildAt(2);
		assertEquals("http://www.gamehub.example/appdig/promo.png", shadowOf(picture).getLastLoadedUrl());
		assertEquals("Free Download", download.getText().toString());
		assertEquals(Color.RED, countdown.getCurrentTextColor());

		download.performClick();
		assertEquals(Uri.parse("market://details?id=" + PACKAGE), shadowOf(activity).getNextStartedActivity().getData());
		// An ACTION_UP on the picture alone must open the same store page as the button.
		picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(Uri.parse("market://details?id=" + PACKAGE), shadowOf(activity).getNextStartedActivity().getData());

		// The countdown reads 5 at 300 ms, then drops by one per 1100 ms step: 1 at 4.7 s, and the
		// activity is finishing at 5.8 s.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("5", countdown.getText().toString());
		for (int second = 4; second >= 1; second--) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
			assertEquals(second + "", countdown.getText().toString());
		}
		assertFalse(activity.isFinishing());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutAStoreAppTheDownloadOpensThePlayPage() {
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.gamehub.example.browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
		// With checkActivities on, starting an intent that nothing resolves throws, so the market:
		// link fails and only the registered https Play page can open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		KingSagaDiggActivity activity = open();
		// The picture is touched here instead of the button, and it must reach the same web page.
		screen(activity).getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}
}
