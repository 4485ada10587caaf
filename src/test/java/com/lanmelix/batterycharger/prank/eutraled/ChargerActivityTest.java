/*
 * Robolectric tests of the charger screen. Each test launches the app through its launch intent,
 * then drives the activity by broadcasting battery-changed intents, dispatching touches to the
 * scanner image and advancing the main looper's clock. Ads are counted from the "Ads" log lines
 * that the ad classes write. The timed helpers matter: each broadcast also moves the clock one
 * second, so twenty-second steps add up with it.
 */
package com.lanmelix.batterycharger.prank.eutraled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class ChargerActivityTest {
	private Intent launch;
	private ActivityController<Charger_Activity> controller;
	private Charger_Activity activity;

	@Before
	public void launch() {
		Context app = RuntimeEnvironment.getApplication();
		launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() runs create, start and resume. The idle(0) that follows runs work already posted
		// to the main looper, such as the interstitial's load callback, so the ad counts include
		// it.
		controller = Robolectric.buildActivity(Charger_Activity.class, launch).setup();
		activity = controller.get();
		idle(0);
	}

	@Test
	public void startShowsTheScreenAndItsAds() {
		assertEquals(Charger_Activity.class.getName(), launch.getComponent().getClassName());
		assertNotNull(activity.findViewById(R.id.TextViewInfo));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.ImageViewBar).getVisibility());
		assertEquals(1, adsShown("banner"));
		assertEquals(1, adsShown("interstitial"));
	}

	@Test
	public void percentageFollowsTheBatteryAndRisesEveryTwentySeconds() {
		// An intent with no "level" extra makes the screen show -1%.
		battery(new Intent(Intent.ACTION_BATTERY_CHANGED));
		assertEquals("-1%", text());
		battery(57);
		assertEquals("57%", text());
		// Twenty seconds after 57% is received, the display rises by one, to 58%.
		idle(20000);
		assertEquals("58%", text());
		// An out-of-range level of 150 leaves the display at 58%. After 99 and twenty seconds it
		// reads 100%, and forty more seconds keep the static level at 100.
		battery(150);
		assertEquals("58%", text());
		battery(99);
		idle(20000);
		assertEquals("100%", text());
		idle(40000);
		assertEquals(100, Charger_Activity.level);
	}

	@Test
	public void fullBatteryShowsADialogThatOnlyOkCloses() {
		// Two full-battery broadcasts still show only one dialog.
		battery(100);
		battery(100);
		assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Charging level", shadowOf(dialog).getTitle());
		assertEquals("Full", shadowOf(dialog).getMessage());
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void pressScansAndReleaseStops() {
		ImageView scanner = activity.findViewById(R.id.ImageViewScanner);
		View bar = activity.findViewById(R.id.ImageViewBar);
		AnimationDrawable frames = (AnimationDrawable) activity.findViewById(R.id.ivPressureLine).getBackground();
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getApplication().getSystemService(Context.VIBRATOR_SERVICE));

		touch(MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.finger_selector, shadowOf(scanner.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertNotNull(bar.getAnimation());
		assertTrue(vibrator.isVibrating());
		assertEquals(2000, vibrator.getMilliseconds());
		assertTrue(frames.isRunning());

		touch(MotionEvent.ACTION_UP);
		assertEquals(R.drawable.finger, shadowOf(scanner.getDrawable()).getCreatedFromResId());
		assertFalse(vibrator.isVibrating());
		assertEquals(View.INVISIBLE, bar.getVisibility());
		assertNull(bar.getAnimation());
		assertFalse(frames.isRunning());
	}

	@Test
	public void everyThirdPressResetsTheCounterAndShowsAnInterstitial() {
		// The "cou" preference is 1 after launch. Presses take it to 2, then 3, and the third
		// press resets it to 1 while showing a second interstitial.
		int[] counts = {2, 3, 1};
		for (int press = 0; press < 3; press++) {
			assertEquals(1, adsShown("interstitial"));
			touch(MotionEvent.ACTION_DOWN);
			touch(MotionEvent.ACTION_UP);
			assertEquals(counts[press], PreferenceManager.getDefaultSharedPreferences(activity).getInt("cou", 0));
		}
		assertEquals(2, adsShown("interstitial"));
	}

	@Test
	public void helpButtonOpensTheHelpScreenWithItsAds() {
		// The help button is found as a Button sibling of the banner, and every Button there is
		// clicked.
		ViewGroup screen = (ViewGroup) activity.findViewById(R.id.adView).getParent();
		for (int i = 0; i < screen.getChildCount(); i++)
			if (screen.getChildAt(i) instanceof Button)
				screen.getChildAt(i).performClick();
		Intent help = shadowOf(activity).getNextStartedActivity();
		assertEquals(How_to_Use.class.getName(), help.getComponent().getClassName());

		// Logs are cleared so that only the help screen's own banner and interstitial are counted.
		ShadowLog.clear();
		How_to_Use howTo = Robolectric.buildActivity(How_to_Use.class, help).setup().get();
		idle(0);
		assertNotNull(howTo.findViewById(R.id.adView));
		assertEquals(1, adsShown("banner"));
		assertEquals(1, adsShown("interstitial"));
	}

	@Test
	public void backClosesTheScreenAndItsTimer() {
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		battery(43);
		// After back and destroy, twenty seconds pass with the display still at 43%, so the rising
		// timer no longer runs.
		controller.destroy();
		idle(20000);
		assertEquals("43%", text());
	}

	private void battery(int level) {
		battery(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level));
	}

	/**
	 * The one-second idle lets the receiver handle the broadcast, and it also advances the
	 * activity's timer.
	 */
	private void battery(Intent intent) {
		activity.sendBroadcast(intent);
		idle(1000);
	}

	private void touch(int action) {
		// A zero-coordinate event at time 0 is enough, since the tests check only the action.
		activity.findViewById(R.id.ImageViewScanner).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
		idle(0);
	}

	private String text() {
		return ((TextView) activity.findViewById(R.id.TextViewInfo)).getText().toString();
	}

	/**
	 * idleFor moves the paused main looper's clock and runs every task that falls due by then.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Messages are counted by their leading word, "banner" or "interstitial".
	 */
	private static long adsShown(String kind) {
		return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith(kind)).count();
	}
}
