package com.evvolia.ludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.api.Status;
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
        load("new-slot", loaded);
        assertEquals("old", text(loaded));
        assertEquals(Collections.singletonList(LOADED), ShadowLudo.calls);
    }

    @Test
    public void missingFileOrSignedOutStopsNoLaterSave() throws Exception {
        Ludo ludo = launch();
        File saved = file("save.dat", "gold=2000");
        save("slot", saved);
        File loaded = file("loaded.dat", "old");
        load("slot", loaded);
        assertTrue(ludo.getApiClient().snapshots.isEmpty());
        assertEquals("old", text(loaded));
        message(Ludo.MSG_GOOGLELOGIN, 0);
        save("slot", new File(folder.getRoot(), "missing.dat"));
        save("slot", saved);
        load("slot", loaded);
        assertEquals("gold=2000", text(loaded));
    }

    @Test
    public void conflictKeepsTheNewerSnapshot() {
        Ludo ludo = launch();
        Snapshot older = new Snapshot("slot", 1000);
        Snapshot newer = new Snapshot("slot", 2000);
        Status conflict = new Status(4004);
        assertSame(newer, ludo.processSnapshotOpenresult(new Snapshots.OpenSnapshotResult(conflict, older, newer), 0));
        assertSame(newer, ludo.processSnapshotOpenresult(new Snapshots.OpenSnapshotResult(conflict, newer, older), 0));
    }
}
