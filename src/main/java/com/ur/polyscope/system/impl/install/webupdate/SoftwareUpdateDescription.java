package com.ur.polyscope.system.impl.install.webupdate;

import com.ur.polyscope.system.impl.install.FileLoad;
import com.ur.polyscope.system.impl.install.LocalFileLoad;
import com.ur.polyscope.version.Version;
import com.ur.util.logging.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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
     * @return the load of the copy, or null when the archive is missing, empty or cannot be copied
     * @throws InterruptedException when the thread is interrupted during the copy, which is then
     *         deleted
     */
    public FileLoad retrieveConfiguration() throws InterruptedException {
        File archive = new File(path, tarFilename);
        if (!archive.isFile() || archive.length() == 0) {
            Log.warning("Update archive not found: " + archive);
            return null;
        }
        File copy = new File(COPY_FOLDER, tarFilename);
        try {
            copy(archive, copy);
        } catch (IOException e) {
            Log.error("Could not copy update archive " + archive + " to " + copy, e);
            copy.delete();
            return null;
        } catch (InterruptedException e) {
            copy.delete();
            throw e;
        }
        return new LocalFileLoad(copy);
    }

    private static void copy(File from, File to) throws IOException, InterruptedException {
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (Thread.interrupted()) {
                    throw new InterruptedException("Copy of " + from + " interrupted");
                }
                out.write(buffer, 0, read);
            }
        }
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
