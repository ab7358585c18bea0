package com.ur.polyscope.system.impl.install.webupdate;

import com.ur.polyscope.system.impl.install.FileLoad;
import com.ur.polyscope.system.impl.install.LocalFileLoad;
import com.ur.polyscope.version.Version;
import com.ur.util.logging.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * One update described by an info.xml: its version, its description and the .tar.gz archive that
 * lies in the folder it came from. Ordered by version, oldest first, so a reverse-order sort lists
 * the newest update first.
 */
public class SoftwareUpdateDescription implements Comparable<SoftwareUpdateDescription> {

    /** The installer extracts the archive from this folder. */
    private static final String COPY_FOLDER = "/tmp";

    private final String path;
    private final String tarFilename;
    private final String description;
    private final Version version;

    SoftwareUpdateDescription(String path, String tarFilename, String description, Version version) {
        this.path = path;
        this.tarFilename = tarFilename;
        this.description = description;
        this.version = version;
    }

    /** The folder that holds the archive. */
    public String getPath() {
        return path;
    }

    /** The archive's file name, without folder. */
    public String getTarFilename() {
        return tarFilename;
    }

    public String getDescription() {
        return description;
    }

    public Version getVersion() {
        return version;
    }

    /**
     * Copies the archive to /tmp/&lt;tar file name&gt;. The returned load deletes the copy on
     * cleanup.
     *
     * @return the load of the copy, or null when the archive cannot be copied
     */
    public FileLoad retrieveConfiguration() throws InterruptedException {
        File archive = new File(path, tarFilename);
        File copy = new File(COPY_FOLDER, tarFilename);
        try {
            Files.copy(archive.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Log.warning("Update archive not found: " + archive);
            return null;
        }
        return new LocalFileLoad(copy);
    }

    @Override
    public int compareTo(SoftwareUpdateDescription other) {
        return version.compareTo(other.version);
    }

    /** The list entry: the version and the archive. */
    @Override
    public String toString() {
        return version + " (" + tarFilename + ")";
    }
}
