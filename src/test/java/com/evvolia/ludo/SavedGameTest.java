/*
 * Saves and loads game files through the engine's saved-game calls, then checks the file contents
 * and the calls sent back to the engine. Each save and load runs the main looper, then waits for
 * the AsyncTasks' work and what it hands back. Conflicts are tested by passing an opened result
 * straight to processSnapshotOpenresult.
 */
package com.evvolia.ludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.Snapshots;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

public class SavedGameTest extends LudoTestCase {

    /**
     * The call sent back after any load that reaches the service, even one that found nothing.
     */
    private static final String LOADED = "doneGooPlayMessage([117, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0])";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File file(String name, String text) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String text(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The call posts first, so the looper must run before the background wait.
     */
    private static void save(String name, File file) throws Exception {
        NetworkJNI.doSavedGame_Save(name, file.getPath());
        idle();
        finishBackground();
    }

    private static void load(String name, File file) throws Exception {
        NetworkJNI.doSavedGame_Load(name, file.getPath());
        idle();
        finishBackground();
    }

    @Test
    public void saveThenLoadRoundTrip() throws Exception {
        signedIn();
        save("slot", file("save.dat", "gold=36000;wins=12"));
        File loaded = file("loaded.dat", "");
        load("slot", loaded);
        assertEquals("gold=36000;wins=12", text(loaded));
        assertEquals(Collections.singletonList(LOADED), ShadowLudo.calls);
    }

    @Test
    public void emptySnapshotLoadsNothing() throws Exception {
        signedIn();
        File loaded = file("loaded.dat", "old");
        // A slot never saved leaves the target file as it was, yet the engine still gets the
        // loaded call.
        load("new-slot", loaded);
        assertEquals("old", text(loaded));
        assertEquals(Collections.singletonList(LOADED), ShadowLudo.calls);
    }

    @Test
    public void missingFileSignedOutOrFailedOpenStopsNoLaterSave() throws Exception {
        Ludo ludo = launch();
        File saved = file("save.dat", "gold=2000");
        // While signed out, the save stores no snapshot and the load leaves the file alone.
        save("slot", saved);
        File loaded = file("loaded.dat", "old");
        load("slot", loaded);
        assertTrue(ludo.getApiClient().snapshots.isEmpty());
        assertEquals("old", text(loaded));
        message(Ludo.MSG_GOOGLELOGIN, 0);
        // Saving a missing file must not stop the next save from storing the slot.
        save("slot", new File(folder.getRoot(), "missing.dat"));
        save("slot", saved);
        load("slot", loaded);
        assertEquals("gold=2000", text(loaded));
        // An open error on load leaves the file as the earlier load wrote it; clearing the error
        // lets the later save and load go through.
        ludo.getApiClient().setSnapshotError(4);
        load("slot", loaded);
        ludo.getApiClient().setSnapshotError(0);
        save("slot", file("later.dat", "gold=3000"));
        load("slot", loaded);
        assertEquals("gold=3000", text(loaded));
    }

    private static Snapshot snapshot(long lastModified, String text) {
        // A snapshot of slot with the given modification time and text.
        Snapshot snapshot = new Snapshot("slot", lastModified);
        snapshot.getSnapshotContents().writeBytes(text.getBytes(StandardCharsets.UTF_8));
        return snapshot;
    }

    private static String resolved(Ludo ludo, Snapshot stored, Snapshot conflicting) throws Exception {
        ludo.getApiClient().snapshots.put("slot", stored);
        ludo.getApiClient().conflicts.put("slot", conflicting);
        Snapshots.OpenSnapshotResult result = Games.Snapshots.open(ludo.getApiClient(), "slot", true).await();
        // Retry count 0 is passed, and the contents of the snapshot it keeps are returned as text.
        return new String(ludo.processSnapshotOpenresult(result, 0).getSnapshotContents().readFully(), StandardCharsets.UTF_8);
    }

    @Test
    public void conflictKeepsTheNewerSnapshotAndTakesTheSave() throws Exception {
        Ludo ludo = signedIn();
        // The newer snapshot wins whichever side holds it.
        assertEquals("new", resolved(ludo, snapshot(1000, "old"), snapshot(2000, "new")));
        assertEquals("new", resolved(ludo, snapshot(2000, "new"), snapshot(1000, "old")));
        // A conflict left in place while saving must still end with the new save loaded.
        ludo.getApiClient().conflicts.put("slot", snapshot(3000, "other"));
        save("slot", file("save.dat", "gold=5000"));
        File loaded = file("loaded.dat", "");
        load("slot", loaded);
        assertEquals("gold=5000", text(loaded));
    }
}
