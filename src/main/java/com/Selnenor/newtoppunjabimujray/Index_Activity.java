/*
 * Runs the app's home screen. On creation it sends an analytics screen view and a Facebook event
 * and loads a native ad, and its buttons open the video list, a share chooser, a store page or the
 * about screen. While the activity is resumed, a background thread sleeps for timerValue
 * milliseconds and then posts to myHandler. On the main thread, myHandler reloads or hides the ad,
 * picks the next delay and starts a fresh thread, so the ad refreshes in a loop until onPause
 * breaks it. Pressing back opens a confirmation dialog, and the activity finishes only from that
 * dialog.
 */
package com.Selnenor.newtoppunjabimujray;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Index_Activity extends Activity implements Runnable {
	NativeExpressAdView adview;
	Thread thread;
	/**
	 * Delay in milliseconds for the next sleep in run. onResume resets it to 3000, and myHandler
	 * sets it to 30000 when online or 1000 when offline, so an offline screen is rechecked every
	 * second.
	 */
	int timerValue = 3000;
	Boolean setListener = false;
	AsyncTask<Void, Void, Void> mRegisterTask;

	Tracker mTracker;

	// Shows and reloads the ad while connected, hides it otherwise, then restarts the timer thread
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (isNetworkConnected() == true) {
				adview.setVisibility(View.VISIBLE);
				adview.loadAd(new AdRequest.Builder().build());
				timerValue = 30000;
			} else {
				adview.setVisibility(View.GONE);
				timerValue = 1000;
				setListener = false;
			}
			// The thread that posted this message is already past its sleep. The new thread starts
			// the next wait with the timerValue chosen above.
			thread.interrupt();
			thread = new Thread(Index_Activity.this);
			thread.start();
		}
	};
	AdRequest adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_activity);
		AppController application = (AppController) getApplication();
		// The cast requires the application object to be an AppController; any other Application
		// class makes it throw ClassCastException.
		mTracker = application.getTracker(AppController.TrackerName.APP_TRACKER);
		mTracker.setScreenName("new top punjabi mujray");
		mTracker.send(new HitBuilders.AppViewBuilder().build());
		// Initialized before newLogger below, which uses the SDK.
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.newLogger(Index_Activity.this).logEvent(
				"new top punjabi mujray");

		adview = findViewById(R.id.adView);
		// First ad request; every later one comes from myHandler once the timer thread started in
		// onResume fires.
		adview.loadAd(new AdRequest.Builder().build());

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Report Start of session
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/**
	 * Dispatches on the tapped view's id, and ids not listed do nothing. The intent to the list
	 * screen is built on every tap but only the btn_itkaf case uses it.
	 */
	public void onClick(View v) {
		Intent CodevTeam_intent = new Intent(Index_Activity.this,
				UrlVideo_List_Activity.class);

		switch (v.getId()) {

		case R.id.btn_itkaf:
			startActivity(CodevTeam_intent);
			break;
		case R.id.shareBtn:
			String shareText = "I just found this beautiful  App  \"Punjabi Mujry\" on Play Store- Download Free Now\n https://play.google.com/store/apps/details?id=com.example.newtoppunjabimujray";
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Punjabi Mujry ");
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
			startActivity(Intent.createChooser(shareIntent, "Share via"));

			break;

		case R.id.more_Btn:
			String link = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
			Intent viewMore = new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse(link));
			startActivity(viewMore);
			break;
		case R.id.aboutBtn:
			// Only the about button sends an analytics event before it navigates.
			mTracker.send(new HitBuilders.EventBuilder()
					.setCategory("about Icon").setAction("Button")
					.setLabel("about Icon").build());
			Intent i = new Intent(this, Aboutus_activity.class);
			startActivity(i);
			break;

		}

	}

	/**
	 * When onPause interrupts the sleep, the InterruptedException lands in the catch and no
	 * message is posted, which ends the refresh loop until onResume starts a new thread.
	 */
	public void run() {
		try {
			Thread.sleep(timerValue);
			myHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps the four AdRequest error codes to short labels; any other code returns an empty string.
	 */
	private String getErrorReason(int errorCode) {
		String errorReason = "";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		return errorReason;
	}

	protected void onResume() {
		super.onResume();
		timerValue = 3000;
		// Each resume starts a fresh timer chain whose first message arrives after about 3000 ms.
		thread = new Thread(this);
		thread.start();
	}

	protected void onPause() {
		super.onPause();
		// Stops a thread that is still sleeping and drops a message already queued.
		thread.interrupt();
		myHandler.removeMessages(0);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back press opens the dialog. Returning true consumes it, so
		// the default back handling does not close the activity, while repeats from a held key and
		// all other keys go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			show_dialog();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void show_dialog() {
		final Dialog dialog = new Dialog(Index_Activity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.exit_dialog);
		TextView tv_message = dialog.findViewById(R.id.tv_message);
		tv_message.setText(R.string.exitmessage);
		final TextView tv_cancel = dialog.findViewById(R.id.btn_cancel);
		TextView tv_exit = dialog.findViewById(R.id.btn_exis);
		dialog.show();
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tv_exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Finishing happens only through this exit button; the cancel button above just
				// dismisses the dialog.
				freeMemory();
				finish();
			}

		});

	}

	/**
	 * Requests finalization and garbage collection before the activity finishes; the VM is free to
	 * treat these calls as hints.
	 */
	public void freeMemory() {
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}

	public boolean isNetworkConnected() {
		ConnectivityManager mgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = mgr.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which counts as offline;
		// otherwise the network must be both connected and available.
		if (netInfo != null) {
			if (netInfo.isConnected() && netInfo.isAvailable()) {
				return true;
			}
		}
		return false;
	}

}
