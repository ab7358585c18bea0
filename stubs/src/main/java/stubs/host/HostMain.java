// Stand-in for the host GUI's start (the host program is not part of this project).
package stubs.host;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.ur.dashboardserver.DashBoardAction;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.log.logentry.robotmessage.RobotMessageConsumer;
import com.ur.monitor.model.RobotMode;
import com.ur.polyscope.system.impl.SystemModule;
import com.ur.util.logging.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * Starts the system module in a host of its own: `HostMain g5` or `HostMain g3`. It opens the
 * window, serves the dashboard commands on a loopback port (system property stubs.dashboard.port,
 * default 29999) and reads the controller's events on standard input, one a line:
 * `mode RUNNING` or `message <attempt> <percent>`.
 */
public class HostMain {

    public static void main(String[] args) throws IOException {
        SystemModule.Generation generation = SystemModule.Generation.valueOf(args[0].toUpperCase());
        Injector injector = Guice.createInjector(new HostModule(generation), new SystemModule(generation));
        SwingUtilities.invokeLater(() -> injector.getInstance(HostWindow.class).open());
        Set<DashBoardAction> actions = injector.getInstance(new Key<Set<DashBoardAction>>() {});
        int port = Integer.getInteger("stubs.dashboard.port", 29999);
        // Listens on the loopback address only, whereas the robot's own dashboard server on port
        // 29999 accepts clients over the network.
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread dashboard = new Thread(() -> serve(server, actions), "Dashboard");
        dashboard.setDaemon(true);
        dashboard.start();
        Log.info("dashboard on " + server.getLocalSocketAddress());
        readEvents(injector);
    }

    /** Answers one line a command: the action named by the command's first word, else unknown. */
    public static String answer(Set<DashBoardAction> actions, String command) {
        String name = command.trim().split("\\s+")[0];
        for (DashBoardAction action : actions) {
            if (action.getName().equals(name)) {
                return action.execute(command);
            }
        }
        return "Unknown command: " + command;
    }

    private static void serve(ServerSocket server, Set<DashBoardAction> actions) {
        while (true) {
            try {
                Socket socket = server.accept();
                new Thread(() -> {
                    try (Socket client = socket;
                         BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                         PrintWriter out = new PrintWriter(client.getOutputStream(), true)) {
                        // Replies start with the first command, with no greeting line on connect,
                        // unlike the robot's dashboard server, which greets each new client.
                        for (String line; (line = in.readLine()) != null; ) {
                            out.println(answer(actions, line));
                        }
                    } catch (IOException e) {
                        Log.warning("dashboard client", e);
                    }
                }).start();
            } catch (IOException e) {
                Log.error("dashboard", e);
                return;
            }
        }
    }

    private static void readEvents(Injector injector) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            try {
                if (words[0].equals("mode")) {
                    injector.getInstance(HostModule.RobotModeRecipe.class).set(RobotMode.valueOf(words[1]));
                } else if (words[0].equals("message")) {
                    byte[] body = {(byte) Integer.parseInt(words[1]), (byte) Integer.parseInt(words[2])};
                    for (RobotMessageConsumer consumer : injector.getInstance(new Key<Set<RobotMessageConsumer>>() {})) {
                        consumer.consume(new DataInputStream(new ByteArrayInputStream(body)), body.length, new RobotMessage());
                    }
                } else if (!line.isBlank()) {
                    Log.warning("unknown event: " + line);
                }
            } catch (RuntimeException e) {
                Log.warning("bad event: " + line, e);
            }
        }
    }
}
