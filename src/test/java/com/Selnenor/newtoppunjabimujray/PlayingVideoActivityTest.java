/*
 * Robolectric tests of the player screen, each opened through play() with the same video extras.
 * They check the title and description shown, the embed page loaded with autoplay, the offline
 * toast with nothing loaded, the share text, and how back and pause reach the video view.
 */
package com.Selnenor.newtoppunjabimujray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.Selnenor.newtoppunjabimujray.Dmplayer.DMWebVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PlayingVideoActivityTest {

	/**
	 * Uses the extras the list screen sends for a tapped row, without its int "value", and sets
	 * the activity up to resumed.
	 */
	static ActivityController<Playing_Video_Activity> play() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Playing_Video_Activity.class)
				.putExtra("id", "x7mj002").putExtra("name", "Punjabi Mujra Classic")
				.putExtra("description", "A classic Punjabi mujra.").putExtra("songid", "x7mj002");
		return Robolectric.buildActivity(Playing_Video_Activity.class, intent).setup();
	}

	/**
	 * Robolectric's shadow of the player view, which records the last loaded URL, its chrome
	 * client, and whether onResume and onPause were called.
	 */
	static ShadowWebView video(Playing_Video_Activity activity) {
		return shadowOf((DMWebVideoView) activity.findViewById(R.id.dmWebVideoView));
	}

	@Test
	public void showsTheVideoAndLoadsItsEmbedPage() {
		Playing_Video_Activity activity = play().get();
		assertEquals("Punjabi Mujra Classic", ((TextView) activity.findViewById(R.id.tv_title)).getText());
		assertEquals("A classic Punjabi mujra.", ((TextView) activity.findViewById(R.id.tv_desc)).getText());
		assertEquals("http://www.dailymotion.com/embed/video/x7mj002?autoplay=1", video(activity).getLastLoadedUrl());
	}

	@Test
	public void offlineShowsNoInternetAndLoadsNothing() {
		Context context = RuntimeEnvironment.getApplication();
		// The network must be nulled before play() so the activity already sees it as offline
		// during setup.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertNull(video(play().get()).getLastLoadedUrl());
		assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOffersTitleAndVideoLink() {
		Playing_Video_Activity activity = play().get();
		activity.findViewById(R.id.shareBtn).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// The share text must begin with the title, a blank line and the embed link, without the
		// autoplay query.
		assertTrue(text.startsWith("Punjabi Mujra Classic\n\nhttp://www.dailymotion.com/embed/video/x7mj002\n"));
	}

	@Test
	public void backLeavesFullscreenThenClosesAndPauseReachesTheVideo() {
		ActivityController<Playing_Video_Activity> controller = play();
		Playing_Video_Activity activity = controller.get();
		final boolean[] hidden = { false };
		View fullscreen = new View(activity);
		// Calls the page's fullscreen request directly, so DMWebVideoView adds this view to the
		// root view and keeps the callback.
		video(activity).getWebChromeClient().onShowCustomView(fullscreen, new WebChromeClient.CustomViewCallback() {
			public void onCustomViewHidden() {
				hidden[0] = true;
			}
		});
		// The first back must leave fullscreen: the callback fires, the view is removed from the
		// root, and the activity keeps running. Only the second back finishes it.
		activity.onBackPressed();
		assertTrue(hidden[0]);
		assertNull(fullscreen.getParent());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		// The activity must forward its lifecycle to the video view, resuming it at setup and
		// pausing it when the activity pauses.
		assertTrue(video(activity).wasOnResumeCalled());
		controller.pause();
		assertTrue(video(activity).wasOnPauseCalled());
	}
}
