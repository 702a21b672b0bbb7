/*
 * Creates an interstitial ad for the given context, gives it a listener that shows the ad as soon
 * as loading completes, starts the load, and returns the ad right away without waiting for it.
 */
package com.Selnenor.newtoppunjabimujray;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

	public static InterstitialAd loadAdMobInterstitial(Context context) {
		final InterstitialAd iAd = new InterstitialAd(context);
		iAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		iAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (iAd.isLoaded()) {
					iAd.show();
				}

			}
		});
		iAd.loadAd(new AdRequest.Builder().build());

		return iAd;
	}

}
