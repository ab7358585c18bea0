// Stand-in for the file manager's open/save service (outside code, not part of this project).
package com.ur.polyscope.filemanager;

/**
 * Shows the file manager and hands the choice to the container.
 */
public interface FilePersistence {

    void saveFile(FileContainer fileContainer, FileManagerConfiguration configuration);

    void openFile(FileContainer fileContainer, FileManagerConfiguration configuration);
}
