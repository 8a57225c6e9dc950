/*
 * Hosts the cocos2d-x game and connects its native side to Java. onCreate builds a
 * CrossComReceiver, registers it with AndroidNDKHelper, prepares its banner close button and
 * starts the ad and in-app helpers. Lifecycle callbacks forward to those helpers, and purchase
 * results come back through UpdateAgainstResponse, which sends unlock messages built on the
 * request the receiver stored.
 */
package com.ralmero.little.throat.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.easyndk.classes.AndroidNDKHelper;
import com.ralmero.dynamicads.TenlogixAds;
import com.ralmero.inAppV3.InAppListener;
import com.ralmero.inAppV3.TenlogixInApp;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;

public class LittleThroatDoctor extends Cocos2dxActivity  implements InAppListener   {

	CrossComReceiver crossCom;
	String mExchangerID = "YOUR_EXCHANGER_ID";
	int mNativeXID = 16264;
	private String AdPlace = "MainMenu";	
	@Override
	protected void onCreate(Bundle savedInstanceState){

		   Log.d("Activity Creation", "cocos2dxBox2dAndroid");

				super.onCreate(savedInstanceState);
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);



				// Must precede SetNDKReciever and initBannerLayouts, which both use this receiver,
				// and onStart, which reads its close button.
				crossCom = new CrossComReceiver(this);
				AndroidNDKHelper.SetNDKReciever(crossCom);

				crossCom.initBannerLayouts();
				
				TenlogixAds.enableAds(true, true, true, true, true, true, true, true, true);
				
				TenlogixAds.initTenlogixAds(this, "TenLogix", false, TenlogixAds.ScreenOrientation_Portrait);
				
				TenlogixInApp.initInApp(this);
				
 	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		TenlogixInApp.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Skips the superclass handling and reports every key as not handled here.
		return false;
	}

	@Override
	public void onDestroy() {
		// The in-app helper is released before the superclass tears the activity down.
		TenlogixInApp.destroyHelper();
		super.onDestroy();
	}
	
	static {
	    // Loads the native library when the class is loaded, before onCreate runs.
	    System.loadLibrary("game");
    }


	@Override
	protected void onStart() {
	  super.onStart();
	  // Hands the close button built in initBannerLayouts to the ad helper, together with the
	  // "MainMenu" placement.
	  TenlogixAds.onCreate(this,null, AdPlace, crossCom.adCrossButtonAdMob);
	}

	@Override
	protected void onPause() {
	  super.onPause();
	  TenlogixAds.onPause(this);
	}
	
	@Override
	protected void onResume() {
	  super.onResume();
	  TenlogixAds.onResume(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
	  
	}

	@Override
	public void UpdateAgainstResponse(String SKU) {
		try {
			// Only these two SKUs produce a reply. The offer adds coin 1 and the test purchase
			// adds coin 200, both sent as "unlockItem" using the request stored by
			// inAppButtonClick; any other SKU sends nothing.
			if (SKU.equals("little_throat_offer1")) {
				crossCom.params.put("coin", 1);
				AndroidNDKHelper.SendMessageWithParameters("unlockItem", crossCom.params);
			}
			if (SKU.equals("android.test.purchased")) {
				Log.i("Tester", "update coin Test Purchase");
				crossCom.params.put("coin", 200);
				AndroidNDKHelper
						.SendMessageWithParameters("unlockItem", crossCom.params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void LaunchPurchase(String SKU)
	{
		TenlogixInApp.LaunchPurchase(SKU);
	}
}
