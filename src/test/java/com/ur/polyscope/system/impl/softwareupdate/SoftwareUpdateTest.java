/*
 * Tests the software update panels of a G5 and a G3 host, and the LocalFileLoad checks. Before
 * each test the programs folder is emptied and a "usb" folder is created inside it. Each test
 * writes update files there, builds a TestHost for one generation and gets its panel. It then
 * clicks search, reads the listed entries, and installs each one, checking the terminal text, the
 * captured System.err output and the dialog texts the host records. Every wait polls a condition
 * rather than sleeping for a fixed time.
 */
package com.ur.polyscope.system.impl.softwareupdate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.disk.Directories;
import com.ur.polyscope.system.impl.SystemModule;
import com.ur.polyscope.system.impl.TestHost;
import com.ur.polyscope.system.impl.install.LocalFileLoad;
import com.ur.polyscope.system.impl.softwareupdate.commandline.JTerminalPane;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoftwareUpdateTest {

    private Path usb;

    @BeforeEach
    void emptyProgramsFolder() throws Exception {
        // Deletes the whole programs folder with an external rm so no update files from an earlier
        // test are found. waitFor makes sure the deletion has finished before the next line
        // recreates the folder.
        new ProcessBuilder("rm", "-rf", Directories.programs().getPath()).start().waitFor();
        usb = Files.createDirectories(Directories.programs().toPath().resolve("usb"));
    }

    @Test
    void g5ListsTheUpdatesThatPassNewestFirstAndInstallsThemOrShowsTheError(@TempDir Path payload) throws Exception {
        // Each valid archive holds this one file, whose name is later expected in the terminal
        // output.
        Files.writeString(payload.resolve("tool"), "new tool\n");
        // old-3.16.0.urup is a valid archive, but the expected list below leaves it out.
        for (String name : new String[] {"update-5.12.0.urup", "update-5.13.0.urup", "old-3.16.0.urup"}) {
            new ProcessBuilder("tar", "czf", usb.resolve(name).toString(), "-C", payload.toString(), "tool").start().waitFor();
        }
        // This file is not an archive, so it is still listed but its install must fail with the
        // two dialogs checked at the end.
        Files.writeString(usb.resolve("broken-5.14.0.urup"), "not an archive");
        TestHost host = new TestHost(SystemModule.Generation.G5);
        SoftwareUpdatePanel panel = host.get(SoftwareUpdatePanel.class);

        search(panel.btnUpdates);
        // Entries are ordered by version, highest first, and shown as file name plus version in
        // parentheses.
        assertEquals(List.of("broken-5.14.0.urup (5.14.0)", "update-5.13.0.urup (5.13.0)", "update-5.12.0.urup (5.12.0)"),
                entries(panel.lstUpdates));

        // Reaches the terminal as the view of the scroll pane that is the update card's second
        // child, so this depends on that card's layout.
        JTerminalPane terminal = (JTerminalPane) ((JScrollPane) panel.getCardPanel(UpdatePanel.class).getComponent(1))
                .getViewport().getView();
        // The power-off request is checked only through System.err, so the stream is swapped for a
        // buffer and restored in finally even when the wait fails.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            // With the order above, index 1 is update-5.13.0.urup.
            panel.lstUpdates.setSelectedIndex(1);
            panel.btnInstall.doClick();
            waitFor(() -> terminal.getText().contains("Update 5.13.0 installed"));
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("controller script: power off"));
        assertTrue(terminal.getText().contains("tool"));
        // The next install waits until the button is enabled again and the status is hidden.
        waitFor(() -> panel.btnInstall.isEnabled() && !panel.currentState.isVisible());

        // Index 0 is broken-5.14.0.urup.
        panel.lstUpdates.setSelectedIndex(0);
        panel.btnInstall.doClick();
        // The earlier install left two dialogs, so the failing one brings the count to four, with
        // its error and message at indexes 2 and 3.
        waitFor(() -> host.dialogs.size() == 4);
        assertEquals("Error: An error occurred while the update script was running.", host.dialogs.get(2));
        assertTrue(host.dialogs.get(3).startsWith("Message: Failed to unpack the update"));
    }

    @Test
    void g3ListsTheAllowedUpdatesOfInfoFilesAndUrupFilesAndAsksByVersion() throws Exception {
        String info = "<updates>";
        for (String version : new String[] {"3.14.0", "3.15.0", "3.17.0", "4.0.0"}) {
            Files.writeString(usb.resolve("t6-" + version + ".tar.gz"), "archive");
            info += "<update version=\"" + version + "\" archive=\"t6-" + version + ".tar.gz\">" + version + "</update>";
        }
        Files.writeString(usb.resolve("info.xml"), info + "</updates>");
        // A second folder, whose name holds a space, gets a .urup that is a shell script. When run
        // with --unpack-info and a folder, it writes an info.xml naming 3.16.0 there, so that
        // version is listed beside those from info.xml.
        Path stick = Files.createDirectories(usb.resolveSibling("usb stick"));
        Files.writeString(stick.resolve("t6-3.16.0.tar.gz"), "archive");
        Files.writeString(stick.resolve("t6-3.16.0.urup"), "[ \"$1\" = --unpack-info ] && echo '<updates><update version=\"3.16.0\""
                + " archive=\"t6-3.16.0.tar.gz\">urup</update></updates>' > \"$2/info.xml\"\n");
        TestHost host = new TestHost(SystemModule.Generation.G3);
        // Every confirmation is answered no, so the dialogs show which question or message each
        // version raises.
        host.confirm = false;
        G3SoftwareUpdatePanel panel = host.get(G3SoftwareUpdatePanel.class);

        search(panel.btnUpdates);
        List<String> listed = entries(panel.lstUpdates);
        // 4.0.0 from info.xml is not listed, and the rest are ordered highest first as version
        // plus archive name.
        assertEquals(List.of("3.17.0 (t6-3.17.0.tar.gz)", "3.16.0 (t6-3.16.0.tar.gz)", "3.15.0 (t6-3.15.0.tar.gz)",
                "3.14.0 (t6-3.14.0.tar.gz)"), listed);

        for (int i = 0; i < listed.size(); i++) {
            panel.lstUpdates.setSelectedIndex(i);
            panel.btnInstall.doClick();
            // A final copy of i, because the lambda below cannot use the loop variable.
            int shown = i + 1;
            waitFor(() -> host.dialogs.size() == shown && panel.btnInstall.isEnabled());
            // The archive named in the entry must not be left behind in /tmp.
            assertFalse(new File("/tmp/t6-" + listed.get(i).split(" ")[0] + ".tar.gz").exists());
        }
        // The installed version is 3.15, so 3.17 is refused, 3.16 asks to update, 3.15 is already
        // installed and 3.14 asks to downgrade.
        assertEquals(List.of("Message: Update version 3.17 is not compatible with the installed version 3.15.",
                "Confirm update: The robot will power off and the software will be updated. Do you want to continue?",
                "Message: You already have this version installed.",
                "Confirm downgrade: The selected update is older than the installed software. Do you want to downgrade?"),
                host.dialogs);
    }

    @Test
    void localFileLoadRefusesMissingAndEmptyFiles(@TempDir Path dir) throws Exception {
        // A missing file, an empty file and null are all refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new LocalFileLoad(dir.resolve("missing").toFile()));
        assertThrows(IllegalArgumentException.class, () -> new LocalFileLoad(Files.createFile(dir.resolve("empty")).toFile()));
        assertThrows(IllegalArgumentException.class, () -> new LocalFileLoad(null));
    }

    /**
     * Clicks search and waits until the button is enabled again, which the tests take as the end
     * of the search.
     */
    private static void search(JButton button) throws InterruptedException {
        button.doClick();
        waitFor(button::isEnabled);
    }

    private static List<String> entries(JList<?> list) {
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            entries.add(list.getModel().getElementAt(i).toString());
        }
        return entries;
    }

    /**
     * Polls up to 100 times, 100 ms apart (about 10 s), then asserts once more so that a timeout
     * fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
