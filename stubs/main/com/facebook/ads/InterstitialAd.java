/*
 * Stand-in for the second ad service's interstitial (the ad services are not rebuilt here). A load
 * is answered later on the main thread, as the network would, with an ad; a shown ad is displayed
 * and closed at once. getShownCount() tells how many were shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private static int shownCount = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener adListener;
    private boolean loaded = false;

    /**
     * The context and placement id are ignored here, while the library's interstitial requests ads
     * for its placement id.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public static int getShownCount() {
        return shownCount;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null)
                    adListener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        shownCount++;
        if (adListener != null) {
            adListener.onInterstitialDisplayed(this);
            adListener.onInterstitialDismissed(this);
        }
    }
}
