/*
 * Stand-in for the saved-games service's snapshot (the service is not rebuilt here): a named
 * piece of bytes with the time of its last commit.
 */
package com.google.android.gms.games.snapshot;

public final class Snapshot {

    final String name;
    private final SnapshotMetadata metadata;
    private final SnapshotContents contents = new SnapshotContents();

    public Snapshot(String name, long lastModifiedTimestamp) {
        this.name = name;
        this.metadata = new SnapshotMetadata(lastModifiedTimestamp);
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }
}
