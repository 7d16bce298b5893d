/*
 * Pairs a sku with its store token; the token stays package-private so that IabHelper can consume
 * by it.
 */
package com.evvolia.utils;

/**
 * An item bought from the store and not yet consumed.
 */
public class Purchase {
    private final String mSku;
    final String mToken;

    Purchase(String sku, String token) {
        mSku = sku;
        mToken = token;
    }

    public String getSku() {
        return mSku;
    }
}
