/* Replacement for the NDK bridge between the game (C++) and Java. The game is not here:
 * its messages are written to the log, and ReceiveCppMessage plays the game's calls. */
package com.easyndk.classes;

import android.util.Log;

import org.json.JSONObject;

public class AndroidNDKHelper {
	private static final String TAG = "AndroidNDKHelper";
	private static Object receiver;

	public static void SetNDKReciever(Object reciever) {
		receiver = reciever;
	}

	public static void SendMessageWithParameters(String methodName, JSONObject params) {
		Log.i(TAG, methodName + " " + params);
	}

	/** The game's side: calls the receiver's public method methodName(JSONObject). */
	public static void ReceiveCppMessage(String methodName, String params) {
		try {
			receiver.getClass().getMethod(methodName, JSONObject.class)
					.invoke(receiver, new JSONObject(params));
		} catch (Exception e) {
			Log.e(TAG, methodName + ": " + e);
		}
	}
}
