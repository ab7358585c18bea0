// Stand-in for the controller's stream helpers (outside code, not part of this project).
package com.ur.lang;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtil {

    private IOUtil() {
    }

    /**
     * Closes quietly: null is ignored and an IOException from close is swallowed.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Nothing useful can be done when closing fails.
        }
    }
}
