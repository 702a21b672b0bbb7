/*
 * Robolectric tests of the home screen. Each test gets a freshly set-up Index_Activity, taps its
 * buttons and checks the intents it starts, the exit dialog that back opens, and the analytics,
 * app-event and ad lines recorded in the log. The ad test also builds the list and player screens,
 * to check that all three hide their ad view offline and show it again after a refresh online.
 */
package com.Selnenor.newtoppunjabimujray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
	/**
	 * JUnit makes a new instance for each test method, so these initialisers give every test its
	 * own created, started and resumed activity.
	 */
	ActivityController<Index_Activity> home = Robolectric.buildActivity(Index_Activity.class).setup();
	Index_Activity activity = home.get();

	/**
	 * Joins every recorded log line as "tag: message". UrlVideoListActivityTest reuses this
	 * helper, and assertions only check that a fragment appears somewhere in the result.
	 */
	static String logs() {
		String logs = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			logs += item.tag + ": " + item.msg + "\n";
		}
		return logs;
	}

	/**
	 * Clicks the view, then returns the next intent the activity asked to start, or null if it
	 * started none.
	 */
	Intent tap(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void opensReportsAndRequestsTheNativeAd() {
		// These are the formats the analytics tracker and ad views on the classpath log: the
		// screen name followed by the hit map, and the ad view's class name.
		assertTrue(logs().contains("screen=new top punjabi mujray {type=screenview}"));
		assertTrue(logs().contains("Facebook: logEvent new top punjabi mujray"));
		assertTrue(logs().contains("Ads: loadAd NativeExpressAdView"));
	}

	@Test
	public void videosButtonOpensTheList() {
		assertEquals(UrlVideo_List_Activity.class.getName(), tap(R.id.btn_itkaf).getComponent().getClassName());
	}

	@Test
	public void shareButtonOffersTheAppThroughAChooser() {
		Intent chooser = tap(R.id.shareBtn);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details"));
	}

	@Test
	public void moreButtonViewsTheDeveloperPage() {
		Intent view = tap(R.id.more_Btn);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", view.getDataString());
	}

	@Test
	public void aboutButtonSendsTheEventAndShowsTheAboutText() {
		Intent about = tap(R.id.aboutBtn);
		assertTrue(logs().contains("category=about Icon"));
		Activity aboutus = Robolectric.buildActivity(Aboutus_activity.class, about).setup().get();
		View text = ((ViewGroup) aboutus.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(aboutus.getText(R.string.about_text), ((TextView) text).getText());
	}

	@Test
	public void backShowsTheExitDialog() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getText(R.string.exitmessage), ((TextView) dialog.findViewById(R.id.tv_message)).getText());
		// Cancel must dismiss the dialog and leave the activity running. The second back press
		// then confirms through the exit button, which must finish it.
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_exis).performClick();
		assertTrue(activity.isFinishing());
	}

	static int adVisibility(ActivityController<?> screen) {
		return screen.get().findViewById(R.id.adView).getVisibility();
	}

	// Ad refresh on the three screens at once: the first refresh comes 3 s after resume, offline every 1 s.
	@Test
	public void adsHideOfflineAndRefreshOnline() throws Exception {
		// The current network info is kept so it can be restored later. A null active network is
		// what the screens treat as offline.
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		// The home screen is set up online; the others offline, so the list fetches nothing.
		ActivityController<?>[] screens = { home, Robolectric.buildActivity(UrlVideo_List_Activity.class).setup(),
				Robolectric.buildActivity(Playing_Video_Activity.class).setup() };
		// Waiting 3.3 s passes the 3 s first-refresh delay; idling the main looper then runs what
		// is due, and offline that refresh must hide each ad.
		Thread.sleep(3300);
		shadowOf(Looper.getMainLooper()).idle();
		for (ActivityController<?> screen : screens) {
			assertEquals(View.GONE, adVisibility(screen));
		}

		// The 1 s checks are queued when the screens pause: they must not run, online, after it.
		Thread.sleep(1500);
		shadowOf(manager).setActiveNetworkInfo(online);
		for (ActivityController<?> screen : screens) {
			// Each screen is paused and resumed, which must drop its queued 1 s checks and
			// schedule a fresh first refresh 3 s later.
			screen.pause().resume();
		}
		shadowOf(Looper.getMainLooper()).idle();
		// The network is back, so a leftover 1 s check running now would refresh and show the ad.
		// A still hidden ad shows the pause removed those checks.
		for (ActivityController<?> screen : screens) {
			assertEquals(View.GONE, adVisibility(screen));
		}
		Thread.sleep(3300);
		shadowOf(Looper.getMainLooper()).idle();
		for (ActivityController<?> screen : screens) {
			// After the new 3 s delay the refresh runs online and the ad view reports loaded.
			assertEquals(View.VISIBLE, adVisibility(screen));
			// Each screen is paused at the end so its refresh schedule does not stay queued.
			screen.pause();
		}
	}
}
