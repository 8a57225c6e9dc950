/* Stand-in for the ad service, which is not rebuilt: each call is only logged. */
package com.ralmero.dynamicads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Each method only logs the call's name, plus its place argument where taken; other arguments go
 * unused.
 */
public class TenlogixAds {
	private static final String TAG = "TenlogixAds";
	public static final int ScreenOrientation_Portrait = 1;

	public static void enableAds(boolean... enabled) {
		Log.i(TAG, "enableAds");
	}

	public static void initTenlogixAds(Activity activity, String name, boolean test, int orientation) {
		Log.i(TAG, "initTenlogixAds");
	}

	public static void onCreate(Activity activity, ViewGroup layout, String place, ImageView closeButton) {
		Log.i(TAG, "onCreate " + place);
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public static void getInterestitial(String place, Activity activity) {
		Log.i(TAG, "getInterestitial " + place);
	}

	public static void getExitAd(String place, Activity activity) {
		Log.i(TAG, "getExitAd " + place);
	}

	public static void ShowRateDialog(Activity activity) {
		Log.i(TAG, "ShowRateDialog");
	}
}
