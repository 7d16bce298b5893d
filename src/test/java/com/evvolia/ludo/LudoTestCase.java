/*
 * Helpers shared by the Ludo tests. Launching, sending messages and waiting all end by running the
 * main looper, so each returns with the work it set off already done on the main thread.
 */
package com.evvolia.ludo;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts Ludo as the launcher does and drives it as the engine and Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LudoTestCase {

    /** Ludo as the launcher starts it, with the engine's calls of the launch put aside. */
    static Ludo launch() {
        Ludo ludo = LudoLauncher.launch(null).get();
        ShadowLudo.calls.clear();
        return ludo;
    }

    /** Runs what the main thread was handed. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the background work of the AsyncTasks started so far, then runs what they handed on. */
    static void finishBackground() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks in order, so this one counts down only after every task
        // queued before it; the wait is capped at 10 seconds.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        idle();
    }

    static void message(int what, int arg1) {
        // Sends what and arg1 as the engine would, with arg2 0, then runs what the message posted.
        NetworkJNI.doJniMessage(what, arg1, 0);
        idle();
    }

    static Ludo signedIn() {
        Ludo ludo = launch();
        message(Ludo.MSG_GOOGLELOGIN, 0);
        ShadowLudo.calls.clear();
        return ludo;
    }
}
