// Stand-in for the file manager's dialog settings (outside code, not part of this project).
package com.ur.polyscope.filemanager;

import java.io.File;

/**
 * What the file manager dialog shows: title, access, start folder, whether a folder may be chosen
 * and the file filters.
 */
public class FileManagerConfiguration {

    public enum Access { UNRESTRICTED, RESTRICTED }

    private final String title;
    private final Access access;
    private final File startDir;
    private final boolean folderSelectable;
    private final URFileFilter[] fileFilters;

    public FileManagerConfiguration(String title, Access access, File startDir, boolean folderSelectable,
                                    URFileFilter[] fileFilters) {
        this.title = title;
        this.access = access;
        this.startDir = startDir;
        this.folderSelectable = folderSelectable;
        this.fileFilters = fileFilters == null ? new URFileFilter[0] : fileFilters.clone();
    }

    public String getTitle() {
        return title;
    }

    public Access getAccess() {
        return access;
    }

    public File getStartDir() {
        return startDir;
    }

    /**
     * True when a folder may be the result (the backup target), false when a file must be chosen
     * (the backup to restore).
     */
    public boolean isFolderSelectable() {
        return folderSelectable;
    }

    public URFileFilter[] getFileFilters() {
        return fileFilters.clone();
    }
}
