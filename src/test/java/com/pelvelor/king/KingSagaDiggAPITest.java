/*
 * Robolectric tests for the promo check that KingSagaMainActivity starts. A local HttpServer
 * answers the promo request with whatever body the test sets, and startWith launches the activity,
 * waits for that request, then polls for an opened activity. A "yes" promo for a package that is
 * neither installed nor shown too recently must open KingSagaDiggActivity with the promo and the
 * auto-close flag, and must record the display time. Each other case checked must open nothing.
 */
package com.pelvelor.king;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Serves the test's own promo where the hosts setting points www.gamehub.example: 127.0.0.1:80. */
@RunWith(RobolectricTestRunner.class)
public class KingSagaDiggAPITest {

	private static final String PACKAGE = "com.gamehub.example.puzzle";
	private static HttpServer server;
	/**
	 * Written by the test thread and read by the server's handler thread, hence volatile.
	 */
	private static volatile String promo;
	/**
	 * Counts the answers sent, so startWith can tell when the app's fetch has been served.
	 */
	private static final AtomicInteger served = new AtomicInteger();

	@BeforeClass
	public static void startPromoServer() throws Exception {
		// Creation throws if port 80 can't be bound on loopback, and then the whole class fails
		// before any test runs.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/appdig/ad_check_black-zuma.txt", exchange -> {
			byte[] body = promo.getBytes(UTF_8);
			// An empty body is sent with length -1, which HttpServer treats as no body; otherwise
			// the byte length is declared exactly.
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
			// Incremented only after the body is written and the stream closed, so a change in the
			// count means the full answer went out.
			served.incrementAndGet();
		});
		server.start();
	}

	@AfterClass
	public static void stopPromoServer() {
		server.stop(0);
	}

	/**
	 * The digg text is placed first: promo("\"digg\":\"yes\",") yields
	 * {"digg":"yes","diggTime":60000,...}, while promo("") leaves the digg field out.
	 */
	private static String promo(String digg) {
		return "{" + digg + "\"diggTime\":60000,\"gamePackage\":\"" + PACKAGE + "\","
				+ "\"gamePictureUrl\":\"http://www.gamehub.example/appdig/promo.png\","
				+ "\"updateUrl\":\"\",\"updateDesc\":\"\",\"isForce\":\"0\"}";
	}

	/** Starts the app with this promo served, gives the activity it opened within half a second of the fetch. */
	private static Intent startWith(String body) throws Exception {
		promo = body;
		int before = served.get();
		KingSagaMainActivity activity = Robolectric.buildActivity(KingSagaMainActivity.class).setup().get();
		// Polls the counter, because the request arrives on the server's thread, for up to 100 ×
		// 50 ms = 5 s.
		for (int i = 0; i < 100 && served.get() == before; i++) {
			Thread.sleep(50);
		}
		// Exactly one request per start: a missing fetch or a repeated one fails here.
		assertEquals(before + 1, served.get());
		Intent opened = null;
		// Up to 10 rounds of 50 ms, idling the main looper each round so that work posted back
		// after the fetch can run and start an activity.
		for (int i = 0; i < 10 && opened == null; i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
			opened = shadowOf(activity).getNextStartedActivity();
		}
		return opened;
	}

	@Test
	public void yesPromoForAMissingGameOpensThePromoScreen() throws Exception {
		// Taken before the start, so the saved display time can be checked as not earlier than the
		// test's start.
		long before = System.currentTimeMillis();
		Intent opened = startWith(promo("\"digg\":\"yes\","));

		assertEquals(KingSagaDiggActivity.class.getName(), opened.getComponent().getClassName());
		KingSagaDiggInfo info = (KingSagaDiggInfo) opened.getSerializableExtra("digg");
		assertEquals(PACKAGE, info.gamePackage);
		assertEquals("http://www.gamehub.example/appdig/promo.png", info.gamePictureUrl);
		assertTrue(opened.getBooleanExtra(KingSagaDiggConstant.IS_AUTO_CLOSE_KEY, false));
		assertTrue(KingSagaDiggUtils.getLastDisplayTime(RuntimeEnvironment.getApplication()) >= before);
	}

	@Test
	public void nothingOpensWithoutAYesPromoForAMissingGameShownLongEnoughAgo() throws Exception {
		// A body that is not a promo object, an empty body, a "no" digg and a missing digg must
		// all open nothing.
		assertNull(startWith("0"));
		assertNull(startWith(""));
		assertNull(startWith(promo("\"digg\":\"no\",")));
		assertNull(startWith(promo("")));

		PackageInfo installed = new PackageInfo();
		installed.packageName = PACKAGE;
		// An installed promoted package suppresses the promo, and the package is removed
		// afterwards so that the last case tests only the display time.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		assertNull(startWith(promo("\"digg\":\"yes\",")));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(PACKAGE);

		// A display recorded just now must keep the same "yes" promo from opening.
		KingSagaDiggUtils.setLastDisplayTime(RuntimeEnvironment.getApplication(), System.currentTimeMillis());
		assertNull(startWith(promo("\"digg\":\"yes\",")));
	}
}
