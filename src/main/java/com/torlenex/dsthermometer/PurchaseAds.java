/*
 * Asks for the purchase_ads3 product when the buy button is tapped. A null order id leaves the
 * screen open with a not-completed message. An order id is stored twice, as a purchase_pref flag
 * and as a history row in purchaseDb, and then the screen closes.
 */
package com.torlenex.dsthermometer;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.BillingService;

/**
 * Remove-ads screen: asks the store's billing to buy purchase_ads3 and, once paid, records the
 * purchase where Main reads it.
 */
public class PurchaseAds extends Activity {
	static final String PRODUCT_ID = "purchase_ads3";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_ads);
		findViewById(R.id.buy_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// requestPurchase answers at once with an order id or null; the tests switch its
				// answer with BillingService.setCompletesPurchasesForTest.
				String orderId = BillingService.requestPurchase(PRODUCT_ID);
				if (orderId == null) {
					((TextView) findViewById(R.id.purchase_text)).setText(R.string.purchase_not_completed);
					return;
				}
				recordPurchase(orderId);
				finish();
			}
		});
	}

	private void recordPurchase(String orderId) {
		getSharedPreferences("purchase_pref", MODE_PRIVATE).edit().putBoolean("appIsPurchased", true).commit();
		ContentValues row = new ContentValues();
		row.put(Main.HISTORY_ORDER_ID_COL, orderId);
		row.put(Main.HISTORY_STATE_COL, 0);
		row.put(Main.HISTORY_PRODUCT_ID_COL, PRODUCT_ID);
		row.put(Main.HISTORY_DEVELOPER_PAYLOAD_COL, "");
		row.put(Main.HISTORY_PURCHASE_TIME_COL, System.currentTimeMillis());
		// The database is opened through the application context and closed right after the
		// insert. Main finds the purchase in this table even after purchase_pref has been cleared,
		// as ScreensTest checks.
		SQLiteDatabase historyDb = getApplicationContext().openOrCreateDatabase("purchaseDb", MODE_PRIVATE, null);
		historyDb.insert(Main.PURCHASE_HISTORY_TABLE_NAME, null, row);
		historyDb.close();
	}
}
