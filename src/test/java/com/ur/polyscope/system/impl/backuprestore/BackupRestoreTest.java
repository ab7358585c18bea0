/*
 * Drives the backup and restore panel through its buttons, with TestHost supplying the chosen file
 * or folder. The first test checks the .urb file written, the stored backup state, the report
 * dialog shown once on entering the panel, the refusal of a non-backup file and the return of a
 * setting file on restore. The other tests check the state stored when the backup folder cannot be
 * written, and the mapping of stored numbers to BackupState.
 */
package com.ur.polyscope.system.impl.backuprestore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.ur.disk.Directories;
import com.ur.polyscope.system.impl.SystemModule;
import com.ur.polyscope.system.impl.TestHost;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BackupRestoreTest {

    @Test
    void backsUpIntoAFolderRefusesAWrongFileRestoresAndTellsOfTheBackupOnce(@TempDir Path usb) throws Exception {
        TestHost host = new TestHost(SystemModule.Generation.G5);
        BackupRestorePanel panel = host.get(BackupRestorePanel.class);
        // A file placed in the urcontrol folder before the backup; it is deleted later and
        // expected back after the restore.
        File setting = new File(Directories.urcontrol(), "kept.properties");
        Files.writeString(setting.toPath(), "kept=1\n");

        host.chosenFile = usb.toFile();
        // Choosing the location hands over chosenFile through TestHost, and the confirmation is
        // answered OK because confirm defaults to true.
        panel.btnBackupSelectLocation.doClick();
        panel.btnBackupStartBackup.doClick();
        File[] backups = usb.toFile().listFiles((dir, name) -> name.endsWith(".urb"));
        assertEquals(1, backups.length);
        assertEquals(BackupState.GOOD, BackupRestoreSettings.getBackupPerformedState());
        // After a backup, the start button is disabled.
        assertFalse(panel.btnBackupStartBackup.isEnabled());

        // Entering twice still shows the result only once, after the confirmation that the backup
        // asked for.
        panel.enter(null);
        panel.enter(null);
        assertEquals(List.of("Confirm: The robot shuts down to make the backup. Do you want to continue?",
                "Backup done: The backup has been performed."), host.dialogs);

        // A plain text file chosen as the restore source gives an error dialog, the third entry,
        // and leaves restore disabled.
        host.chosenFile = Files.writeString(usb.resolve("notes.txt"), "not a backup").toFile();
        panel.btnRestoreSelectLocation.doClick();
        assertEquals("Error: Select a valid backup file before starting the restore.", host.dialogs.get(2));
        assertFalse(panel.btnRestoreStartRestore.isEnabled());

        // Deleting the setting first makes the restore visible: the file comes back with the same
        // content.
        setting.delete();
        host.chosenFile = backups[0];
        panel.btnRestoreSelectLocation.doClick();
        assertTrue(panel.btnRestoreStartRestore.isEnabled());
        panel.btnRestoreStartRestore.doClick();
        assertEquals("kept=1\n", Files.readString(setting.toPath()));
    }

    @Test
    void aBackupIntoAFolderThatCannotBeWrittenIsToldAsNotDone() {
        File readOnly = new File("/proc/sys");
        // The test is skipped when the folder can be written; canWrite is also false for a path
        // that does not exist.
        assumeFalse(readOnly.canWrite(), "a read-only folder, like a locked USB stick");
        TestHost host = new TestHost(SystemModule.Generation.G5);
        BackupRestorePanel panel = host.get(BackupRestorePanel.class);

        host.chosenFile = readOnly;
        panel.btnBackupSelectLocation.doClick();
        panel.btnBackupStartBackup.doClick();
        assertEquals(BackupState.BAD, BackupRestoreSettings.getBackupPerformedState());
        panel.enter(null);
        // The second dialog, after the confirmation, reports the failure.
        assertEquals("The backup was not done: Error: Unknown", host.dialogs.get(1));
    }

    @Test
    void stateNumbersAreTheStoredOnes() {
        // -1 gives NONE, 0 gives BAD and 1 gives GOOD, and any other number throws.
        assertEquals(BackupState.NONE, BackupState.valueOfStateNumber(-1));
        assertEquals(BackupState.BAD, BackupState.valueOfStateNumber(0));
        assertEquals(BackupState.GOOD, BackupState.valueOfStateNumber(1));
        assertThrows(IllegalArgumentException.class, () -> BackupState.valueOfStateNumber(2));
    }
}
