/*
 * Stand-in for the store's billing service, which is not rebuilt here. It answers unpaid: every
 * purchase fails until a test's own call to setPaid(true). A paid item stays owned until consumed.
 */
package com.android.vending.billing;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class BillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_NOT_OWNED = 8;
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String PRODUCT_ID = "productId";
    public static final String PURCHASE_TOKEN = "purchaseToken";

    private static boolean paid = false;
    private static int lastToken = 0;
    private static final Map<String, String> owned = new HashMap<>();

    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static int isBillingSupported(String packageName) {
        return RESULT_OK;
    }

    /** Answers a purchase as the store's purchase screen does: the response code and the item bought. */
    public static synchronized Intent buy(String packageName, String sku) {
        Intent answer = new Intent();
        if (!paid)
            return answer.putExtra(RESPONSE_CODE, RESULT_USER_CANCELED);
        String token = packageName + "." + (++lastToken);
        owned.put(token, sku);
        return answer.putExtra(RESPONSE_CODE, RESULT_OK).putExtra(PRODUCT_ID, sku).putExtra(PURCHASE_TOKEN, token);
    }

    /** The purchase tokens of the items owned and not yet consumed, with their skus. */
    public static synchronized Map<String, String> getPurchases(String packageName) {
        return new HashMap<>(owned);
    }

    public static synchronized int consume(String packageName, String token) {
        return owned.remove(token) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }
}
