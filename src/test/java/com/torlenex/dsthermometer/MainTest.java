/*
 * Launches Main and checks what the user sees: the layout sizing, the device sensor reading and
 * its curtain animation, the context and options menus, sharing, the ad placeholder and the back
 * key. Each test sets the device up before launch and drives it through AppHost.
 */
package com.torlenex.dsthermometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/** The screen, the device sensor, the menus, sharing and the ads. */
public class MainTest extends AppHost {
	@Test
	public void screenOpensSizedFromTheScreen() throws Exception {
		launch();
		assertEquals("Temperature Near My Device", main.getTitle().toString());
		Typeface digital = Typeface.createFromAsset(main.getAssets(), "DS_DIGIB.TTF");
		assertEquals(digital, ((TextView) main.findViewById(R.id.celsius_digital)).getTypeface());
		assertEquals(digital, ((TextView) main.findViewById(R.id.fahrenheit_digital)).getTypeface());
		int screenHeight = main.getResources().getDisplayMetrics().heightPixels;
		int adHeight = Main.convertDpToPixel(50f, main);
		View thermometer = main.findViewById(R.id.mercury_thermometer_2);
		// The height is the screen height minus a 50 dp ad strip, and the width keeps the 718:1750
		// image ratio. For example, 640 px less a 100 px strip gives 540 high and (int)(540 × 718
		// / 1750) = 221 wide.
		assertEquals(screenHeight - adHeight, thermometer.getLayoutParams().height);
		assertEquals((int) ((screenHeight - adHeight) * 718d / 1750d), thermometer.getLayoutParams().width);
		// The feels-like arrow stays hidden until an outdoor reading gives it a value.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.feels_like).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ad_layout).getVisibility());
		// With hints_pref at its default the long-press hint is shown.
		TextView hint = (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
		assertEquals(" Long press on thermometer\n to set location.", hint.getText().toString());
	}

	@Test
	public void sensorReadingMovesTheCurtainAndShowsBothScales() throws Exception {
		Sensor sensor = addTemperatureSensor();
		launch();
		sense(sensor, 20f);
		// 20 °C gives 20 × 9/5 + 32 = 68 °F.
		assertEquals("20°C", text(R.id.celsius_digital));
		assertEquals("68°F", text(R.id.fahrenheit_digital));
		View curtain = main.findViewById(R.id.curtain);
		Animation slide = curtain.getAnimation();
		Transformation end = new Transformation();
		// Evaluating at start time plus duration gives the end of the slide, whatever time the
		// looper has reached; matrix[5] is the vertical translation.
		slide.getTransformation(slide.getStartTime() + slide.getDuration(), end);
		float[] matrix = new float[9];
		end.getMatrix().getValues(matrix);
		// 20 °C lifts the curtain by 0.789 * 47.5 / 82.5 of its height.
		assertEquals(-0.789 * 47.5 / 82.5 * curtain.getHeight(), matrix[5], 1.0);
		// Only the first event after a registration counts.
		sense(sensor, 30f);
		assertEquals("20°C", text(R.id.celsius_digital));
	}

	@Test
	public void thisLocationTakesANewSensorReading() throws Exception {
		Sensor sensor = addTemperatureSensor();
		launch();
		sense(sensor, 20f);
		// Setting another title first shows that the item restores the device title, rather than
		// leaving it as it was.
		main.setTitle("Temperature Outdoors");
		chooseContextItem(R.id.this_location);
		assertEquals("Temperature Near My Device", main.getTitle().toString());
		// Choosing this_location registers the listener again, so this event is taken, unlike the
		// second event in the test above; 25 °C is 77 °F.
		sense(sensor, 25f);
		assertEquals("25°C", text(R.id.celsius_digital));
		assertEquals("77°F", text(R.id.fahrenheit_digital));
	}

	@Test
	public void thisLocationIsHiddenWithoutASensor() throws Exception {
		launch();
		main.findViewById(R.id.mercury_thermometer_2).performClick();
		idle();
		assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getAdapter().getItem(0).toString()
				.equals(main.getString(R.string.this_location)));
	}

	@Test
	public void settingsButtonThermometerAndLocationsItemOpenTheMenus() throws Exception {
		addTemperatureSensor();
		launch();
		ArrayList<View> found = new ArrayList<>();
		// The settings button is found by its label under screenView; found.get(0) throws if no
		// view has that label.
		main.findViewById(R.id.screenView).findViewsWithText(found, main.getString(R.string.settings), View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		idle();
		// windowShows looks in the newest window, the popup the button opened, for the other-apps
		// entry.
		assertTrue(windowShows(main.getString(R.string.other_apps)));

		main.findViewById(R.id.mercury_thermometer_2).performClick();
		idle();
		// With a sensor the thermometer menu has four items, this_location among them.
		assertEquals(4, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getAdapter().getCount());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		idle();
		shadowOf(main).clickMenuItem(R.id.locations);
		idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(main.getString(R.string.this_location),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getAdapter().getItem(0).toString());
	}

	private boolean windowShows(String text) {
		// getViews lists the windows in the order they were added, so the last one is the most
		// recent popup or dialog.
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
		ArrayList<View> found = new ArrayList<>();
		windows.get(windows.size() - 1).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}

	@Test
	public void shareSendsTheShareTextThroughAChooser() throws Exception {
		launch();
		// clickMenuItem goes through Main's options handling; the chooser it starts carries the
		// send intent as EXTRA_INTENT.
		shadowOf(main).clickMenuItem(R.id.share_app);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Download from Google Play at https://play.google.com/store/apps/details?id=com.torlenex.dsthermometer",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void failedBannerShowsThePlaceholderWithItsLinkAndRetries() throws Exception {
		// The active network is saved so it can be restored, then cleared so that the banner
		// request fails at launch.
		NetworkInfo network = connectivity().getActiveNetworkInfo();
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		launch();
		View placeholder = main.findViewById(R.id.ad_image);
		assertEquals(View.VISIBLE, placeholder.getVisibility());
		// Error 2 (no network) leaves the placeholder without a link.
		assertFalse(placeholder.hasOnClickListeners());

		shadowOf(connectivity()).setActiveNetworkInfo(network);
		// Advancing the looper 30 seconds runs the banner's delayed retry with the network
		// restored. After that the placeholder links to another app's store page.
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		assertTrue(placeholder.performClick());
		assertEquals("https://play.google.com/store/apps/details?id=com.torlenex.android.gpswaypointsnavigator",
				shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void backShowsTheInterstitialAndFinishesWithoutAPurchase() throws Exception {
		launch();
		// onKeyDown returns true, so Main handles back itself: it shows the interstitial and
		// finishes. The purchase item is still in the menu because nothing was bought.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(main.isFinishing());
		assertNotNull(shadowOf(main).getOptionsMenu().findItem(R.id.purchase));
	}
}
