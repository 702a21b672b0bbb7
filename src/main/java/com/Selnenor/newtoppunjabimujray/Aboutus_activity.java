package com.Selnenor.newtoppunjabimujray;

import android.app.Activity;
import android.os.Bundle;

/**
 * About screen: shows the app's about text.
 */
public class Aboutus_activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus_activity);
	}
}
