/*
 * Sets the device up from system properties, launches Main, and feeds it the reading and the fix.
 * It then lets the animations run, prints the title and readings, and renders the decor view to a
 * PNG. The sensor and the weather server must be in place before launch, so Main finds them while
 * starting; the fix comes after launch, once Main listens.
 */
package com.torlenex.dsthermometer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start: Main under Robolectric, as its launcher starts it. Not one of the tests; run it
 * with mvn test -Dtest=Start, adding -Dsensor=CELSIUS for an ambient temperature sensor and its
 * reading, or -Dlat=.. -Dlon=.. for a GPS fix answered by the weather service stand-in. It prints
 * what the screen shows and saves it as target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppHost {
	@Test
	public void start() throws Exception {
		String celsius = System.getProperty("sensor");
		String latitude = System.getProperty("lat");
		// Without -Dsensor no sensor is added, so Main starts as it would on a device lacking one.
		Sensor sensor = celsius == null ? null : addTemperatureSensor();
		if (latitude != null) {
			startWeather();
		}
		launch();
		if (sensor != null) {
			sense(sensor, Float.parseFloat(celsius));
		}
		if (latitude != null) {
			// -Dlon must come with -Dlat; otherwise parseDouble gets null and throws
			// NullPointerException.
			fix(Double.parseDouble(latitude), Double.parseDouble(System.getProperty("lon")));
		}
		// Lets the curtain and the feels-like arrow finish their animations.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));

		System.out.println("Title: " + main.getTitle());
		System.out.println("Reading: " + text(R.id.celsius_digital) + " / " + text(R.id.fahrenheit_digital));
		if (main.findViewById(R.id.feels_like).getVisibility() == View.VISIBLE) {
			System.out.println("Feels like: " + text(R.id.feels_like).replace('\n', ' '));
		}
		View screen = main.getWindow().getDecorView();
		// The picture is drawn at the current time, so it shows where the animations left each view.
		ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
		// The qualifiers make the display 360 × 640 dp at xhdpi, that is 720 × 1280 pixels.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality of 100 has no effect; the target folder must already
			// exist, because FileOutputStream does not create it.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: target/screen.png");
	}
}
