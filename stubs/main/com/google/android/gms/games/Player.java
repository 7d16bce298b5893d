/*
 * Stand-in for the games service's player (the service is not rebuilt here).
 */
package com.google.android.gms.games;

public final class Player {

    private final String displayName;

    Player(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
