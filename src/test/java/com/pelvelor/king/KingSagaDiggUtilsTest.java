/*
 * Robolectric tests for KingSagaDiggUtils, run against the shared Robolectric application. They
 * check the saved promo preferences and their defaults, the app facts read from the manifest and
 * the package manager, and which network states count as available.
 */
package com.pelvelor.king;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class KingSagaDiggUtilsTest {

	private final Application context = RuntimeEnvironment.getApplication();

	@Test
	public void promoPreferencesAreKept() {
		// Values that were never set read back as "" for strings and -1 for the display time.
		assertEquals("", KingSagaDiggUtils.getUUID(context));
		assertEquals(-1, KingSagaDiggUtils.getLastDisplayTime(context));
		assertEquals("", KingSagaDiggUtils.getLastDiggURL(context));

		// Each setter returns true when the value was stored, and the getters below then read back
		// exactly what was set.
		assertTrue(KingSagaDiggUtils.setUUID(context, "uuid-1"));
		assertTrue(KingSagaDiggUtils.setLastDisplayTime(context, 1234L));
		assertTrue(KingSagaDiggUtils.setLastDiggURL(context, "http://www.gamehub.example/a.png"));

		assertEquals("uuid-1", KingSagaDiggUtils.getUUID(context));
		assertEquals(1234L, KingSagaDiggUtils.getLastDisplayTime(context));
		assertEquals("http://www.gamehub.example/a.png", KingSagaDiggUtils.getLastDiggURL(context));
	}

	@Test
	public void appFactsComeFromTheManifestAndPackageManager() {
		// The test build is expected to declare version code 1 and the install channel
		// "GooglePlay".
		assertEquals(1, KingSagaDiggUtils.getVersionCode(context));
		assertEquals("GooglePlay", KingSagaDiggUtils.getInstallChannel(context));
		// The app's own package counts as installed, and an unknown package does not.
		assertTrue(KingSagaDiggUtils.isInstalled(context, "com.pelvelor.king"));
		assertFalse(KingSagaDiggUtils.isInstalled(context, "com.gamehub.example.absent"));
	}

	@Test
	public void networkIsAvailableOnlyOnAConnectedWifi() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Application.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(KingSagaDiggUtils.isNetWorkAvailable(context));

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertFalse(KingSagaDiggUtils.isNetWorkAvailable(context));

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(KingSagaDiggUtils.isNetWorkAvailable(context));

		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(KingSagaDiggUtils.isNetWorkAvailable(context));
	}
}
