/*
 * Gives every test its launch of Ludo through Robolectric's activity lifecycle. Its own start test
 * prints the recorded calls for a reader.
 */
package com.evvolia.ludo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: launches Ludo as Android does and prints each call that the engine received.
 */
@RunWith(RobolectricTestRunner.class)
public class LudoLauncher {

    /** Creates, starts and resumes Ludo, then runs what the main thread was handed. */
    public static ActivityController<Ludo> launch(Intent intent) {
        // Cleared first so the list holds only this launch's calls.
        ShadowLudo.calls.clear();
        ActivityController<Ludo> ludo = Robolectric.buildActivity(Ludo.class, intent).create().start().resume();
        // Runs the work posted during create, start and resume before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return ludo;
    }

    @Test
    public void start() {
        launch(null);
        for (String call : ShadowLudo.calls)
            System.out.println(call);
    }
}
