/*
 * Charges an item through the engine's charge message. It checks either the failure dialog, or the
 * call back to the engine and the store's owned items.
 */
package com.evvolia.ludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.vending.billing.BillingService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

public class PurchaseTest extends LudoTestCase {

    @After
    public void unpaid() {
        BillingService.setPaid(false);
    }

    @Test
    public void unpaidPurchaseFails() {
        launch();
        message(Ludo.MSG_CHARGE, 1);
        assertEquals("Failed to purchase the Item", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(Collections.emptyList(), ShadowLudo.calls);
    }

    @Test
    public void paidPurchaseIsConsumedAndCharged() {
        BillingService.setPaid(true);
        launch();
        message(Ludo.MSG_CHARGE, 2);
        // A paid charge of item 2 sends only this call and leaves nothing owned, so the purchase
        // was consumed.
        assertEquals(Collections.singletonList("doneIntMessage(122, 2, 0, 0)"), ShadowLudo.calls);
        assertTrue(BillingService.getPurchases("com.bririnix.ludogame").isEmpty());
    }
}
