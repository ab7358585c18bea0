/*
 * Runs shutdown, restart and calibration jobs that end the JVM, each in a child process, then
 * checks the child's exit code and printed lines. run builds a java command from this JVM's home,
 * class path and stubs.root property and passes a generation and a job name to main. main wires a
 * TestHost, prints the exit code and the open dialog count whenever a ShutdownListener is told,
 * then triggers the job. A child whose job does not end the JVM halts itself with code 3 after 1.5
 * seconds, which is what the vetoed job expects.
 */
package com.ur.polyscope.system.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Key;
import com.google.inject.Module;
import com.google.inject.multibindings.Multibinder;
import com.ur.dashboardserver.DashBoardAction;
import com.ur.polyscope.system.ShutdownListener;
import com.ur.polyscope.system.ShutdownVeto;
import com.ur.polyscope.system.impl.internal.ShutdownManager;
import com.ur.polyscope.system.impl.internal.ShutdownServiceImpl;
import com.ur.polyscope.system.impl.screencalibration.FileLocationProvider;
import com.ur.polyscope.system.impl.screencalibration.TouchCalibrationPanel;
import com.ur.swing.extensible.MenuExtension;
import com.ur.util.event.EventNotificationService;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.host.HostMain;

/** The jobs that end the program, each run in a child JVM (see {@link #main}). */
class ExitJobsTest {

    @Test
    void shutdownEntryAndServiceExitWithTheChosenCodeAndTellTheListeners() throws Exception {
        // The menu entry ends the JVM with the code ShutdownManager holds after one dialog: 387 on
        // G5 with option 1, and 10 on G3 with option 2.
        assertTrue(run(387, "G5", "menu1").contains("shutdownStarted 387 dialogs 1"));
        assertTrue(run(10, "G3", "menu2").contains("shutdownStarted 10 dialogs 1"));
        // Both presses ask the refusing veto, so no listener hears a start and the child reaches
        // its own halt with code 3.
        List<String> vetoed = run(3, "G5", "veto");
        assertEquals(2, vetoed.stream().filter("veto asked"::equals).count());
        assertTrue(vetoed.stream().noneMatch(line -> line.contains("Started")));
        // requestShutdown shows one dialog and forceShutdown none, both exiting with 387;
        // restarting the GUI exits with 0.
        assertTrue(run(387, "G5", "request").contains("shutdownStarted 387 dialogs 1"));
        assertTrue(run(387, "G5", "force").contains("shutdownStarted 387 dialogs 0"));
        assertTrue(run(0, "G5", "restartGui").contains("restartStarted 0"));
    }

    @Test
    void dashboardShutdownAnswersThenPowersOff() throws Exception {
        // The dashboard's reply is printed before the shutdown starts, and that shutdown opens no
        // dialog.
        List<String> out = run(387, "G5", "dashboard");
        assertTrue(out.indexOf("Shutting down") >= 0);
        assertTrue(out.indexOf("Shutting down") < out.indexOf("shutdownStarted 387 dialogs 0"));
    }

    @Test
    void fourSteadyTapsNearTheTargetsCalibrateAndOkSavesAndRestarts(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("tscom-config"), "Port=/dev/ttyS0\nCalibrationX1=77\nCalibrationY3=969\n");
        // The saving step creates this marker; it is deleted first, so the final delete proves
        // that this run made it.
        File marker = new File("/tmp/restart_X");
        marker.delete();
        List<String> out = run(10, "G3", "calibrate", dir.toString());
        // The 500 ms tap at the centre, 400,300, is too far from the cross, and the 100 ms tap at
        // 100,100 is too short; both are rejected before the four good taps.
        assertTrue(out.contains("message That touch was too far from the cross. Try again."));
        assertTrue(out.contains("message Hold your finger steady on the cross a little longer."));
        // Taps 10 px inside targets 600 x 400 apart, on the default MinX 77, MaxX 961, MinY 97, MaxY 969.
        String saved = Files.readString(dir.resolve("touch_calibration.properties"));
        // MidX and MidY are the midpoints of the saved extremes: (92 + 946) / 2 = 519 and (119 +
        // 947) / 2 = 533.
        for (String value : new String[] {"MinX=92", "MidX=519", "MaxX=946", "MinY=119", "MidY=533", "MaxY=947"}) {
            assertTrue(saved.contains(value), value);
        }
        // CalibrationX1 takes MinX 92 and CalibrationY3 takes MaxY 947; the Port line is kept as
        // written.
        assertEquals(List.of("Port=/dev/ttyS0", "CalibrationX1=92", "CalibrationY3=947"), Files.readAllLines(dir.resolve("tscom-config")));
        assertTrue(marker.delete());
    }

    /** Runs {@link #main} in a child JVM and checks its exit code; returns what it printed. */
    private static List<String> run(int exitCode, String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Djava.awt.headless=true",
                "-Dstubs.root=" + System.getProperty("stubs.root"), ExitJobsTest.class.getName()));
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // All output is read before waitFor, so the child cannot block on a full pipe; stderr is
        // merged into it.
        List<String> out = new String(process.getInputStream().readAllBytes()).lines().toList();
        // Exit statuses are compared modulo 256, so 387 is expected as 387 & 0xFF = 131; on a
        // mismatch the child's output is the failure message.
        assertEquals(exitCode & 0xFF, process.waitFor(), String.join("\n", out));
        return out;
    }

    /** The child: args generation, job[, folder]. Prints what the ShutdownListeners are told. */
    public static void main(String[] args) throws Exception {
        String job = args[1];
        // The veto prints each time it is asked and returns false; the veto job shows that no
        // shutdown then starts.
        Module veto = b -> Multibinder.newSetBinder(b, ShutdownVeto.class).addBinding().toInstance(() -> {
            System.out.println("veto asked");
            return false;
        });
        // Both file lookups resolve inside the folder given as the third argument, so calibration
        // reads and writes the test's temporary folder.
        Module files = b -> b.bind(FileLocationProvider.class).toInstance(new FileLocationProvider() {
            public File getTscomFile(String name) {
                return new File(args[2], name);
            }

            public File getConfigFile(String name) {
                return new File(args[2], name);
            }
        });
        TestHost host = new TestHost(SystemModule.Generation.valueOf(args[0]), job.equals("veto") ? veto : files);
        ShutdownServiceImpl service = host.get(ShutdownServiceImpl.class);
        EventNotificationService.addListener(ShutdownListener.class, new ShutdownListener() {
            public void shutdownStarted() {
                // Printed inside the listener, so the exit code and dialog count are the ones at
                // the moment the shutdown starts.
                System.out.println("shutdownStarted " + ShutdownManager.exitCode + " dialogs " + host.dialogs.size());
            }

            public void restartStarted() {
                System.out.println("restartStarted " + ShutdownManager.exitCode);
            }
        });
        // The entry's action is created once and reused by both veto presses.
        Action menuEntry = host.get(new Key<Set<MenuExtension>>() {}).iterator().next().create().getAction();
        // The host answers with option 2 only for menu2; every other job starts with 1.
        host.option = job.equals("menu2") ? 2 : 1;
        if (job.startsWith("menu") || job.equals("veto")) {
            menuEntry.actionPerformed(null);
        }
        if (job.equals("veto")) {
            // The second veto press uses option 2, so the veto is asked once for each option.
            host.option = 2;
            menuEntry.actionPerformed(null);
        } else if (job.equals("request")) {
            service.requestShutdown();
        } else if (job.equals("force")) {
            service.forceShutdown();
        } else if (job.equals("restartGui")) {
            service.requestRestartGui();
        } else if (job.equals("dashboard")) {
            System.out.println(HostMain.answer(host.get(new Key<Set<DashBoardAction>>() {}), "shutdown"));
        } else if (job.equals("calibrate")) {
            TouchCalibrationPanel panel = host.get(TouchCalibrationPanel.class);
            // With an 800x600 panel, taps 10 px inside targets that are 600 x 400 apart put those
            // targets at 100 and 700 across and at 100 and 500 down.
            panel.setSize(800, 600);
            panel.enter(null);
            // errorMessage is private, so reflection reads it after each rejected tap.
            Field message = TouchCalibrationPanel.class.getDeclaredField("errorMessage");
            message.setAccessible(true);
            tap(panel, 400, 300, 500);
            System.out.println("message " + message.get(panel));
            tap(panel, 100, 100, 100);
            System.out.println("message " + message.get(panel));
            for (int[] at : new int[][] {{110, 110}, {690, 110}, {110, 490}, {690, 490}}) {
                tap(panel, at[0], at[1], 500);
            }
            ((JButton) panel.getComponent(0)).doClick();
        }
        // Gives the job time to end the JVM; otherwise halt exits with 3 without running shutdown
        // hooks.
        Thread.sleep(1500);
        Runtime.getRuntime().halt(3);
    }

    /** Presses at x, y and releases there after hold milliseconds. */
    private static void tap(Component panel, int x, int y, long hold) {
        // The release time minus the press time is the hold in milliseconds; both events use
        // button 1 with one click.
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 1000, 0, x, y, 1, false, MouseEvent.BUTTON1));
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 1000 + hold, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }
}
