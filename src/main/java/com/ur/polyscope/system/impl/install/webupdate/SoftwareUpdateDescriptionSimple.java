package com.ur.polyscope.system.impl.install.webupdate;

import com.ur.polyscope.version.Version;

import java.io.File;

/**
 * An update file found by the update script: the file and the version it installs. Ordered by
 * version, oldest first, so a reverse-order sort lists the newest update first.
 */
public class SoftwareUpdateDescriptionSimple implements Comparable<SoftwareUpdateDescriptionSimple> {

    private final String filename;
    private final Version version;

    SoftwareUpdateDescriptionSimple(String filename, Version version) {
        this.filename = filename;
        this.version = version;
    }

    /** The update file as the script named it, usually a full path. */
    public String getFilename() {
        return filename;
    }

    public String getDescription() {
        return "File: " + filename + "\nVersion: " + version;
    }

    @Override
    public int compareTo(SoftwareUpdateDescriptionSimple other) {
        return version.compareTo(other.version);
    }

    /** The list entry: the file's name without its folder, and the version. */
    @Override
    public String toString() {
        return new File(filename).getName() + " (" + version + ")";
    }
}
