/* Stand-in for the billing service, which is not rebuilt: each call is only logged,
 * and a purchase is answered unpaid (InAppListener.UpdateAgainstResponse is never called). */
package com.ralmero.inAppV3;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class TenlogixInApp {
	private static final String TAG = "TenlogixInApp";

	public static void initInApp(Activity activity) {
		Log.i(TAG, "initInApp");
	}

	public static void LaunchPurchase(String sku) {
		Log.i(TAG, "LaunchPurchase " + sku + ": unpaid");
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode);
	}

	public static void destroyHelper() {
		Log.i(TAG, "destroyHelper");
	}
}
