/*
 * Exercises the download menu item of MainActivity against a local HTTP server that serves a sheet
 * file. The test checks that the import replaces the tariffs shown and that the stored URL is
 * fetched again on every download. It also covers the two refusals: no network and no stored URL.
 * Each test sets the static DataBaseHelper.MODE before the activity starts and resets it
 * afterwards.
 */
package com.alronix.lib.tarifjne;

import static com.alronix.lib.tarifjne.StartApp.idle;
import static com.alronix.lib.tarifjne.StartApp.screen;
import static com.alronix.lib.tarifjne.StartApp.select;
import static com.alronix.lib.tarifjne.StartApp.submitCity;
import static com.alronix.lib.tarifjne.StartApp.waitForRecreate;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ExpandableListView;

import com.alronix.lib.SQLite.DataBaseHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	private ActivityController<MainActivity> controller;

	/**
	 * MODE must be set before the activity is built, because setup runs the start that reads it.
	 */
	private MainActivity start(int mode) {
		DataBaseHelper.MODE = mode;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		return controller.get();
	}

	@After
	public void stop() {
		controller.pause().stop().destroy();
		// MODE is static, so leaving it at 1 would change what later tests in the same JVM see.
		DataBaseHelper.MODE = 0;
	}

	@Test
	public void downloadImportsTheSheetAndKeepsItsUrl() throws Exception {
		MainActivity activity = start(1);
		// Mode 1 seeds a source name and URL pair; the second element is replaced below by the
		// local server's address.
		assertArrayEquals(new String[] {"JNE", "http://localhost:8000/jne.csv"}, activity.myDbHelper.getGoogleURL());

		// The path is relative to the working directory, so the test must run from the project
		// root.
		final byte[] sheet = Files.readAllBytes(Paths.get("stubs/sheet/jne.csv"));
		final AtomicInteger hits = new AtomicInteger();
		// Port 0 lets the system pick a free port, which is read back when the URL is stored.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/jne.csv", exchange -> {
			hits.incrementAndGet();
			exchange.sendResponseHeaders(200, sheet.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(sheet);
			}
		});
		server.start();
		try {
			activity.myDbHelper.setGoogleURL("JNE", "http://127.0.0.1:" + server.getAddress().getPort() + "/jne.csv");
			select(activity, R.id.mi_download);
			// The toast comes before the download finishes; the import ends with the activity
			// being recreated.
			assertEquals(activity.getString(R.string.download_msg), ShadowToast.getTextOfLatestToast());
			waitForRecreate(controller);
			// The recreated activity is a new instance, so later steps must read it again from the
			// controller.
			activity = controller.get();
			submitCity(activity, "coblong");
			// These rows come from the downloaded sheet rather than from the seeded tariffs.
			assertEquals(activity.getString(R.string.clickShare) + "\nTo COBLONG, BANDUNG\n  Service | Tariff | Delivery\n"
					+ "  REG | Rp 9,000 | 2-3 days\n  OKE | Rp 8,000 | 3-4 days\n", screen(activity));

			ExpandableListView listView = activity.findViewById(R.id.listView1);
			listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, listView.getItemIdAtPosition(0));
			ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			// After a download the shared text has an extra second line holding the source name,
			// JNE, which the seeded data in MainActivityTest does not show.
			assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("Tarif JNE - Alronix\nJNE\nTo COBLONG"));

			select(activity, R.id.mi_download);
			waitForRecreate(controller);
			// Two hits prove that the second download fetched the sheet again instead of reusing
			// the first copy.
			assertEquals(2, hits.get());
		} finally {
			// Stopped in finally so the server thread does not outlive a failed test.
			server.stop(0);
		}
	}

	@Test
	public void downloadOfflineSaysCheckInternet() {
		MainActivity activity = start(1);
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the offline state is simulated.
		shadowOf(cm).setActiveNetworkInfo(null);
		select(activity, R.id.mi_download);
		assertEquals(activity.getString(R.string.checkInternet), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadWithoutStoredUrlSaysNoUpdate() {
		// Mode 0 stores no URL, so the download is refused before any network check.
		MainActivity activity = start(0);
		select(activity, R.id.mi_download);
		assertEquals(activity.getString(R.string.NoUpdate), ShadowToast.getTextOfLatestToast());
	}
}
