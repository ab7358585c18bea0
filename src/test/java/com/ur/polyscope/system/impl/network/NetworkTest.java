/*
 * Drives the network screen, the presenter and the about-info labels against the scripts under
 * ../filesys, which keep network state in a file below stubs.root. Commands go through
 * easybot-controller, and the live state is read from net-statistics as "key:value" lines. Swing
 * calls run on the event thread through onEdt, and await polls a check until it gives the expected
 * text, because results show up after the work behind the screen finishes.
 */
package com.ur.polyscope.system.impl.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Key;
import com.ur.polyscope.system.impl.SystemModule;
import com.ur.polyscope.system.impl.TestHost;
import com.ur.polyscope.system.impl.TextResource;
import com.ur.polyscope.system.impl.network.NetworkPresenter.NetworkViewModel.NetStatus;
import com.ur.polyscope.system.impl.network.internal.NetworkActionPanelDefinition;
import com.ur.swing.CardPanel;
import com.ur.swing.extensible.VerticalPlacementExtension;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The network jobs against the controller OS's stand-in scripts, which the tests reach, as the
 * program does, through ../filesys beside the working folder.
 */
class NetworkTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own host and
     * injector.
     */
    private final TestHost host = new TestHost(SystemModule.Generation.G5);
    private final TextResource text = host.get(TextResource.class);

    @BeforeEach
    void networkAsBeforeAnyCommand() throws Exception {
        // Removing the state file brings the scripts back to their starting state before each
        // test, which the checks below expect to be DHCP on loopback addresses.
        Files.deleteIfExists(Path.of(System.getProperty("stubs.root"), "state", "network"));
    }

    @Test
    void networkScreenShowsAppliesAndDisablesTheControllersNetwork() throws Exception {
        CardPanel screen = host.get(NetworkActionPanelDefinition.class).getCardPanel();
        // find returns components in tree order, so indexes matter: the assertions show mode 0 as
        // DHCP, mode 1 as static and mode 2 as disabled.
        List<JRadioButton> modes = find(screen, JRadioButton.class);
        List<JTextField> fields = find(screen, JTextField.class);
        onEdt(() -> screen.enter(null));
        // texts puts a space after every field, so the status text follows directly after the last
        // one.
        await(() -> texts(fields) + status(screen), "127.0.0.1 255.0.0.0 127.0.0.1 127.0.0.1 127.0.0.1 " + text.networkConnected());
        assertTrue(modes.get(0).isSelected());

        onEdt(modes.get(1)::doClick);
        // The five values fill the five fields in order; the checks below read the first back as
        // Address and the last as nameserver2.
        String[] values = {"127.0.0.5", "255.0.0.0", "127.0.0.1", "127.0.0.1", "127.0.0.2"};
        onEdt(() -> {
            for (int i = 0; i < values.length; i++) fields.get(i).setText(values[i]);
            find(screen, JButton.class).get(0).doClick();
        });
        JProgressBar progress = find(screen, JProgressBar.class).get(0);
        // The progress panel shows right after applying and hides once net-statistics reports the
        // new address.
        assertTrue(progress.getParent().isVisible());
        await(() -> netStatistics().get("Address") + " " + progress.getParent().isVisible(), "127.0.0.5 false");
        assertEquals("static 127.0.0.2", netStatistics().get("Mode") + " " + netStatistics().get("nameserver2"));
        // An octet of 300 is not a valid address, so applying does not start and the progress
        // panel stays hidden.
        onEdt(() -> fields.get(0).setText("127.0.0.300"));
        onEdt(find(screen, JButton.class).get(0)::doClick);
        assertFalse(progress.getParent().isVisible());

        onEdt(modes.get(2)::doClick);
        await(() -> texts(fields) + status(screen), "0.0.0.0 0.0.0.0 0.0.0.0 0.0.0.0 0.0.0.0 " + text.networkNotConnected());
        await(() -> netStatistics().get("Mode") + " " + netStatistics().get("Net"), "disabled down");
        onEdt(modes.get(0)::doClick);
        // Going back to DHCP restores the loopback values and brings the net up.
        await(() -> texts(fields), "127.0.0.1 255.0.0.0 127.0.0.1 127.0.0.1 127.0.0.1 ");
        assertEquals("dhcp up", netStatistics().get("Mode") + " " + netStatistics().get("Net"));
        onEdt(screen::exit);
    }

    @Test
    void presenterTellsTheStatusFromTheStateAndThePingOfTheFirstDnsServer() throws Exception {
        NetworkPresenter presenter = host.get(NetworkPresenter.class);
        // With the starting state, the presenter reports CONNECTED.
        assertEquals(NetStatus.CONNECTED, presenter.getModel().status);
        // An address set with one field left empty gives DISCONNECTED, and taking the net down
        // gives DISABLED.
        controller("--command-set-netip=127.0.0.5:255.0.0.0:127.0.0.1::127.0.0.1:eth1");
        assertEquals(NetStatus.DISCONNECTED, presenter.getModel().status);
        controller("--command-set-netdown");
        assertEquals(NetStatus.DISABLED, presenter.getModel().status);
    }

    @Test
    void aboutInfoShowsHostNameAndAddressWithStatus() throws Exception {
        controller("--command-set-netip=127.0.0.5:255.0.0.0:127.0.0.1:127.0.0.1:127.0.0.1:eth1");
        // Each about-info extension creates a JLabel keyed by its "title" client property; toMap
        // throws if two labels share a title.
        Map<Object, JLabel> labels = host.get(new Key<Set<VerticalPlacementExtension>>() {}).stream()
                .map(extension -> (JLabel) extension.create().getComponent())
                .collect(Collectors.toMap(label -> label.getClientProperty("title"), Function.identity()));
        // Calling each label's first ancestor listener does what showing it in a window would,
        // which starts its updates; ancestorRemoved at the end stops them.
        labels.values().forEach(label -> label.getAncestorListeners()[0].ancestorAdded(null));
        // The expected host name comes from uname -n on the same machine the scripts run on.
        String hostName = new String(new ProcessBuilder("uname", "-n").start().getInputStream().readAllBytes()).trim();
        await(() -> labels.get(text.hostname()).getText() + " " + labels.get(text.ipAddress()).getText(),
                hostName + " 127.0.0.5 (" + text.CONNECTED() + ")");
        labels.values().forEach(label -> label.getAncestorListeners()[0].ancestorRemoved(null));
    }

    private static void controller(String command) throws Exception {
        // The command must exit with 0, and its output goes to the test's console.
        assertEquals(0, new ProcessBuilder("../filesys/sbin/easybot-controller", command).inheritIO().start().waitFor());
    }

    private static Map<String, String> netStatistics() throws Exception {
        Process process = new ProcessBuilder("../filesys/sbin/net-statistics").start();
        // Each line is split at its first colon only, so values that contain colons stay whole; a
        // repeated key would make toMap throw.
        return new String(process.getInputStream().readAllBytes()).lines()
                .collect(Collectors.toMap(row -> row.split(":", 2)[0], row -> row.split(":", 2)[1]));
    }

    /**
     * Like a Supplier but allowed to throw, so a check can run the scripts.
     */
    private interface Check {
        String get() throws Exception;
    }

    /**
     * Waits up to ten seconds, the event queue emptied each time, for the check to give the value.
     */
    private static void await(Check check, String expected) throws Exception {
        String actual = null;
        // Tries every 100 ms for ten seconds, then asserts the last value seen, so a failure shows
        // what the check actually gave.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            // Running an empty task on the event thread waits until the events already queued have
            // run.
            onEdt(() -> {});
            actual = check.get();
            if (expected.equals(actual)) return;
        }
        assertEquals(expected, actual);
    }

    private static void onEdt(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }

    private String status(Container screen) {
        // Joins only labels showing one of the two status texts, so an empty result means neither
        // is shown.
        return find(screen, JLabel.class).stream().map(JLabel::getText)
                .filter(shown -> shown.equals(text.networkConnected()) || shown.equals(text.networkNotConnected()))
                .collect(Collectors.joining());
    }

    private static String texts(List<JTextField> fields) {
        return fields.stream().map(field -> field.getText() + " ").collect(Collectors.joining());
    }

    /**
     * Depth-first with each parent before its children, so the list follows the order of the
     * component tree.
     */
    private static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component each : container.getComponents()) {
            if (type.isInstance(each)) found.add(type.cast(each));
            if (each instanceof Container) found.addAll(find((Container) each, type));
        }
        return found;
    }
}
