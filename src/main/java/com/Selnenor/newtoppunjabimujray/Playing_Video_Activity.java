/*
 * Plays one video chosen on the list screen. onCreate reads the id, title, description and share
 * id from the launching intent, gives the id to the embedded video view when a network is
 * available, and fills in the title and description. The banner stays hidden until it loads and is
 * refreshed by a sleep-then-post thread loop that onResume starts and onPause stops, while an
 * interstitial is requested once at start. Sharing builds text from the title and the share id,
 * and the back key is routed to the video view.
 */
package com.Selnenor.newtoppunjabimujray;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Selnenor.newtoppunjabimujray.Dmplayer.DMWebVideoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class Playing_Video_Activity extends Activity implements Runnable {
	AdView adview;
	ImageView adImg;
	ProgressDialog barProgressDialog;
	Handler updateBarHandler;
	private DMWebVideoView mVideoView;
	String str_id;
	private String str_videotitle;
	private String str_description;
	int timerValue = 3000;
	Boolean setListener = false;
	private int value;
	TextView tv_videotitle;
	TextView title;
	private String str_songid;
	TextView tv_descrripition;
	private static final Random rgenerator = new Random();
	Thread thread;
	String[] msg = { "internet error", "Download Failed", "video link error",
			"Try later", "Server busy" };

	/**
	 * Base that openShare joins with str_songid to form the shared video link.
	 */
	String dailymotio_url = "http://www.dailymotion.com/embed/video/";

	// Reloads the banner while connected, hides it otherwise, then restarts the timer thread
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (isNetworkConnected() == true) {
				adview.loadAd(new AdRequest.Builder().build());
				// Online, the banner is re-requested every 30 seconds; this branch never makes it
				// visible itself, which is left to onAdLoaded in initializeAds.
				timerValue = 30000;
			} else {
				adview.setVisibility(View.GONE);
				timerValue = 1000;
				setListener = false;
			}
			thread.interrupt();
			thread = new Thread(Playing_Video_Activity.this);
			thread.start();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_play_screen);
		updateBarHandler = new Handler();
		str_id = getIntent().getStringExtra("id");
		value = getIntent().getIntExtra("value", 0);
		str_videotitle = getIntent().getStringExtra("name");
		str_description = getIntent().getStringExtra("description");
		str_songid = getIntent().getStringExtra("songid");

		mVideoView = findViewById(R.id.dmWebVideoView);
		// The video id is set only here, so if the screen opens offline this activity instance
		// never gets a video, even after the network returns; only a toast is shown.
		if (isNetworkConnected() == true) {
			mVideoView.setVideoId(str_id, true);
			mVideoView.setAutoPlay(true);
		} else {
			Toast.makeText(getApplicationContext(), "No Internet",
					Toast.LENGTH_SHORT).show();
		}
		initializeAds();
		tv_videotitle = findViewById(R.id.tv_videotitle);
		title = findViewById(R.id.tv_title);
		tv_descrripition = findViewById(R.id.tv_desc);
		title.setText(str_videotitle);
		tv_descrripition.setText(str_description);
	}

	public void openShare(View v) {

		// For example, a title Song and song id x1 give Song, a blank line, the base followed by
		// x1, then the store message.
		String shareText = str_videotitle
				+ "\n\n"
				+ dailymotio_url
				+ str_songid
				+ "\n\n\n\nI just found this beautiful  App  \"Mujry \" on Play Store- Download Free Now\n https://play.google.com/store/apps/details?id=com.example.newtoppunjabimujray";
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Mujry");
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
		startActivity(Intent.createChooser(shareIntent, "Share via"));

	}

	public void onBackPressed() {
		// super.onBackPressed is not called, so whether the screen closes depends on
		// handleBackPress; freeMemory then requests a collection.
		mVideoView.handleBackPress(Playing_Video_Activity.this);
		freeMemory();
	}

	private void initializeAds() {
		adview = findViewById(R.id.adView);
		// Hidden until onAdLoaded fires. No banner load is requested here, so the first request
		// comes from myHandler about 3000 ms after onResume.
		adview.setVisibility(View.GONE);
		adview.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

			}

			@Override
			public void onAdFailedToLoad(int i) {
				String errorReason = "onAdFailedToLoad: " + getErrorReason(i);
				adview.setVisibility(View.GONE);
			}

			@Override
			public void onAdLeftApplication() {

			}

			@Override
			public void onAdOpened() {

			}

			@Override
			public void onAdLoaded() {

				adview.setVisibility(View.VISIBLE);

			}

		});
		// The returned interstitial is not kept; the listener set in AdManager shows it once it
		// loads.
		AdManager.loadAdMobInterstitial(this);

	}

	public void freeMemory() {
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}

	/**
	 * An interrupt from onPause is caught here and skips the post, which ends the refresh chain.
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
	 * Returns a label for the four AdRequest error codes and an empty string for any other code.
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
		thread = new Thread(this);
		thread.start();

		// The video view's own resume and pause are forwarded only on Honeycomb and later; older
		// versions skip them.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
		} else {
			mVideoView.onResume();
		}

	}

	protected void onPause() {
		super.onPause();
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
		} else {
			mVideoView.onPause();
		}
		// Ends the banner timer if it is sleeping or queued; onResume starts a new one at 3000 ms.
		thread.interrupt();
		myHandler.removeMessages(0);
	}

	/**
	 * No active network (null info) counts as offline; otherwise the network must be both
	 * connected and available.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager mgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = mgr.getActiveNetworkInfo();
		if (netInfo != null) {
			if (netInfo.isConnected() && netInfo.isAvailable()) {
				return true;
			}
		}
		return false;
	}

}
