// Stand-in for the controller's per-module settings file (outside code, not part of this project).
package com.ur.lang.persist;

import com.ur.disk.Directories;
import com.ur.util.NiceProperties;
import com.ur.util.persist.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * A properties file in Directories.urcontrol(). It is read on the first properties() call (empty
 * when the file is absent or unreadable) and written back by write().
 */
public class WriteableModuleSettings {

    private final String fileName;
    private NiceProperties properties;

    public WriteableModuleSettings(String fileName) {
        this.fileName = fileName;
    }

    public synchronized NiceProperties properties() {
        if (properties == null) {
            Properties loaded;
            try {
                loaded = FileUtils.readPropertiesFromFile(file().getPath());
            } catch (FileNotFoundException e) {
                loaded = new Properties();
            } catch (IOException e) {
                loaded = new Properties();
            }
            properties = new NiceProperties(loaded);
        }
        return properties;
    }

    public synchronized void write() throws IOException {
        FileUtils.writePropertiesToFile(file().getPath(), properties());
    }

    private File file() {
        return new File(Directories.urcontrol(), fileName);
    }
}
