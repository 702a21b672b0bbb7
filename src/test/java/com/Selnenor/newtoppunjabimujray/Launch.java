/*
 * Runs the app as one scripted session under Robolectric. It starts the local video API, redirects
 * the app's requests to it, starts the launcher activity, then replays the space-separated taps of
 * the taps property. A tap is "back", a row position in the top screen's list, or a view id name
 * clicked in the showing dialog or else the top activity. After each step, settle keeps a stack of
 * activity controllers in step with the started and finishing activities, and prints the visible
 * texts, new dialogs, chosen log lines and toasts.
 */
package com.Selnenor.newtoppunjabimujray;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import videoapi.VideoApiServer;

/**
 * The start (README): the app from its launcher activity, with the stand-in video API, given the
 * taps of -Dtaps; it follows the activities as Android does and prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	Context mContext = RuntimeEnvironment.getApplication();
	/**
	 * Activity controllers with the top screen at the head, where push, peek and pop work.
	 */
	Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<ActivityController<? extends Activity>>();
	/**
	 * The last dialog already printed; taps go to it while it still shows.
	 */
	Dialog mDialog;
	/**
	 * Counts of toasts and log lines already printed, so each settle prints only new ones.
	 */
	int mToasts;
	int mLogs;

	@Test
	public void launch() throws Exception {
		HttpServer server = VideoApiServer.start(0);
		// From here every request made through ServiceHandler reaches this port, keeping the path
		// and query of the URL the app asked for.
		System.setProperty("videoapi.host", "http://127.0.0.1:" + server.getAddress().getPort());
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(mContext.getPackageName());
		// Resolves the launcher activity from the manifest, so the run starts wherever the app
		// declares.
		main.setClassName(mContext, mContext.getPackageManager().resolveActivity(main, 0).activityInfo.name);
		start(main);
		settle("start");
		// An unset or blank property splits into one empty string, which the loop skips. Taps
		// after the app has closed are skipped too.
		for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
			if (tap.isEmpty() || mStack.isEmpty()) {
				continue;
			}
			Activity top = mStack.peek().get();
			Dialog dialog = mDialog != null && mDialog.isShowing() ? mDialog : null;
			if (tap.equals("back")) {
				// Both down and up are sent, as a real key press does, so back handlers on either
				// event run.
				Window.Callback target = dialog != null ? dialog : top;
				target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else if (tap.matches("\\d+")) {
				((ListView) top.findViewById(R.id.listView)).performItemClick(null, Integer.parseInt(tap), 0);
			} else {
				// An unknown name gives 0 from getIdentifier, which matches no view, so the click
				// fails on a null view.
				int id = mContext.getResources().getIdentifier(tap, "id", mContext.getPackageName());
				View view = dialog != null ? dialog.findViewById(id) : top.findViewById(id);
				view.performClick();
			}
			settle(tap);
		}
		server.stop(0);
	}

	/**
	 * Builds the activity named by the intent's component and takes it through setup with that
	 * intent, pushing it on top.
	 */
	void start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		mStack.push(Robolectric.buildActivity(activity, intent).setup());
	}

	// Lets the main thread and the app's own threads run for a second, following the activities.
	void settle(String step) throws Exception {
		System.out.println("== " + step);
		// Up to 20 rounds 50 ms apart, about one second. Each round handles at most one activity
		// change, so a chain of starts or finishes moves one screen per round.
		for (int i = 0; i < 20 && !mStack.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			ActivityController<? extends Activity> top = mStack.peek();
			Intent next = shadowOf(top.get()).getNextStartedActivity();
			// An intent with a component opens one of the app's screens, with the current one
			// paused and stopped beneath it. One without a component, such as a chooser, would
			// leave the app, so it is only printed.
			if (next != null && next.getComponent() != null) {
				top.pause().stop();
				start(next);
			} else if (next != null) {
				System.out.println("  leaves the app: " + describe(next));
			} else if (top.get().isFinishing()) {
				// A finishing top screen is destroyed and the one beneath is restarted and
				// resumed. An empty stack ends the rounds and means the app has closed.
				mStack.pop().pause().stop().destroy();
				if (!mStack.isEmpty()) {
					mStack.peek().restart().resume();
				}
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != mDialog && dialog.isShowing()) {
				mDialog = dialog;
				System.out.println("  dialog:" + texts(dialog.getWindow().getDecorView()));
			}
			Thread.sleep(50);
		}
		// Only the ad, analytics and app-event tags are printed, but mLogs moves past every line.
		for (; mLogs < ShadowLog.getLogs().size(); mLogs++) {
			ShadowLog.LogItem item = ShadowLog.getLogs().get(mLogs);
			if (item.tag.matches("Ads|Analytics|Facebook")) {
				System.out.println("  log " + item.tag + ": " + item.msg);
			}
		}
		Activity top = mStack.isEmpty() ? null : mStack.peek().get();
		System.out.println(top == null ? "  the app has closed"
				: "  " + top.getClass().getSimpleName() + ":" + texts(top.getWindow().getDecorView()));
		if (ShadowToast.shownToastCount() > mToasts) {
			mToasts = ShadowToast.shownToastCount();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * Depth-first walk collecting visible texts, images that hold a picture, and video views with
	 * their last loaded URL, each on its own indented line. A view that is not visible hides its
	 * whole subtree, and an empty text adds nothing.
	 */
	String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		} else if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			return text.length() == 0 ? "" : "\n    " + text;
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			return "\n    [image]";
		} else if (view instanceof WebView) {
			return "\n    [video view] " + shadowOf((WebView) view).getLastLoadedUrl();
		}
		String texts = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts += texts(((ViewGroup) view).getChildAt(i));
		}
		return texts;
	}

	/**
	 * Shows the action, any data URI and every extra. A nested intent, such as a chooser's
	 * EXTRA_INTENT, is described the same way, one level deeper.
	 */
	String describe(Intent intent) {
		String text = intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "");
		Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
		for (String key : extras.keySet()) {
			Object value = extras.get(key);
			text += "\n    " + key + ": " + (value instanceof Intent ? describe((Intent) value) : value);
		}
		return text;
	}
}
