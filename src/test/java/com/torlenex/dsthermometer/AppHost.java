/*
 * Gives the test classes one way to drive the app. A test first sets the device and preferences
 * up, then launches Main, then feeds it sensor events and GPS fixes, running the main looper after
 * each so that results are on screen before the assertions. Anything Main reads while starting
 * must be set before launch, because setup runs create, start and resume in one step. controller
 * and main hold the activity from the latest launch, and each launch replaces them.
 */
package com.torlenex.dsthermometer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.Adapter;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;

import weatherstub.WeatherServer;

/**
 * The host's part of running the app under Robolectric, shared by the start and the tests: it
 * launches Main through the manifest's launcher intent, gives the device a temperature sensor,
 * a GPS fix and the weather service stand-in, and runs the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
	protected ActivityController<? extends Main> controller;
	protected Main main;
	private WeatherServer weather;
	private int fixes = 0;

	@Before
	public void runBackgroundTasksInline() {
		// Each AsyncTask runs when it is started; its result still waits for the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopWeather() {
		if (weather != null) {
			weather.stop();
		}
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	protected static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	/** Starts the weather service stand-in and points the app's setting at it. */
	protected void startWeather() throws IOException {
		// The places file path is resolved against the working directory, so the tests must run
		// from the project root.
		weather = new WeatherServer(Paths.get("stubs/weather/places.csv"));
		// start returns the server's URL, which replaces weather_service_pref; later writes to
		// that key redirect Main's requests, as WeatherTest does.
		prefs().edit().putString("weather_service_pref", weather.start()).commit();
	}

	protected static Sensor addTemperatureSensor() {
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE);
		// Call this before launch: Main looks for the sensor while starting, and without one the
		// this_location menu item is hidden.
		shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
		return sensor;
	}

	protected Main launch() throws ClassNotFoundException {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		// The class comes from the manifest's launcher entry, so whatever launcher activity is
		// declared runs; asSubclass throws ClassCastException if it is not a Main.
		Class<? extends Main> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Main.class);
		controller = Robolectric.buildActivity(activity, launcher).setup();
		main = controller.get();
		idle();
		return main;
	}

	protected static void sense(Sensor sensor, float celsius) {
		shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {celsius}).build());
		idle();
	}

	/** A GPS fix; each comes an hour after the last, as Main asks for at most one an hour. */
	protected void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		// ++fixes gives the first fix one hour of elapsed time, the second two hours, and so on;
		// the counter starts at zero in each test because JUnit makes a new instance per test.
		location.setElapsedRealtimeNanos(TimeUnit.HOURS.toNanos(++fixes));
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		idle();
	}

	protected static void idle() {
		// idle runs only work that is due now; delayed work such as animations needs idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** Taps the thermometer, as a user opens the location menu, and chooses the item. */
	protected void chooseContextItem(int id) {
		main.findViewById(R.id.mercury_thermometer_2).performClick();
		idle();
		// The latest alert dialog is the menu the click just opened. Items are matched by id, so
		// their order, which changes with the sensor, does not matter.
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		Adapter items = shadowOf(menu).getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			if (((MenuItem) items.getItem(i)).getItemId() == id) {
				shadowOf(menu).clickOnItem(i);
				idle();
				return;
			}
		}
		// Fails the test when the item is absent, for example this_location on a device without a
		// sensor.
		throw new AssertionError("the location menu does not show item " + id);
	}

	protected static ConnectivityManager connectivity() {
		return (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
