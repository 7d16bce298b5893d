/*
 * Stand-in for the games service's client (sign-in and the service itself are not rebuilt here).
 * connect() signs the one player in, answering later on the main thread; setSignInError makes it
 * fail instead. The client keeps what the service holds for the player: unlocked achievements,
 * the last score submitted to each board and saved games by name, with the saved games in conflict
 * (by name, the version that another device committed) until a resolution; setSnapshotError makes
 * the opening of saved games answer that failure status, as on a network error.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.snapshot.Snapshot;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public final Set<String> unlockedAchievements = new HashSet<>();
    public final Map<String, Long> submittedScores = new HashMap<>();
    public final Map<String, Snapshot> snapshots = new HashMap<>();
    public final Map<String, Snapshot> conflicts = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private String playerName = "Player";
    private int signInError = 0;
    private volatile int snapshotError = 0;
    private boolean connected = false;

    /**
     * Built directly here with the context ignored; the library's client is abstract and comes
     * from GoogleApiClient.Builder.
     */
    public GoogleApiClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setSignInError(int signInError) {
        this.signInError = signInError;
    }

    public void setSnapshotError(int snapshotError) {
        this.snapshotError = snapshotError;
    }

    public int getSnapshotError() {
        return snapshotError;
    }

    /**
     * Each call here posts a new attempt, so a second connect gives onConnected again; the
     * library's client does nothing when already connected or connecting.
     */
    public void connect() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (signInError != 0) {
                    failedListener.onConnectionFailed(new ConnectionResult(signInError));
                } else {
                    connected = true;
                    callbacks.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
