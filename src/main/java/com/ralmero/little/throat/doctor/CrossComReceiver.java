/*
 * Receives JSON requests from the native game layer and answers them. It does this mostly by
 * starting Android activities or calling the ad and in-app helpers, then sending a JSON reply back
 * through AndroidNDKHelper.SendMessageWithParameters. Several methods reply with the caller's own
 * object after adding keys, sometimes to a message name the caller supplied under
 * "call_back_Method". The params field holds the last request kept by getPath, showRating, gotoFB,
 * downloadPaidApp or inAppButtonClick, and the owning activity reads it later to build purchase
 * replies. The constructor resolves the temporary folder that getPath and saveImage use, and
 * leaves that path empty when external storage is not mounted.
 */
package com.ralmero.little.throat.doctor;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.easyndk.classes.AndroidNDKHelper;
import com.ralmero.dynamicads.TenlogixAds;
import com.ralmero.inAppV3.Purchase;
import com.ralmero.inAppV3.TenlogixInApp;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class CrossComReceiver {
	/**
	 * Last request object kept from the native side. Several methods overwrite it, so when
	 * LittleThroatDoctor.UpdateAgainstResponse adds a coin value and sends it back, the reply
	 * carries whichever request was stored most recently.
	 */
	JSONObject params;
	LittleThroatDoctor context;
	static final int RC_REQUEST = 10007;
	private boolean isSdCardAvailable;
	/**
	 * Stays empty when external storage is not mounted, so getPath then reports an empty path.
	 */
	private String FilePathTemp = "";
	/**
	 * Holds the intermediate percentage from the last getY call.
	 */
	float y;
	/**
	 * Message shown by the no-argument showToast, so it must be set before that call.
	 */
	String toastString;
	FrameLayout adLayout;
	ImageView adCrossButtonAdMob, adCrossButtonDirectTap, adCrossButtonInMobi, adCrossButtonInMobi2;

	public CrossComReceiver(LittleThroatDoctor cxt)
	{
		context = cxt;

		startFlurry();
		String inappKey = Settings.inappKey;
		// Only the mounted state counts; any other state, including read-only, takes the toast
		// branch and creates no folder.
		isSdCardAvailable = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (isSdCardAvailable) {
			FilePathTemp = "/mnt/sdcard/Tempdessert";
			File folderTemp = new File(FilePathTemp);
			// mkdirs also creates missing parent folders, and its result is ignored, so an already
			// existing folder is not treated as an error.
			folderTemp.mkdirs();

		} else{
			toastString = "SD Card not found.";
			showToast();
		}
	}

	public void getPath(JSONObject prms) {
		try {
			params = prms;
			// Adds the folder path to the caller's object, which is also kept as params, and sends
			// it back under the message name "path".
			params.put("path", FilePathTemp);
			AndroidNDKHelper.SendMessageWithParameters("path", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void exitApp(JSONObject prms) {

		Log.v("", "ajkljfalkjf aiojaof o jaijf");
		// Echoes the request back unchanged under "exitApp".
		AndroidNDKHelper.SendMessageWithParameters("exitApp", prms);

	}

	public void loadInterstitial(JSONObject prms) {

		try {
			// A missing "AdPlace" key throws JSONException, which is only printed, so no ad is
			// requested.
			TenlogixAds.getInterestitial(prms.getString("AdPlace"), context);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void loadExitAd(JSONObject prms) {
		Log.v("", "alkfjlakdjf;lmd;dm");
		try {
			TenlogixAds.getExitAd(prms.getString("AdPlace"), context);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void loadOffer(JSONObject prms) {

		try {
			// Makes the same interstitial call as loadInterstitial; only the placement name in
			// "AdPlace" tells the requests apart.
			TenlogixAds.getInterestitial(prms.getString("AdPlace"), context);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void loadBackAd(JSONObject prms) {

		try {
			TenlogixAds.getInterestitial(prms.getString("AdPlace"), context);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void loadDialogAd(JSONObject prms) {

		try {
			TenlogixAds.getInterestitial(prms.getString("AdPlace"), context);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	public void loadCrossPromotion(JSONObject prms){		
		
	}

	public void initializeBannerAds() {

	}
	
	Handler delayHandler;	

	public void initBannerLayouts()
	{

		adLayout = new FrameLayout(context);
		
		// Handler() binds to the looper of the calling thread, so the delayed restore below runs
		// on the thread that called initBannerLayouts, the main thread when called from onCreate.
		delayHandler = new Handler();
		adCrossButtonAdMob = new ImageView(context);
		
		// Fixed 50 by 50 pixel close button pinned to the right edge.
		LinearLayout.LayoutParams crossButtonLayParams = new LinearLayout.LayoutParams(50, 50);
		crossButtonLayParams.gravity = Gravity.RIGHT;
		adCrossButtonAdMob.setLayoutParams(crossButtonLayParams);
		adCrossButtonAdMob.setBackgroundResource(R.drawable.adcrossingbtn);
		// Closing the ad hides it for 30 seconds
		adCrossButtonAdMob.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adCrossButtonAdMob.setVisibility(View.INVISIBLE);
				adLayout.setVisibility(View.INVISIBLE);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						adCrossButtonAdMob.setVisibility(View.VISIBLE);
						adLayout.setVisibility(View.VISIBLE);
					}
				}, 30000);
			}
		});
	}

	public void loadBannerAd(JSONObject prms) {


	}

	public void showRatingDialog(JSONObject prms) {
		TenlogixAds.ShowRateDialog(context);
	}
	
	public void loadChartBoostInterstitial(JSONObject prms) {
		Log.i("log", "ChartBoost Called");
	}

	public void showRating(JSONObject prms) {
		Log.i("log", "Rating Called");
		try {
			params = prms;
			// Opens this app's own store page by package name; the reward reply is sent right
			// after the activity starts, not after the user actually rates.
			String str = "market://details?id="
					+ context.getPackageName();
			Intent i1 = new Intent(Intent.ACTION_VIEW);
			i1.setData(Uri.parse(str));
			context.startActivity(i1);
			// Online gives coin 100 with key "Rate", offline gives coin 0 with key "noth". Both go
			// to the message name in "call_back_Method", and a missing callback name throws and is
			// only logged.
			if(isInternetOn()){
			params.put("coin", 100);
			params.put("key", "Rate");
			AndroidNDKHelper.SendMessageWithParameters(params.getString("call_back_Method"), params);
			}else{
				params.put("coin", 0);
				params.put("key", "noth");
				AndroidNDKHelper.SendMessageWithParameters(params.getString("call_back_Method"), params);
			}
		} catch (Exception e) {
			Log.e("log", "" + e);
		}
	}

	public void showFeedBackClass(JSONObject prms) {
		Log.i("log", "FeedBack Called");
		try {
			Intent i1 = new Intent(context, Feedback.class);
			context.startActivity(i1);
		} catch (Exception e) {
			Log.e("log", "" + e);
		}
	}

	public void startFlurry() {

	}

	public void logFlurryEvent(JSONObject prms) {
		Log.i("log", "Flurry Logged");
	}

	public void initializeInmobi() {

	}

	public void logInmobiStartSession(JSONObject prms) {
		
	}

	public void logInmobiEndSession(JSONObject prms) {
		
	}

	public void logInmobiEvent(JSONObject prms) {
		
	}

	public void moreApps(JSONObject prms) {

		Log.i("log", "TenlogixButton Clicked");
		try {
			String str = "https://play.google.com/store/apps/developer?id=Example+Studio";

			Intent i1 = new Intent(Intent.ACTION_VIEW);
			i1.setData(Uri.parse(str));

			context.startActivity(i1);
		} catch (Exception e) {
			Log.e("log", "" + e);
		}
	}

	void saveImage() {
		if (isSdCardAvailable) {
			String fname = "Image.jpg";
			// Opening the stream creates the file, which is closed with nothing written, so the
			// call leaves an empty Image.jpg in place of any earlier one.
			File file = new File(FilePathTemp, fname);

			if (file.exists()) {
				file.delete();
			}
			try {
				FileOutputStream out = new FileOutputStream(file);
				out.flush();
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			toastString = "SD Card not found.";
			showToast();
		}
	}

	public void gotoFB(JSONObject prms) {

		try {
			params = prms;

			String str = "https://www.facebook.com/examplestudio";

			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(str));
			context.startActivity(i);
			// Same reward rule as showRating but always sent to "updateCoinsM": 100 coins when
			// online, 0 otherwise. Any exception, including failure to start the activity, is
			// swallowed with no log.
			if(isInternetOn()){
			params.put("coin", 100);
			Log.i("key", "key ");
			AndroidNDKHelper.SendMessageWithParameters("updateCoinsM", params);
			}else{params.put("coin", 0);
			AndroidNDKHelper.SendMessageWithParameters("updateCoinsM", params);}
		} catch (Exception e) {
		}
	}

	public void downloadPaidApp(JSONObject prms) {

		try {
			params = prms;

			String str = "market://details?id=com.gss.maker.ice.cream.cakepro";

			Intent i1 = new Intent(Intent.ACTION_VIEW);
			i1.setData(Uri.parse(str));
			context.startActivity(i1);
			// Echoes the request to the message named in "call_back_Method" once the store page
			// has been started.
			AndroidNDKHelper.SendMessageWithParameters(
					params.getString("call_back_Method"), params);
		} catch (Exception e) {

		}

	}

	void complain(String message) {
		Log.e("log", "****Error: " + message);

		toastString = "Error: " + message;
		showToast();

	}

	private void showToast() {

		try{
			Toast.makeText(context, toastString, 3).show();
		}catch(Exception e){

		}
	}

	public void showToast(JSONObject prms) {

		try{
			// Shows the "Toast" text; a missing key or any other failure is ignored silently.
			Toast.makeText(context, prms.getString("Toast"), 3).show();
		}catch(Exception e){

		}
	}

	public boolean isInternetOn() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Checks every network the manager reports; only WIFI and MOBILE type names count, and one
		// connected network of either kind makes the result true.
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	// Scales a y value from a 960 pixel high design to the screen height
	public float getY(float _y) {
		// Divides by the 960 design height and multiplies by the display height, with a percentage
		// step in between. For example, 480 on a 1920 pixel screen gives 50, then 0.5, then 960.
		y = _y / 960 * 100;
		_y = y / 100;
		_y = _y * context.getWindowManager().getDefaultDisplay()
				.getHeight();
		return _y;
	}

	boolean verifyDeveloperPayload(Purchase p) {
		return true;
	}

	public void inAppButtonClick(JSONObject prms){
		// Kept so that the purchase result handler can add "coin" to this very request and send it
		// back.
		params = prms;
		Log.e("Test-Inapp", "ButtonClickCalled");
		try {
			// Starts the purchase for the SKU in "bundleId"; the result arrives later through
			// LittleThroatDoctor.UpdateAgainstResponse.
			TenlogixInApp.LaunchPurchase(prms.getString("bundleId"));
			Log.e("Test-Inapp", "ButtonClickCalled"+prms.getString("bundleId"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
}
