/*
 * Robolectric tests of the video list screen against the local video API. Before each test the API
 * starts on a free port, the app's requests are redirected to it and the static list model is
 * emptied; after each test the server is stopped and the redirect removed. Tests check the rows
 * built from the reply, the offline toast, the intent a tapped row sends, and that a failed
 * request keeps earlier rows.
 */
package com.Selnenor.newtoppunjabimujray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import videoapi.VideoApiServer;

@RunWith(RobolectricTestRunner.class)
public class UrlVideoListActivityTest {
	HttpServer server;

	@Before
	public void startVideoApi() throws Exception {
		server = VideoApiServer.start(0);
		System.setProperty("videoapi.host", "http://127.0.0.1:" + server.getAddress().getPort());
		// The model list is static, so rows left from an earlier test in the same JVM would change
		// the counts.
		UrlVideo_List_Activity.mDatamodel_list.clear();
	}

	@After
	public void stopVideoApi() {
		server.stop(0);
		System.clearProperty("videoapi.host");
	}

	// Opens the list and lets the fetch bind its rows and thumbnails.
	static ListView open() throws Exception {
		ListView list = (ListView) Robolectric.buildActivity(UrlVideo_List_Activity.class).setup().get()
				.findViewById(R.id.listView);
		// The progress dialog must already be showing right after setup.
		assertEquals("Loading...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
		// Forty rounds of 50 ms give the background fetch and the thumbnail downloads about 2 s
		// before the main looper applies their results.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return list;
	}

	@Test
	public void listsTheRequestedVideos() throws Exception {
		ListView list = open();
		// The catalog's videos tagged mehndi, songs and dance.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Mehndi Night Dance", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText());
		assertEquals("04:12", ((TextView) list.getChildAt(0).findViewById(R.id.tv_duration)).getText());
		// A drawable here shows that a thumbnail download passed the adapter's tag check and was
		// applied.
		assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.iv_thumbnail)).getDrawable());
		// The list screen must also have logged an interstitial show during the wait.
		assertTrue(IndexActivityTest.logs().contains("show interstitial"));
	}

	@Test
	public void offlineShowsNoInternet() {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(UrlVideo_List_Activity.class).setup();
		assertEquals("no internet", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappingARowOpensThePlayer() throws Exception {
		ListView list = open();
		// Position and id are both 1 and match, since the adapter's getItemId returns the
		// position; the intent must carry the second row's fields.
		list.performItemClick(null, 1, 1);
		Intent player = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(Playing_Video_Activity.class.getName(), player.getComponent().getClassName());
		assertEquals("x7mj002", player.getStringExtra("id"));
		assertEquals("Punjabi Mujra Classic", player.getStringExtra("name"));
		assertEquals("A classic Punjabi mujra on mehndi songs.", player.getStringExtra("description"));
		assertEquals("x7mj002", player.getStringExtra("songid"));
		assertEquals(1, player.getIntExtra("value", 0));
	}

	@Test
	public void failedRequestKeepsRowsAndMissingKeysStillList() throws Exception {
		open();
		// The live stream has no duration, yet is listed.
		assertEquals("Mehndi Live Stream", UrlVideo_List_Activity.mDatamodel_list.get(2).getTitle());
		assertNull(UrlVideo_List_Activity.mDatamodel_list.get(2).getDuration());

		server.stop(0);
		// With the server stopped, the second request fails, yet the static list still holds the
		// three rows from the first open, so the count stays 3.
		assertEquals(3, open().getAdapter().getCount());
	}
}
