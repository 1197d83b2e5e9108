/* Stand-in for the interstitial ad network's entry point; the network is not rebuilt here. */
package com.appbrain;

import android.content.Context;

public final class AppBrain {
	private static final AdService ADS = new AdService();

	private AppBrain() {
	}

	public static void init(Context context) {
	}

	public static AdService getAds() {
		return ADS;
	}
}
