/*
 * Stand-in for the saved-games service's metadata change (the service is not rebuilt here): it
 * changes nothing but the time of the commit.
 */
package com.google.android.gms.games.snapshot;

public final class SnapshotMetadataChange {

    public static final class Builder {
        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
