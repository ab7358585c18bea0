// Stand-in for the file manager's result holder with an action (outside code, not part of this project).
package com.ur.polyscope.filemanager;

import java.io.File;

/**
 * Holds the chosen file; subclasses override perform to act on it.
 */
public class PerformingFileContainer implements FileContainer {

    private File file;

    public PerformingFileContainer() {
    }

    @Override
    public void setFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /**
     * Returns true: the choice has been handled.
     */
    @Override
    public boolean perform() {
        return true;
    }
}
