// Stand-in for the file manager's file filter (outside code, not part of this project).
package com.ur.polyscope.filemanager;

import java.io.File;

/**
 * Accepts folders and files whose name ends in "." plus getFileExtension() (case-insensitive).
 */
public abstract class URFileFilter {

    public URFileFilter() {
    }

    public abstract String getFileExtension();

    public abstract String getDescription();

    public boolean accept(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            return true;
        }
        String suffix = "." + getFileExtension();
        String name = file.getName();
        return name.length() > suffix.length()
                && name.regionMatches(true, name.length() - suffix.length(), suffix, 0, suffix.length());
    }
}
