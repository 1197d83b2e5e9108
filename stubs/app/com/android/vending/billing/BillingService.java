/*
 * Stand-in for the app store's in-app billing service, which is not rebuilt here. It answers
 * every purchase unpaid; only a test's own call to setCompletesPurchasesForTest makes it answer
 * that a purchase completed.
 */
package com.android.vending.billing;

import java.util.UUID;

public final class BillingService {
	private static boolean completesPurchases = false;

	private BillingService() {
	}

	/** Returns the order id of a completed purchase, or null when it was not paid. */
	public static String requestPurchase(String productId) {
		return completesPurchases ? "order-" + UUID.randomUUID() : null;
	}

	public static void setCompletesPurchasesForTest(boolean completes) {
		completesPurchases = completes;
	}
}
