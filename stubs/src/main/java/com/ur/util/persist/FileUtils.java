// Stand-in for the controller's file helpers (outside code, not part of this project).
package com.ur.util.persist;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The whole text of the file, decoded with the given charset (UTF-8 when null).
     */
    public static String readFromFile(File file, Charset charset) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), charset == null ? StandardCharsets.UTF_8 : charset);
    }

    /**
     * Reads a properties file as UTF-8 (Unicode escapes are understood too).
     *
     * @throws java.io.FileNotFoundException when the file does not exist
     * @throws IOException when it cannot be read, a malformed Unicode escape included
     */
    public static Properties readPropertiesFromFile(String path) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(path);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IllegalArgumentException e) {
            throw new IOException(path + ": " + e.getMessage(), e);
        }
        return properties;
    }

    /**
     * Writes the properties with non-ASCII characters as Unicode escapes, creating missing parent
     * folders.
     */
    public static void writePropertiesToFile(String path, Properties properties) throws IOException {
        File file = new File(path);
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        }
    }

    /**
     * The text after the last '.' of the file name, as written, or null when the name has none.
     */
    public static String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : name.substring(dot + 1);
    }

    /**
     * A new empty folder under java.io.tmpdir, or null when it cannot be created.
     */
    public static File createTempDir() {
        try {
            return Files.createTempDirectory("stubs").toFile();
        } catch (IOException e) {
            return null;
        }
    }
}
