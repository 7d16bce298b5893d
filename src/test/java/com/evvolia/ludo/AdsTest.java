/*
 * Sends the ad messages through the engine's message path to a launched Ludo. It checks each ad
 * view's visibility and how many interstitials were shown.
 */
package com.evvolia.ludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class AdsTest extends LudoTestCase {

    @Test
    public void bannerShowsAndHides() {
        Ludo ludo = launch();
        View banner = ludo.myAdmob.getBannerAd();
        assertEquals(View.GONE, banner.getVisibility());
        message(Ludo.MSG_SHOWBANDAD, 0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        message(Ludo.MSG_HIDEBANDAD, 0);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void middleShowsThenHidesWithTheInterstitial() {
        Ludo ludo = launch();
        View middle = ludo.myAdmob.getMiddleAd();
        // Read before the message so that only the interstitials this test causes are counted.
        int shown = InterstitialAd.getShownCount();
        message(Ludo.MSG_SHOWMIDAD, 0);
        assertEquals(View.VISIBLE, middle.getVisibility());
        message(Ludo.MSG_HIDEMIDAD, 0);
        assertEquals(View.GONE, middle.getVisibility());
        // Hiding the middle ad also leaves the banner gone and shows exactly one interstitial.
        assertEquals(View.GONE, ludo.myAdmob.getBannerAd().getVisibility());
        assertEquals(shown + 1, InterstitialAd.getShownCount());
    }

    @Test
    public void fullScreenShowsTheLoadedInterstitialAndLoadsTheNext() {
        launch();
        int shown = InterstitialAd.getShownCount();
        message(Ludo.MSG_FULLAD, 0);
        assertEquals(shown + 1, InterstitialAd.getShownCount());
        // A second message shows another one, so each show leaves a new interstitial ready.
        message(Ludo.MSG_FULLAD, 0);
        assertEquals(shown + 2, InterstitialAd.getShownCount());
    }

    @Test
    @Config(qualifiers = "w480dp-h300dp-land-mdpi")
    public void noBannerOnATooSmallScreen() {
        Ludo ludo = launch();
        assertNull(ludo.myAdmob.getBannerAd());
        message(Ludo.MSG_SHOWBANDAD, 0);
        assertEquals(View.GONE, ludo.myAdmob.getMiddleAd().getVisibility());
    }
}
