// Stand-in for the file manager's result holder (outside code, not part of this project).
package com.ur.polyscope.filemanager;

import java.io.File;

/**
 * Receives the file chosen in the file manager: the host calls setFile, then perform.
 */
public interface FileContainer {

    void setFile(File file);

    boolean perform();
}
