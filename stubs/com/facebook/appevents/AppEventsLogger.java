// Stand-in for the Facebook SDK's AppEventsLogger (not served here): app events are logged.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String eventName) {
		Log.i("Facebook", "logEvent " + eventName);
	}
}
