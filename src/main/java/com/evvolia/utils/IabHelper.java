/*
 * Runs setup, inventory, purchase and consume calls against BillingService, each posted to the
 * main looper. Every listener therefore runs later on the main thread, never inside the call that
 * asked. A purchase takes two steps: launchPurchaseFlow records its request code and listener,
 * then handleActivityResult matches that code and fires the listener once. After dispose, queued
 * calls are dropped and any new call throws.
 */
package com.evvolia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.BillingService;

import java.util.List;
import java.util.Map;

/**
 * Buys and consumes the game's items through the store's billing service. Every answer reaches its
 * listener later, on the main thread.
 */
public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private static final String TAG = "IabHelper";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPackageName;
    private final String mGameId;
    private boolean mDebugLog = false;
    /**
     * Once dispose sets it, post throws instead of queueing, and nothing here clears it again.
     */
    private boolean mDisposed = false;
    /**
     * Request code and listener of the one purchase in flight. A second launchPurchaseFlow before
     * the first answer replaces both, and the first listener is then never called.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String gameId, String freeGame) {
        mPackageName = ctx.getPackageName();
        mGameId = gameId;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        post(new Runnable() {
            public void run() {
                // Whatever code BillingService answers becomes the result, so any nonzero code
                // reaches the listener as a failure.
                int response = BillingService.isBillingSupported(mPackageName);
                listener.onIabSetupFinished(log(new IabResult(response, "Setup of " + mGameId)));
            }
        });
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        queryInventoryAsync(true, null, listener);
    }

    public void queryInventoryAsync(boolean querySkuDetails, final List<String> moreSkus, final QueryInventoryFinishedListener listener) {
        post(new Runnable() {
            public void run() {
                Inventory inv = new Inventory();
                // Entries map purchase token to sku, and a non-null moreSkus keeps only the owned
                // skus it lists. The inventory is keyed by sku, so two tokens for one sku leave
                // just one Purchase.
                for (Map.Entry<String, String> owned : BillingService.getPurchases(mPackageName).entrySet()) {
                    if (moreSkus == null || moreSkus.contains(owned.getValue()))
                        inv.mPurchaseMap.put(owned.getValue(), new Purchase(owned.getValue(), owned.getKey()));
                }
                // Always response 0, so the listener sees success whatever was found.
                listener.onQueryInventoryFinished(log(new IabResult(0, "Inventory")), inv);
            }
        });
    }

    /**
     * Asks the store to buy sku. The store answers as its purchase screen would, with a result
     * that handleActivityResult reads for the flow with this request code.
     */
    public void launchPurchaseFlow(Activity act, final String sku, final int requestCode, OnIabPurchaseFinishedListener listener) {
        // Stored before posting, so that handleActivityResult on the main thread finds this flow's
        // code and listener.
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        post(new Runnable() {
            public void run() {
                // Fed in as if the purchase screen had returned RESULT_OK, so the response code
                // inside the Intent alone decides success.
                handleActivityResult(requestCode, Activity.RESULT_OK, BillingService.buy(mPackageName, sku));
            }
        });
    }

    /**
     * Returns whether the result belongs to the purchase flow that this helper started, and then
     * tells that flow's listener how the purchase ended.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mPurchaseListener == null)
            return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before the listener runs, so a repeated result for the same code returns false
        // and the listener fires at most once.
        mPurchaseListener = null;
        // Missing data or a missing extra gives -1.
        int response = data == null ? -1 : data.getIntExtra(BillingService.RESPONSE_CODE, -1);
        if (resultCode != Activity.RESULT_OK || response != BillingService.RESULT_OK) {
            // A 0 response with a non-OK resultCode is turned into -1, so this branch always
            // reports failure. For example, RESULT_CANCELED with response 0 gives IabResult(-1),
            // while response 1 stays 1, and the purchase passed is null.
            listener.onIabPurchaseFinished(log(new IabResult(response == 0 ? -1 : response, "Purchase failed")), null);
        } else {
            Purchase purchase = new Purchase(data.getStringExtra(BillingService.PRODUCT_ID), data.getStringExtra(BillingService.PURCHASE_TOKEN));
            listener.onIabPurchaseFinished(log(new IabResult(0, "Purchase of " + purchase.getSku())), purchase);
        }
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        post(new Runnable() {
            public void run() {
                int response = BillingService.consume(mPackageName, purchase.mToken);
                listener.onConsumeFinished(purchase, log(new IabResult(response, "Consume of " + purchase.getSku())));
            }
        });
    }

    public void dispose() {
        mDisposed = true;
        // Drops callbacks posted but not yet run, so their listeners are never called.
        mHandler.removeCallbacksAndMessages(null);
        mPurchaseListener = null;
    }

    private void post(Runnable call) {
        if (mDisposed)
            throw new IllegalStateException("IabHelper was disposed of.");
        mHandler.post(call);
    }

    private IabResult log(IabResult result) {
        if (mDebugLog)
            Log.d(TAG, result.toString());
        return result;
    }
}
