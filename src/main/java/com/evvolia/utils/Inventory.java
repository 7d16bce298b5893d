/*
 * Filled by IabHelper through the package-private map, with one Purchase per sku; a later entry
 * replaces an earlier one.
 */
package com.evvolia.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The items that the store holds for this game and that are not consumed yet, by sku.
 */
public class Inventory {
    final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();
}
