/* Stand-in for the interstitial ad service; it has no ads, so showInterstitial shows nothing. */
package com.appbrain;

import android.content.Context;

public class AdService {
	/** There are no ads to target, so the data is not kept. */
	public void setUserData(AppBrainUserData data) {
	}

	/** Returns whether an interstitial was shown: never, here. */
	public boolean showInterstitial(Context context) {
		return false;
	}
}
