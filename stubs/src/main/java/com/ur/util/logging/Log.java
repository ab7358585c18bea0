// Stand-in for the controller's logger (outside code, not part of this project).
package com.ur.util.logging;

import java.io.PrintStream;

/**
 * Writes each message to standard error as one line with a level prefix, followed by the stack
 * trace when a Throwable is given.
 */
public final class Log {

    private Log() {
    }

    public static void debug(String message) {
        write("DEBUG", message, null);
    }

    public static void info(String message) {
        write("INFO", message, null);
    }

    public static void warning(String message) {
        write("WARNING", message, null);
    }

    public static void warning(String message, Throwable throwable) {
        write("WARNING", message, throwable);
    }

    public static void error(String message) {
        write("ERROR", message, null);
    }

    public static void error(String message, Throwable throwable) {
        write("ERROR", message, throwable);
    }

    private static void write(String level, String message, Throwable throwable) {
        PrintStream err = System.err;
        synchronized (err) {
            err.println(level + ": " + message);
            if (throwable != null) {
                throwable.printStackTrace(err);
            }
        }
    }
}
