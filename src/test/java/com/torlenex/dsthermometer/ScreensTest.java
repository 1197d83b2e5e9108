/*
 * Opens each secondary screen as a user does, through Main's options menu, checks it, and then
 * relaunches Main to see the effect. Robolectric records started activities rather than running
 * them, so openFromMenu builds the recorded one itself.
 */
package com.torlenex.dsthermometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.ColorMatrixColorFilter;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.BillingService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Settings, other apps and the remove-ads purchase, each opened from Main's options menu. */
public class ScreensTest extends AppHost {
	@After
	public void storeAnswersUnpaid() {
		// Runs after every test, failed ones included, so a paid answer never carries over into
		// the next test.
		BillingService.setCompletesPurchasesForTest(false);
	}

	@Test
	public void settingsShowTheFourSettingsAndAColourIsAppliedOnResume() throws Exception {
		launch();
		PreferenceActivity settings = openFromMenu(R.id.action_settings, Preferences.class);
		// Only presence is checked, and the assertion message is the key, so a failure names the
		// missing setting.
		for (String key : new String[] {"hints_pref", "mercury_color_pref", "gps_progress_pref", "feels_like_pref"}) {
			assertTrue(key, settings.findPreference(key) != null);
		}

		ImageView mercury = (ImageView) main.findViewById(R.id.colored_mercury);
		prefs().edit().putString("mercury_color_pref", "1").commit();
		// The colour is read on resume, so pause then resume applies the new value without a
		// relaunch.
		controller.pause().resume();
		assertTrue(mercury.getColorFilter() instanceof ColorMatrixColorFilter);
		assertEquals(View.VISIBLE, mercury.getVisibility());
		// "1" tints the layer through a ColorMatrixColorFilter, while "5" hides the coloured layer
		// altogether.
		prefs().edit().putString("mercury_color_pref", "5").commit();
		controller.pause().resume();
		assertEquals(View.GONE, mercury.getVisibility());
	}

	@Test
	public void longPressHintIsHiddenWhenHintsPrefIsOff() throws Exception {
		// Written before launch, because the hint toast is shown while Main starts.
		prefs().edit().putBoolean("hints_pref", false).commit();
		launch();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void otherAppsListsBothAppsAndOpensTheChosenStorePage() throws Exception {
		launch();
		OtherApps otherApps = openFromMenu(R.id.other_apps, OtherApps.class);
		ListView list = otherApps.getListView();
		assertEquals(2, list.getAdapter().getCount());
		// Item 0 is the first entry of the other_apps array, whose package name ends the URL
		// checked below.
		shadowOf(list).performItemClick(0);
		Intent view = shadowOf(otherApps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.torlenex.android.polarisnavigation", view.getDataString());
	}

	@Test
	public void unpaidPurchaseRecordsNothingAndAdsStay() throws Exception {
		launch();
		PurchaseAds purchase = openFromMenu(R.id.purchase, PurchaseAds.class);
		// With the default unpaid answer, requestPurchase gives null and the screen stays open
		// with its message.
		purchase.findViewById(R.id.buy_button).performClick();
		assertEquals(purchase.getString(R.string.purchase_not_completed),
				((TextView) purchase.findViewById(R.id.purchase_text)).getText().toString());
		assertFalse(purchase.isFinishing());

		// A second launch reads the stored purchase state again; since nothing was written, the
		// ads and the purchase item stay.
		launch();
		assertEquals(View.VISIBLE, main.findViewById(R.id.ad_layout).getVisibility());
		assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.purchase).isVisible());
	}

	@Test
	public void completedPurchaseIsRecordedAndRemovesAdsAndTheBackTakeover() throws Exception {
		launch();
		PurchaseAds purchase = openFromMenu(R.id.purchase, PurchaseAds.class);
		// Switched after the screen is built but before the tap, which is when the purchase is
		// asked for.
		BillingService.setCompletesPurchasesForTest(true);
		purchase.findViewById(R.id.buy_button).performClick();
		assertTrue(purchase.isFinishing());
		assertTrue(app().getSharedPreferences("purchase_pref", 0).getBoolean("appIsPurchased", false));
		SQLiteDatabase history = app().openOrCreateDatabase("purchaseDb", 0, null);
		Cursor row = history.rawQuery("SELECT productId FROM history", null);
		assertTrue(row.moveToFirst());
		assertEquals("purchase_ads3", row.getString(0));
		row.close();

		// Only the history row: Main finds the purchase there too.
		app().getSharedPreferences("purchase_pref", 0).edit().clear().commit();
		launch();
		assertEquals(View.GONE, main.findViewById(R.id.ad_layout).getVisibility());
		assertFalse(shadowOf(main).getOptionsMenu().findItem(R.id.purchase).isVisible());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// With a purchase recorded, back is no longer taken over, and the activity does not finish
		// on this direct call.
		assertFalse(main.isFinishing());
	}

	/** Chooses the options item and starts the screen that it asks for, which must be of the given class. */
	private <T extends Activity> T openFromMenu(int itemId, Class<T> screen) {
		shadowOf(main).clickMenuItem(itemId);
		Intent started = shadowOf(main).getNextStartedActivity();
		// A wrong screen fails here, with both class names in the message, rather than later at a
		// cast.
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}
}
