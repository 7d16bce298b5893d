/*
 * Calls Ludo as the engine does, through NetworkJNI and engine messages, and checks what reaches
 * Android. That means toasts, started Intents, window flags, focus, touch dispatch and the calls
 * recorded back to the engine. Calls that post to the main thread are followed by idle, so their
 * work has run before the asserts.
 */
package com.evvolia.ludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.evvolia.utils.CrossManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

public class EngineCallsTest extends LudoTestCase {

    @Test
    public void toastShowsTheEnginesText() {
        launch();
        NetworkJNI.doMsgToast("Your turn");
        // The toast is posted, so it exists only after the main looper runs.
        idle();
        assertEquals("Your turn", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionIsToldAgain() {
        launch();
        message(Ludo.MSG_VERSION, 0);
        // Exactly one call is expected, so the version message sends nothing else back.
        assertEquals(Collections.singletonList("doneVerCode(1, 1.0)"), ShadowLudo.calls);
    }

    @Test
    public void shareStartsAChooserWithTheStoreLink() {
        Ludo ludo = launch();
        message(Ludo.MSG_SHARE_LINK, 0);
        Intent chooser = shadowOf(ludo).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Ludo Master", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the send Intent as its EXTRA_INTENT, which must carry the plain-text
        // type and the store link as text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.bririnix.ludogame", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreGamesOpensTheStorePage() {
        Ludo ludo = launch();
        NetworkJNI.doGameCall("com.example.chess");
        idle();
        // The package name from the engine goes straight into a market details URI.
        Intent store = shadowOf(ludo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.chess", store.getDataString());
    }

    @Test
    public void crossToastDropsEmptyText() {
        launch();
        CrossManager.cross_makeToast("");
        CrossManager.cross_makeToast(null);
        idle();
        // Neither empty nor null text makes a toast, so the count is still 0 after both.
        assertEquals(0, ShadowToast.shownToastCount());
        CrossManager.cross_makeToast("New game out");
        idle();
        assertEquals("New game out", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void crossCountryAndLanguage() {
        Ludo ludo = launch();
        // The country is set after launch and is still seen, so it is read at call time; the
        // language is the default Locale's toString.
        shadowOf((TelephonyManager) ludo.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("br");
        assertEquals("br", CrossManager.cross_getCountry());
        assertEquals(Locale.getDefault().toString(), CrossManager.cross_getLanguage());
    }

    @Test
    public void pauseAndResume() {
        ActivityController<Ludo> controller = LudoLauncher.launch(null);
        Ludo ludo = controller.get();
        // Cleared after launch so the list holds only what pausing sends.
        ShadowLudo.calls.clear();
        controller.pause();
        assertEquals(Collections.singletonList("doneAppPause(true)"), ShadowLudo.calls);
        // The keep-screen-on flag is off while paused and must come back on resume.
        assertEquals(0, ludo.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Focus is removed first, so the later assert proves that resume requests it again.
        ludo.getGLSurfaceView().clearFocus();
        controller.resume();
        assertTrue((ludo.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(ludo.getGLSurfaceView().isFocused());
    }

    @Test
    public void twoFingerTouchIsSwallowed() {
        // Made visible so dispatched touches reach the GL view.
        ActivityController<Ludo> controller = LudoLauncher.launch(null).visible();
        Ludo ludo = controller.get();
        final int[] touches = {0};
        ludo.getGLSurfaceView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touches[0]++;
                return true;
            }
        });
        assertTrue(ludo.dispatchTouchEvent(touch(1)));
        assertEquals(1, touches[0]);
        // A two-finger down is still reported as handled but never reaches the view's listener, so
        // the count stays 1.
        assertTrue(ludo.dispatchTouchEvent(touch(2)));
        assertEquals(1, touches[0]);
    }

    /**
     * Builds an ACTION_DOWN with one pointer per finger, with ids from 0, spaced 100 px apart at y
     * 300; touch(2) puts them at x 100 and 200.
     */
    private static MotionEvent touch(int fingers) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + 100 * i;
            coords[i].y = 300;
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
