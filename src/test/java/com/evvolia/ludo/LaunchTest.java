/*
 * Launches Ludo and checks the calls it sends the engine at start, in order: version, cross
 * settings, nation and language. It also checks how the default Locale and network country pick
 * the codes, and how a push_url extra changes the cross settings.
 */
package com.evvolia.ludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Locale;

public class LaunchTest extends LudoTestCase {

    /**
     * The %d is the cross type and the %s the notification URL; the rest must match as written.
     */
    private static final String CROSS = "NativeCrossSet(AOS_PACKAGE, webp, 720, %d, com.bririnix.ludogame, %s, 1)";
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void launchTellsTheEngineVersionNationLanguageAndCross() {
        // LudoLauncher.launch is called directly because LudoTestCase.launch would clear these
        // launch calls.
        Ludo ludo = LudoLauncher.launch(null).get();
        // Compared as a list, so the order matters too; with no push_url the cross type is 1.
        assertEquals(Arrays.asList("doneVerCode(1, 1.0)",
                String.format(CROSS, 1, "http://notifications.example/Game_Notification/game_notification.json"),
                "doneGooglePlayNation(none)", "doneLanguageCode(0)"), ShadowLudo.calls);
        assertNotNull(Ludo.mHelper);
        assertNotNull(ludo.myAdmob.getMiddleAd());
        assertSame(ludo, ludo.gdprManager.activity);
        assertSame(ludo, ludo.moreManager.activity);
    }

    @Test
    public void languageAndCountryCodes() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("kr");
        Locale[] locales = {Locale.KOREAN, Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, new Locale("xx")};
        // Expected codes for the locales in the same order; the unknown language xx gives 0.
        int[] codes = {1, 9, 3, 0};
        for (int i = 0; i < locales.length; i++) {
            Locale.setDefault(locales[i]);
            // Each launch clears the recorded calls first, so the contains checks see only this
            // locale's launch.
            LudoLauncher.launch(null);
            assertTrue(ShadowLudo.calls.contains("doneGooglePlayNation(kr)"));
            assertTrue(ShadowLudo.calls.contains("doneLanguageCode(" + codes[i] + ")"));
        }
    }

    @Test
    public void pushUrlSelectsCrossType0() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), Ludo.class).putExtra("push_url", "http://push.example/p.json");
        LudoLauncher.launch(push);
        assertTrue(ShadowLudo.calls.contains(String.format(CROSS, 0, "http://push.example/p.json")));
    }
}
