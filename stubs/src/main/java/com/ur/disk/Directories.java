// Stand-in for the controller's well-known folders (outside code, not part of this project).
package com.ur.disk;

import java.io.File;

/**
 * All folders live under one root: the system property "stubs.root", by default
 * ~/.stubs-state. The property is read on every call, and each folder is created when first
 * asked for.
 */
public final class Directories {

    private Directories() {
    }

    public static File home() {
        String root = System.getProperty("stubs.root");
        if (root == null || root.isEmpty()) {
            root = System.getProperty("user.home") + File.separator + ".stubs-state";
        }
        return existing(new File(root));
    }

    public static File urcontrol() {
        return existing(new File(home(), ".urcontrol"));
    }

    public static File programs() {
        return existing(new File(home(), "programs"));
    }

    private static File existing(File dir) {
        dir.mkdirs();
        return dir;
    }
}
