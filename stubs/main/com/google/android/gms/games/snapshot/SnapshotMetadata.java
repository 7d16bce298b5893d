/*
 * Stand-in for the saved-games service's snapshot metadata (the service is not rebuilt here).
 */
package com.google.android.gms.games.snapshot;

public final class SnapshotMetadata {

    private final long lastModifiedTimestamp;

    SnapshotMetadata(long lastModifiedTimestamp) {
        this.lastModifiedTimestamp = lastModifiedTimestamp;
    }

    public long getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }
}
