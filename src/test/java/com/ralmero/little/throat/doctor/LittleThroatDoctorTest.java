/*
 * Robolectric tests for the game activity. Each test launches it with external storage reported as
 * mounted, then drives it through direct calls on its crossCom receiver or through
 * ReceiveCppMessage, which reflects a game message onto the registered receiver's public method
 * taking a JSONObject. Results are read back from the log. Messages sent to the game are logged
 * under AndroidNDKHelper, and ad and billing calls under their own tags, so assertions compare the
 * logged text in order. Started activities are read from the shadow's queue of started intents,
 * and online() fakes network state.
 */
package com.ralmero.little.throat.doctor;

import static com.easyndk.classes.AndroidNDKHelper.ReceiveCppMessage;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LittleThroatDoctorTest {
	/**
	 * Kept so the lifecycle test can drive pause, resume, stop and destroy on the same activity.
	 */
	ActivityController<LittleThroatDoctor> controller;
	LittleThroatDoctor activity;

	@Before
	public void launch() {
		// Must precede setup(), because the launch tests expect onCreate to create the folder when
		// storage is mounted and to toast when it is not.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		controller = Robolectric.buildActivity(LittleThroatDoctor.class).setup();
		activity = controller.get();
	}

	/**
	 * Joins the messages logged under a tag, one per line with a trailing newline, in log order.
	 * For items "a" and "b" it gives "a\nb\n", and for none it gives "". Robolectric clears the
	 * shadow log between tests, so each test starts empty.
	 */
	static String log(String tag) {
		StringBuilder all = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			all.append(item.msg).append('\n');
		return all.toString();
	}

	/**
	 * Holds what the app sent to the game as "method params" lines. ReceiveCppMessage logs a
	 * missing or throwing handler under the same tag, so exact matches on this text also catch
	 * such failures.
	 */
	static String game() {
		return log("AndroidNDKHelper");
	}

	/**
	 * Installs info for network types 0 and 1 (mobile and Wi-Fi) in the same state, so whichever
	 * network the app queries agrees.
	 */
	void online(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		String[] names = {"MOBILE", "WIFI"};
		for (int type = 0; type < 2; type++) {
			NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true,
					connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
			// newInstance takes no type name, so the name field is set directly.
			ReflectionHelpers.setField(info, "mTypeName", names[type]);
			shadowOf(cm).setNetworkInfo(type, info);
		}
	}

	/**
	 * Pops the next started intent, so successive calls walk the starts in order. It fails with a
	 * null pointer when nothing was started.
	 */
	void assertOpened(String action, String uri) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	@Test
	public void launchKeepsScreenOnStartsAdsAndBillingAndMakesTheFolder() {
		// Other window flags may be set, so only the keep-screen-on bit is tested.
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertEquals(R.drawable.adcrossingbtn,
				shadowOf(activity.crossCom.adCrossButtonAdMob.getBackground()).getCreatedFromResId());
		assertTrue(log("TenlogixAds").contains("onCreate MainMenu"));
		assertTrue(log("TenlogixInApp").contains("initInApp"));
		assertTrue(new File("/mnt/sdcard/Tempdessert").isDirectory());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void launchWithoutStorageSaysSo() {
		// A second launch with storage removed. Launch with storage shows no toast, so the latest
		// toast comes from this launch.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Robolectric.buildActivity(LittleThroatDoctor.class).setup();
		assertEquals("SD Card not found.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void getPathAndExitAppAnswerTheGame() {
		JSONObject prms = new JSONObject();
		activity.crossCom.getPath(prms);
		// Called twice to show that each request gets its own answer. Android's JSON writer
		// escapes each '/' as "\/".
		activity.crossCom.getPath(prms);
		ReceiveCppMessage("exitApp", "{}");
		assertEquals("path {\"path\":\"\\/mnt\\/sdcard\\/Tempdessert\"}\n".repeat(2) + "exitApp {}\n", game());
	}

	@Test
	public void adsAreAskedAtTheirPlace() {
		// Each AdPlace is the call's own name, so the log shows which handler made each request.
		// endsWith skips the lines logged at launch.
		for (String call : new String[] {"loadInterstitial", "loadOffer", "loadBackAd", "loadDialogAd", "loadExitAd"})
			ReceiveCppMessage(call, "{\"AdPlace\":\"" + call + "\"}");
		ReceiveCppMessage("showRatingDialog", "{}");
		assertTrue(log("TenlogixAds").endsWith("getInterestitial loadInterstitial\ngetInterestitial loadOffer\n"
				+ "getInterestitial loadBackAd\ngetInterestitial loadDialogAd\ngetExitAd loadExitAd\nShowRateDialog\n"));
	}

	@Test
	public void noAdPlaceAsksNothing() {
		String before = log("TenlogixAds");
		// Without an AdPlace key, no ad request may be logged at all.
		ReceiveCppMessage("loadInterstitial", "{}");
		assertEquals(before, log("TenlogixAds"));
	}

	@Test
	public void showRatingOpensTheMarketAndRewardsOnlyOnline() throws Exception {
		JSONObject prms = new JSONObject("{\"call_back_Method\":\"rated\"}");
		online(true);
		// Online, the market page opens and the callback named by call_back_Method gets coin 100
		// and key Rate. Offline, it gets coin 0 and key noth. Keys print in insertion order, and
		// reusing prms lets the second call overwrite them.
		activity.crossCom.showRating(prms);
		assertOpened(Intent.ACTION_VIEW, "market://details?id=com.ralmero.little.throat.doctor");
		online(false);
		activity.crossCom.showRating(prms);
		assertEquals("rated {\"call_back_Method\":\"rated\",\"coin\":100,\"key\":\"Rate\"}\n"
				+ "rated {\"call_back_Method\":\"rated\",\"coin\":0,\"key\":\"noth\"}\n", game());
	}

	@Test
	public void gotoFBOpensThePageAndRewardsOnlyOnline() {
		JSONObject prms = new JSONObject();
		online(true);
		// Online gives updateCoinsM a coin value of 100, offline gives 0.
		activity.crossCom.gotoFB(prms);
		assertOpened(Intent.ACTION_VIEW, "https://www.facebook.com/examplestudio");
		online(false);
		activity.crossCom.gotoFB(prms);
		assertEquals("updateCoinsM {\"coin\":100}\nupdateCoinsM {\"coin\":0}\n", game());
	}

	@Test
	public void moreAppsOpensTheDeveloperPage() {
		ReceiveCppMessage("moreApps", "{}");
		assertOpened(Intent.ACTION_VIEW, "https://play.google.com/store/apps/developer?id=Example+Studio");
	}

	@Test
	public void downloadPaidAppOpensItsPageAndCallsBack() {
		ReceiveCppMessage("downloadPaidApp", "{\"call_back_Method\":\"paid\"}");
		assertOpened(Intent.ACTION_VIEW, "market://details?id=com.gss.maker.ice.cream.cakepro");
		// The callback echoes the parameters unchanged.
		assertEquals("paid {\"call_back_Method\":\"paid\"}\n", game());
	}

	@Test
	public void showToastShowsOnlyAGivenText() {
		ReceiveCppMessage("showToast", "{}");
		assertNull(ShadowToast.getLatestToast());
		ReceiveCppMessage("showToast", "{\"Toast\":\"Well done\"}");
		assertEquals("Well done", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackOpensTheMailComposerAndFinishes() {
		ReceiveCppMessage("showFeedBackClass", "{}");
		assertEquals(Feedback.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Robolectric does not launch started activities, so Feedback is built separately to check
		// its mail intent and that it finished in onCreate.
		Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
		Intent mail = shadowOf(feedback).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getDataString());
		assertEquals("Little Throat Doctor Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void purchaseIsAskedUnpaidAndAPaidAnswerUnlocks() {
		// The billing class here only logs a request as unpaid and never answers, so a paid answer
		// is played by calling UpdateAgainstResponse directly.
		ReceiveCppMessage("inAppButtonClick", "{\"bundleId\":\"little_throat_offer1\"}");
		activity.LaunchPurchase("android.test.purchased");
		assertTrue(log("TenlogixInApp").contains("LaunchPurchase little_throat_offer1: unpaid\nLaunchPurchase android.test.purchased"));
		// Nothing reaches the game before a paid answer.
		assertEquals("", game());
		activity.UpdateAgainstResponse("little_throat_offer1");
		// A repeated answer unlocks again. This product gives coin 1 each time, while
		// android.test.purchased gives 200.
		activity.UpdateAgainstResponse("little_throat_offer1");
		ReceiveCppMessage("inAppButtonClick", "{\"bundleId\":\"android.test.purchased\"}");
		activity.UpdateAgainstResponse("android.test.purchased");
		assertEquals("unlockItem {\"bundleId\":\"little_throat_offer1\",\"coin\":1}\n".repeat(2)
				+ "unlockItem {\"bundleId\":\"android.test.purchased\",\"coin\":200}\n", game());
	}

	@Test
	public void closeButtonHidesTheBannerFor30Seconds() {
		View button = activity.crossCom.adCrossButtonAdMob;
		button.performClick();
		// The main looper's clock advances without real waiting. At 29 seconds the button and
		// banner are still hidden, and one more second restores them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertEquals(View.INVISIBLE, button.getVisibility());
		assertEquals(View.INVISIBLE, activity.crossCom.adLayout.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(View.VISIBLE, activity.crossCom.adLayout.getVisibility());
	}

	@Test
	public void lifecycleReachesAdsAndBillingAndLeavesBackToTheGame() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// A back key press must not finish the activity.
		assertFalse(activity.isFinishing());
		// The request code is passed through to billing, where the log expects 10007.
		activity.onActivityResult(CrossComReceiver.RC_REQUEST, Activity.RESULT_CANCELED, null);
		// setup() already resumed, so the ads log ends with this pause, resume and pause. Stop
		// adds no ad entry, and destroy releases billing.
		controller.pause().resume().pause().stop().destroy();
		assertTrue(log("TenlogixAds").endsWith("onPause\nonResume\nonPause\n"));
		assertTrue(log("TenlogixInApp").endsWith("onActivityResult 10007\ndestroyHelper\n"));
	}
}
