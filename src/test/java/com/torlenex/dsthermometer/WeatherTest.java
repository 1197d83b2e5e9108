/*
 * Drives Main's outdoor paths against a local weather server that is started before every test,
 * using GPS fixes and typed place names as input. Each test launches Main, which shows a progress
 * dialog until the first fix arrives. It then moves Main through fixes, the location menu, the
 * name dialog and connectivity changes, and checks the title, the readouts, the feels-like arrow
 * and the alerts.
 */
package com.torlenex.dsthermometer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Outdoor temperatures, saved places and the feels-like arrow, through the weather stand-in. */
public class WeatherTest extends AppHost {
	/**
	 * The tests expect 33 °C with a heat index for Miami, a wind chill for Reykjavik, and no
	 * feels-like arrow for Lisbon.
	 */
	private static final double[] MIAMI = {25.7, -80.1};
	private static final double[] REYKJAVIK = {64.1, -21.9};
	private static final double[] LISBON = {38.7, -9.1};

	@Before
	public void startWeatherService() throws Exception {
		startWeather();
	}

	@Test
	public void firstFixShowsTheOutdoorTemperatureAndClosesTheProgressDialog() throws Exception {
		launch();
		// Right after launch, the latest dialog is the GPS progress dialog.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		fix(MIAMI[0], MIAMI[1]);
		assertFalse(progress.isShowing());
		assertEquals("Temperature Outdoors", main.getTitle().toString());
		assertEquals("33°C", text(R.id.celsius_digital));
		// 33 °C is 91.4 °F, shown as 91.
		assertEquals("91°F", text(R.id.fahrenheit_digital));

		// The outside item and a connectivity change both ask the service again.
		((TextView) main.findViewById(R.id.celsius_digital)).setText("");
		// The readout was cleared first, so a value here proves the new request wrote it again.
		chooseContextItem(R.id.outside);
		assertEquals("33°C", text(R.id.celsius_digital));
		((TextView) main.findViewById(R.id.celsius_digital)).setText("");
		// A bare CONNECTIVITY_ACTION broadcast is enough to reach Main's receiver, which asks
		// again while the network is up.
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals("33°C", text(R.id.celsius_digital));
	}

	@Test
	public void progressDialogClosesOnTheSecondBackOrIsHiddenBySetting() throws Exception {
		launch();
		Dialog progress = ShadowDialog.getLatestDialog();
		// The first back press, down and up, only warns with a toast; the second down closes the
		// dialog.
		progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(progress.isShowing());
		assertEquals("Press Back Again To Close", ShadowToast.getTextOfLatestToast());
		progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(progress.isShowing());

		// The reset drops the first launch's dialog, so null below proves the second launch opened
		// none.
		ShadowDialog.reset();
		prefs().edit().putBoolean("gps_progress_pref", true).commit();
		launch();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void outdoorAlertsTellWhatIsMissing() throws Exception {
		NetworkInfo network = connectivity().getActiveNetworkInfo();
		// With no network at launch, Main alerts that it needs GPS or internet. After that, the
		// outside item names what is missing: internet first, then GPS, and with both present it
		// searches for satellites.
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		launch();
		assertEquals("Requires GPS/Internet", latestAlertTitle());
		chooseContextItem(R.id.outside);
		assertEquals("No Internet Connection", latestAlertTitle());

		shadowOf(connectivity()).setActiveNetworkInfo(network);
		LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		chooseContextItem(R.id.outside);
		assertEquals("GPS Not Active", latestAlertTitle());

		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		chooseContextItem(R.id.outside);
		assertEquals("Searching Satellites", latestAlertTitle());
	}

	@Test
	public void unknownPlaceErrorReplyAndUnreachableServiceEndInUnableToMatch() throws Exception {
		launch();
		saveLocation("Atlantis");
		// Atlantis is a name the server does not match, so the search ends in an alert.
		assertTrue(latestAlertMessage().startsWith("Unable to match location."));

		// The whole name is asked for, so "Lisbon & 100%" is neither read as Lisbon nor a crash.
		ShadowAlertDialog.reset();
		saveLocation("Lisbon & 100%");
		assertTrue(latestAlertMessage().startsWith("Unable to match location."));

		ShadowAlertDialog.reset();
		int closedPort;
		// Binding port 0 picks a free port; closing the socket leaves nothing listening there, so
		// requests to it are refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		prefs().edit().putString("weather_service_pref", "http://127.0.0.1:" + closedPort + "/data/2.5/weather").commit();
		// With the service unreachable, a fix ends in the same alert and leaves the device title
		// in place.
		fix(MIAMI[0], MIAMI[1]);
		assertTrue(latestAlertMessage().startsWith("Unable to match location."));
		assertEquals("Temperature Near My Device", main.getTitle().toString());

		// An error reply without readings, such as a refused key, is a failure too.
		ShadowAlertDialog.reset();
		// Answers every path with 401 and a JSON body that holds no temperature.
		HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		refusing.createContext("/", exchange -> {
			byte[] body = "{\"cod\":401,\"message\":\"Invalid API key\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(401, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		refusing.start();
		prefs().edit().putString("weather_service_pref", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/data/2.5/weather").commit();
		chooseContextItem(R.id.outside);
		// The request has already completed inside chooseContextItem's idle, because background
		// tasks run inline, so the server can be stopped at once.
		refusing.stop(0);
		assertTrue(latestAlertMessage().startsWith("Unable to match location."));
	}

	@Test
	public void feelsLikeArrowShowsHeatIndexOrWindChillAndOpensItsDialog() throws Exception {
		launch();
		fix(MIAMI[0], MIAMI[1]);
		TextView arrow = (TextView) main.findViewById(R.id.feels_like);
		assertEquals(View.VISIBLE, arrow.getVisibility());
		// The arrow shows the feels-like value in both scales on two lines; 43 °C is 109.4 °F,
		// shown as 109.
		assertEquals("43°C\n109°F", arrow.getText().toString());
		assertEquals("Heat Index Temperature\n43°C / 109°F", tapArrow(arrow));

		fix(REYKJAVIK[0], REYKJAVIK[1]);
		chooseContextItem(R.id.outside);
		assertEquals("-9°C\n15°F", arrow.getText().toString());
		assertEquals("Wind Chill Temperature\n-9°C / 15°F", tapArrow(arrow));

		fix(LISBON[0], LISBON[1]);
		chooseContextItem(R.id.outside);
		// Lisbon gets no feels-like value, so the arrow stays hidden.
		assertEquals(View.INVISIBLE, arrow.getVisibility());

		// With feels_like_pref off, the arrow stays hidden even for Miami, which showed one above.
		prefs().edit().putBoolean("feels_like_pref", false).commit();
		fix(MIAMI[0], MIAMI[1]);
		chooseContextItem(R.id.outside);
		assertEquals("33°C", text(R.id.celsius_digital));
		assertEquals(View.INVISIBLE, arrow.getVisibility());
	}

	private String tapArrow(TextView arrow) {
		// The arrow drops, then rises to its value; only then does a tap open the dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertTrue(arrow.performClick());
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.infoText)).getText().toString();
	}

	@Test
	public void savedPlaceIsCleanedStoredAndShownOnce() throws Exception {
		launch();
		Dialog nameDialog = saveLocation("Cape Town");
		assertFalse(nameDialog.isShowing());
		assertEquals("Temperature in Cape Town", main.getTitle().toString());
		assertEquals("20°C", text(R.id.celsius_digital));
		assertEquals("68°F", text(R.id.fahrenheit_digital));

		// Quote marks are stripped from the name, as Lis"bon becomes Lisbon below. A lone quote
		// leaves an empty name, so the dialog stays open and nothing is saved.
		assertTrue(saveLocation("'").isShowing());
		// Saving the same name again gives an alert instead of a second entry.
		saveLocation("Cape Town");
		assertEquals("Cape Town has previously been entered.", latestAlertMessage());

		saveLocation("Lis\"bon");
		assertEquals("Temperature in Lisbon", main.getTitle().toString());
		chooseContextItem(R.id.my_locations);
		assertArrayEquals(new CharSequence[] {"Cape Town", "Lisbon"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
	}

	@Test
	public void myLocationsListsSavedPlacesAndShowsTheChosenOne() throws Exception {
		launch();
		chooseContextItem(R.id.my_locations);
		assertEquals("You have not saved any locations", latestAlertMessage());

		saveLocation("Miami");
		saveLocation("Lisbon");
		chooseContextItem(R.id.my_locations);
		ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("My Locations", list.getTitle().toString());
		// Miami was saved first but is listed second, because the list is sorted by name; index 1
		// therefore picks Miami.
		assertArrayEquals(new CharSequence[] {"Lisbon", "Miami"}, list.getItems());
		list.clickOnItem(1);
		idle();
		assertEquals("Temperature in Miami", main.getTitle().toString());
		assertEquals("33°C", text(R.id.celsius_digital));

		// Without a network, the my_locations item gives an alert instead of the list.
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		chooseContextItem(R.id.my_locations);
		assertTrue(latestAlertMessage().startsWith("An internet connection is required."));
	}

	/**
	 * Opens the name dialog from the location menu, types the name and taps save. The dialog is
	 * returned so a test can check whether it closed.
	 */
	private Dialog saveLocation(String name) {
		chooseContextItem(R.id.select_location);
		Dialog nameDialog = ShadowDialog.getLatestDialog();
		((EditText) nameDialog.findViewById(R.id.location_name)).setText(name);
		nameDialog.findViewById(R.id.save_location_name_button).performClick();
		idle();
		return nameDialog;
	}

	private static String latestAlertTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	private static String latestAlertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
