/*
 * Stand-in for the ad network's banner view. The network is not rebuilt here and has no ads:
 * loadAd answers through the listener on the main thread, with error 2 (network error) when the
 * device has no active connection and error 3 (no ad to show) otherwise.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	private static final int ERROR_CODE_NETWORK_ERROR = 2;
	private static final int ERROR_CODE_NO_FILL = 3;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	/**
	 * Size and unit id are ignored here; the real AdView keeps each and throws
	 * IllegalStateException when one is set a second time.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void loadAd(AdRequest request) {
		ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		final int errorCode = network != null && network.isConnected() ? ERROR_CODE_NO_FILL : ERROR_CODE_NETWORK_ERROR;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onAdFailedToLoad(errorCode);
				}
			}
		});
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
