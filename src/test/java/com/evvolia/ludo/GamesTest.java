/*
 * Drives the games service through engine messages to a launched Ludo. It checks the client's
 * state, the Intents started for result and the calls sent back to the engine.
 */
package com.evvolia.ludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bririnix.ludogame.R;
import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class GamesTest extends LudoTestCase {

    @Test
    public void signInThenSignOut() {
        Ludo ludo = launch();
        // The name is set before sign-in so the engine receives it with the player id call.
        ludo.getApiClient().setPlayerName("Kim");
        message(Ludo.MSG_GOOGLELOGIN, 0);
        assertTrue(ludo.isConnected);
        assertEquals(Arrays.asList("doneGooPlayMessage([103, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0])", "doneGooglePlayerId(Kim)"), ShadowLudo.calls);
        ShadowLudo.calls.clear();
        // The same login message sent again signs out: the activity's flag and the client both end
        // disconnected, and the engine is told only doneIsConnect(false).
        message(Ludo.MSG_GOOGLELOGIN, 0);
        assertFalse(ludo.isConnected || ludo.getApiClient().isConnected());
        assertEquals(Collections.singletonList("doneIsConnect(false)"), ShadowLudo.calls);
    }

    @Test
    public void screensWaitForSignIn() {
        Object[][] screens = {{Ludo.MSG_ACHIEVEMENT_VIEW, Ludo.REQ_ACHIEVEMENT, "com.google.android.gms.games.VIEW_ACHIEVEMENTS"},
                {Ludo.MSG_LEADERBOARD_VIEW, Ludo.REQ_LEADERBOARD, "com.google.android.gms.games.VIEW_LEADERBOARDS"}};
        for (Object[] screen : screens) {
            // A fresh launch per screen, so the first message meets the state right after launch
            // and the second the state the first left. Both must start the screen's action with
            // its request code.
            ShadowActivity ludo = shadowOf(launch());
            for (int signedIn = 0; signedIn < 2; signedIn++) {
                message((Integer) screen[0], 0);
                ShadowActivity.IntentForResult started = ludo.getNextStartedActivityForResult();
                assertEquals(screen[1], started.requestCode);
                assertEquals(screen[2], started.intent.getAction());
            }
        }
    }

    @Test
    public void achievementsUnlockTheirIds() {
        Ludo ludo = signedIn();
        // Every index from 0 through the last achievement constant is sent as arg1. The unlocked
        // set must equal the seven achievement strings, so no index may unlock anything else.
        for (int i = 0; i <= Ludo.achievement_100_victories_in_battle_mode; i++)
            message(Ludo.MSG_ACHIEVEMENTS_RECODE, i);
        int[] ids = {R.string.achievement_First_win_in_any_mode, R.string.achievement_10_victories_in_computer_mode,
                R.string.achievement_100_victories_in_computer_mode, R.string.achievement_Play_10_times_in_offline_mode,
                R.string.achievement_Play_100_times_in_offline_mode, R.string.achievement_10_victories_in_battle_mode,
                R.string.achievement_100_victories_in_battle_mode};
        HashSet<String> expected = new HashSet<>();
        for (int id : ids)
            expected.add(ludo.getString(id));
        assertEquals(expected, ludo.getApiClient().unlockedAchievements);
    }

    @Test
    public void scoresGoToTheirBoards() {
        Ludo ludo = signedIn();
        // arg1 is the score; each is stored as a long under its board's id string.
        message(Ludo.MSG_LEADERBOARD_GOLDS, 36000);
        message(Ludo.MSG_LEADERBOARD_BATTLE_WINS, 12);
        Map<String, Long> expected = new HashMap<>();
        expected.put(ludo.getString(R.string.LEADERBOARD_GOLDS), 36000L);
        expected.put(ludo.getString(R.string.LEADERBOARD_BATTLE_WINS), 12L);
        assertEquals(expected, ludo.getApiClient().submittedScores);
    }

    @Test
    public void reconnectRequiredSignsOut() {
        Ludo ludo = signedIn();
        message(Ludo.MSG_LEADERBOARD_VIEW, 0);
        Intent screen = shadowOf(ludo).getNextStartedActivityForResult().intent;
        // Result code 10001 with no data from the opened screen must sign out completely and tell
        // the engine only doneIsConnect(false).
        shadowOf(ludo).receiveResult(screen, 10001, null);
        assertFalse(ludo.isConnected || ludo.getApiClient().isConnected());
        assertEquals(Collections.singletonList("doneIsConnect(false)"), ShadowLudo.calls);
    }

    @Test
    public void failedSignInClearsTheWaitingAction() {
        Ludo ludo = launch();
        // The error is set before the message, so the sign-in fails.
        ludo.getApiClient().setSignInError(ConnectionResult.SIGN_IN_FAILED);
        message(Ludo.MSG_ACHIEVEMENT_VIEW, 0);
        assertFalse(ludo.isConnected);
        // Slot 0 of the waiting actions must be back to 0, and no screen is started.
        assertEquals(0, ludo.mSigninNextAction[0]);
        assertNull(shadowOf(ludo).getNextStartedActivity());
    }
}
