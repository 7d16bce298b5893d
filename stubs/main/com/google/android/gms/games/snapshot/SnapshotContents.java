/*
 * Stand-in for the saved-games service's snapshot contents (the service is not rebuilt here).
 */
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public final class SnapshotContents {

    byte[] bytes = new byte[0];

    public boolean writeBytes(byte[] content) {
        bytes = content.clone();
        return true;
    }

    public byte[] readFully() throws IOException {
        return bytes.clone();
    }
}
