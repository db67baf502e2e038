/*
 * Stand-in for the store's in-app billing, which is not rebuilt here. It answers "not purchased"
 * for every product. Only a test's own call to setPurchasedForTest records a purchase.
 */
package com.android.vending.billing;

import java.util.HashMap;
import java.util.Map;

public final class InAppBilling {

    private static final Map<String, Long> purchases = new HashMap<>();

    private InAppBilling() {
    }

    /** The time the product was bought, in ms since 1970 UTC, or null when it is not purchased. */
    public static synchronized Long getPurchaseTime(String productId) {
        return purchases.get(productId);
    }

    /** For tests only: records a purchase of the product at the given time; null takes it back. */
    public static synchronized void setPurchasedForTest(String productId, Long purchaseTime) {
        if (purchaseTime == null) {
            purchases.remove(productId);
        } else {
            purchases.put(productId, purchaseTime);
        }
    }
}
