// Stand-in for the host GUI's Swing helpers (the host program is not part of this project).
package com.ur.swing;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Runs code on the event dispatch thread without checked exceptions.
 */
public final class SwingUtil {

    private SwingUtil() {
    }

    /**
     * Runs the code on the event thread and waits for it; on the event thread it runs at once. An
     * exception thrown by the code is rethrown here. If the waiting thread is interrupted, it
     * stops waiting and keeps its interrupt flag.
     */
    public static void invokeAndWait(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(runnable);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    public static void invokeLater(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }
}
