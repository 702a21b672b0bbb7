/*
 * Keeps one analytics tracker per enum name for the whole application, built on first request.
 * getTracker is synchronized, so concurrent first calls for the same name still build only one
 * tracker.
 */
package com.Selnenor.newtoppunjabimujray;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application: hands out one analytics tracker per name, made on first use.
 */
public class AppController extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this)
					.newTracker("UA-00000000-0"));
		}
		return mTrackers.get(trackerId);
	}
}
