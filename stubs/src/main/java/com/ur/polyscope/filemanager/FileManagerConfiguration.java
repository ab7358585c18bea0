// Stand-in for the file manager's dialog settings (outside code, not part of this project).
package com.ur.polyscope.filemanager;

import java.io.File;

/**
 * What the file manager dialog shows: its title, start folder and file filters.
 */
public class FileManagerConfiguration {

    public enum Access { UNRESTRICTED, RESTRICTED }

    private final String title;
    private final File startDir;
    private final URFileFilter[] fileFilters;

    public FileManagerConfiguration(String title, Access access, File startDir, boolean folderSelectable,
                                    URFileFilter[] fileFilters) {
        this.title = title;
        this.startDir = startDir;
        this.fileFilters = fileFilters == null ? new URFileFilter[0] : fileFilters.clone();
    }

    public String getTitle() {
        return title;
    }

    public File getStartDir() {
        return startDir;
    }

    public URFileFilter[] getFileFilters() {
        return fileFilters.clone();
    }
}
