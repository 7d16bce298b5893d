/*
 * Stand-in for the saved-games service (the service is not rebuilt here). It keeps the signed-in
 * client's snapshots by name in memory; a snapshot that is not there opens empty. Status 0 is success.
 */
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

public final class Snapshots {

    public static final class OpenSnapshotResult {
        private final Status status;
        private final Snapshot snapshot;
        private final Snapshot conflictingSnapshot;

        public OpenSnapshotResult(Status status, Snapshot snapshot, Snapshot conflictingSnapshot) {
            this.status = status;
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
        }

        public Status getStatus() {
            return status;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }
    }

    public static final class CommitSnapshotResult {
        private final Status status;

        CommitSnapshotResult(Status status) {
            this.status = status;
        }

        public Status getStatus() {
            return status;
        }
    }

    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfNotFound) {
        Snapshot stored;
        synchronized (client.snapshots) {
            stored = Games.connected(client).snapshots.get(name);
        }
        Snapshot opened = new Snapshot(name, stored == null ? 0 : stored.getMetadata().getLastModifiedTimestamp());
        if (stored != null)
            opened.getSnapshotContents().writeBytes(stored.getSnapshotContents().bytes);
        return new PendingResult<>(new OpenSnapshotResult(new Status(0), opened, null));
    }

    public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        Snapshot stored = new Snapshot(snapshot.name, System.currentTimeMillis());
        stored.getSnapshotContents().writeBytes(snapshot.getSnapshotContents().bytes);
        synchronized (client.snapshots) {
            Games.connected(client).snapshots.put(snapshot.name, stored);
        }
        return new PendingResult<>(new CommitSnapshotResult(new Status(0)));
    }
}
