/*
 * Stand-in for the saved-games service (the service is not rebuilt here). It keeps the signed-in
 * client's snapshots by name in memory; a snapshot that is not there opens empty. Status 0 is success.
 * A snapshot in conflict opens with status 4004, its conflict id being its name, and takes no commit
 * until a resolution commits the snapshot chosen.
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
        private final String conflictId;

        OpenSnapshotResult(Status status, Snapshot snapshot, Snapshot conflictingSnapshot, String conflictId) {
            this.status = status;
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
            this.conflictId = conflictId;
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

        public String getConflictId() {
            return conflictId;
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

    /**
     * createIfNotFound is ignored here: a missing name always opens empty, where the library
     * answers a not-found status when the flag is false.
     */
    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfNotFound) {
        Snapshot stored;
        Snapshot conflicting;
        synchronized (client.snapshots) {
            stored = Games.connected(client).snapshots.get(name);
            conflicting = client.conflicts.get(name);
        }
        if (client.getSnapshotError() != 0)
            return new PendingResult<>(new OpenSnapshotResult(new Status(client.getSnapshotError()), null, null, null));
        if (conflicting != null)
            return new PendingResult<>(new OpenSnapshotResult(new Status(4004), opened(name, stored), opened(name, conflicting), name));
        return new PendingResult<>(new OpenSnapshotResult(new Status(0), opened(name, stored), null, null));
    }

    private static Snapshot opened(String name, Snapshot stored) {
        Snapshot opened = new Snapshot(name, stored == null ? 0 : stored.getMetadata().getLastModifiedTimestamp());
        if (stored != null)
            opened.getSnapshotContents().writeBytes(stored.getSnapshotContents().bytes);
        return opened;
    }

    public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
        synchronized (client.snapshots) {
            Games.connected(client).conflicts.remove(conflictId);
        }
        commitAndClose(client, snapshot, null);
        return open(client, conflictId, true);
    }

    public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        Snapshot stored = new Snapshot(snapshot.name, System.currentTimeMillis());
        stored.getSnapshotContents().writeBytes(snapshot.getSnapshotContents().bytes);
        synchronized (client.snapshots) {
            if (Games.connected(client).conflicts.containsKey(snapshot.name))
                return new PendingResult<>(new CommitSnapshotResult(new Status(4004)));
            client.snapshots.put(snapshot.name, stored);
        }
        return new PendingResult<>(new CommitSnapshotResult(new Status(0)));
    }

    /**
     * Only the connection is checked here; the snapshot is not closed, as the library closes it.
     */
    public void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
        Games.connected(client);
    }
}
