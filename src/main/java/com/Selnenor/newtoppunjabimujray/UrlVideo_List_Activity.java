/*
 * Shows a list of videos fetched from a Dailymotion search. onCreate sets up the banner, requests
 * an interstitial and, when online, starts getallupdates. That task shows a blocking progress
 * dialog, downloads and parses the JSON on a background thread into the static mDatamodel_list,
 * then binds the list to the ListView on the main thread. Tapping a row opens
 * Playing_Video_Activity with that row's id, title, description and position as extras. As on the
 * other screens, a thread started in onResume sleeps and posts to myHandler, which re-requests the
 * banner and restarts the thread until onPause interrupts it.
 */
package com.Selnenor.newtoppunjabimujray;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Selnenor.newtoppunjabimujray.Customadapter.Video_CustomAdapter;
import com.Selnenor.newtoppunjabimujray.Datamodel.Vide_DataModel;
import com.Selnenor.newtoppunjabimujray.Pase.ServiceHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlVideo_List_Activity extends Activity implements Runnable {
	private ProgressDialog pDialog;
	/**
	 * Static, so its entries outlive a single activity instance. doInBackground replaces them on a
	 * background thread, and the adapter and row clicks read them on the main thread.
	 */
	public static List<Vide_DataModel> mDatamodel_list = new ArrayList<Vide_DataModel>();
	private JSONArray update_jsonarray;
	ListView mvideo_list;
	Video_CustomAdapter mVideoCustomAdapter;

	/**
	 * These fields are only scratch for the item being parsed; each entry's data is stored in its
	 * own Vide_DataModel.
	 */
	private String str_duration;
	String str_id;
	String explicit;
	String str_thumbnailurl;
	String str_title;
	String str_description;

	private DisplayMetrics metrics;

	TextView tv_headertitle;

	ImageView adImg;

	AdRequest adRequest;
	AdView adview;
	Thread thread;
	/**
	 * Sleep length for run: 3000 after each resume, then 30000 while online or 1000 while offline,
	 * as set by myHandler.
	 */
	int timerValue = 3000;
	Boolean setListener = false;
	public static final String ARG_LAYOUT = "layout";
	private static final String TAG = UrlVideo_List_Activity.class
			.getSimpleName();
	int valuerul;
	/**
	 * Asks for up to 100 videos with only the listed fields, which the parser below stores.
	 */
	String finalvideourl = "https://api.dailymotion.com/videos?fields=description,duration_formatted,id,thumbnail_360_url,title,&tags=mehndi+Songs+dance&limit=100";

	// Reloads the banner while connected, hides it otherwise, then restarts the timer thread
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (isNetworkConnected() == true) {
				adview.loadAd(new AdRequest.Builder().build());
				// Online, the banner is re-requested every 30 seconds, and onAdLoaded makes it
				// visible.
				timerValue = 30000;
			} else {
				adview.setVisibility(View.GONE);
				
				timerValue = 1000;
				setListener = false;
			}
			thread.interrupt();
			thread = new Thread(UrlVideo_List_Activity.this);
			thread.start();
		}
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_videoview);

		mvideo_list = findViewById(R.id.listView);

		tv_headertitle = findViewById(R.id.tv_headertitle);
		valuerul = getIntent().getIntExtra("valuerul", 0);

		initializeAds();

		// The interstitial is requested only when online, and the network check is repeated below
		// before the list request.
		if (isNetworkConnected() == true) {
			AdManager.loadAdMobInterstitial(this);
		}
		// Screen metrics are read before the task starts so that onPostExecute can pass them to
		// the adapter.
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		if (isNetworkConnected() == true) {

			// Offline, no task runs and no adapter is set, so entries already held in the static
			// list from an earlier fetch are not shown.
			new getallupdates().execute();
		} else {
			Toast.makeText(getApplicationContext(), "no internet",
					Toast.LENGTH_SHORT).show();
		}

	}

	private void initializeAds() {
		adview = findViewById(R.id.adView);
		// Hidden until onAdLoaded. No banner request is made here, so the first one comes from the
		// timer about 3000 ms after onResume.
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
	}

	class getallupdates extends AsyncTask<String, String, String> {
		boolean failure = false;

		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(UrlVideo_List_Activity.this);
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			// Not cancelable, so the screen stays blocked until onPostExecute dismisses the
			// dialog.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		protected String doInBackground(String... args) {

			ServiceHandler sh = new ServiceHandler();

			// 1 selects a GET request
			String jsonStr = sh.makeServiceCall(finalvideourl, 1);

			Log.d("Response: ", "> " + jsonStr);

			// A null response skips parsing and only logs, so onPostExecute still binds whatever
			// the static list already holds.
			if (jsonStr != null) {
				try {
					// Replaced only once the whole response parses, so a failed request or a parse
					// error keeps the previous entries.
					List<Vide_DataModel> parsed = new ArrayList<Vide_DataModel>();
					JSONObject jsonObj = new JSONObject(jsonStr);
					// getJSONArray throws JSONException when the list key is missing, which ends
					// parsing without touching the stored list.
					update_jsonarray = jsonObj.getJSONArray("list");
					for (int i = 0; i < update_jsonarray.length(); i++) {
						Vide_DataModel mVide_DataModel = new Vide_DataModel();
						JSONObject c = update_jsonarray.getJSONObject(i);
						// Each field is optional: if an item lacks a key, that model property
						// stays unset, but the item is still added.
						if (c.has("id")) {
							str_id = c.getString("id");
							mVide_DataModel.setId(str_id);
						}
						if (c.has("thumbnail_360_url")) {
							str_thumbnailurl = c.getString("thumbnail_360_url");
							mVide_DataModel.setThumbnail_url(str_thumbnailurl);
						}
						if (c.has("title")) {
							str_title = c.getString("title");
							mVide_DataModel.setTitle(str_title);
						}
						if (c.has("duration_formatted")) {
							str_duration = c.getString("duration_formatted");
							mVide_DataModel.setDuration(str_duration);
						}
						if (c.has("description")) {
							str_description = c.getString("description");
							mVide_DataModel.setDescription(str_description);
						}
						
						// For example, a response with three items leaves parsed with three models
						// in response order, and they then replace the stored list.
						parsed.add(mVide_DataModel);
					}
					mDatamodel_list.clear();
					mDatamodel_list.addAll(parsed);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}

			return null;
		}

		/**
		 * Runs on the main thread after doInBackground; every completion dismisses the dialog and
		 * binds a new adapter over the same static list.
		 */
		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);
			pDialog.dismiss();

			mVideoCustomAdapter = new Video_CustomAdapter(
					UrlVideo_List_Activity.this, mDatamodel_list, metrics);
			mvideo_list.setAdapter(mVideoCustomAdapter);
			mVideoCustomAdapter.notifyDataSetChanged();
			mvideo_list
					.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

						
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int pos, long arg3) {

							Intent video_intent = new Intent(
									UrlVideo_List_Activity.this,
									Playing_Video_Activity.class);
							// Reads the model at the tapped position in the shared list. The same
							// id is sent as both id and songid, and the player uses the first for
							// playback and the second for its share link.
							video_intent.putExtra("id", mDatamodel_list.get(pos)
									.getId());
							video_intent.putExtra("name", mDatamodel_list.get(pos)
									.getTitle());

							video_intent.putExtra("description",
									mDatamodel_list.get(pos).getDescription());
							video_intent.putExtra("songid", mDatamodel_list
									.get(pos).getId());
							// Position of the tapped row, sent under the extra name value.
							video_intent.putExtra("value", pos);
							startActivity(video_intent);

						}
					});
		
		}

	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}



	/**
	 * An interrupt from onPause is caught here, so no message is posted and the refresh chain
	 * stops.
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
		// Each resume starts a new timer chain whose first banner request comes after about 3000
		// ms.
		timerValue = 3000;
		thread = new Thread(this);
		thread.start();

	}

	protected void onPause() {
		super.onPause();
		// Stops a sleeping thread and drops a message already queued.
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
