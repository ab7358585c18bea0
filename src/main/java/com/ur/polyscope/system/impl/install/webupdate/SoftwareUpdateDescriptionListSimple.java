package com.ur.polyscope.system.impl.install.webupdate;

import com.ur.polyscope.version.Version;
import com.ur.util.logging.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The update files offered for installation.
 */
public class SoftwareUpdateDescriptionListSimple {

    private final List<SoftwareUpdateDescriptionSimple> files = new ArrayList<SoftwareUpdateDescriptionSimple>();

    public List<SoftwareUpdateDescriptionSimple> getFiles() {
        return files;
    }

    public void addSimpleConfiguration(SoftwareUpdateDescriptionSimple description) {
        files.add(description);
    }

    /**
     * Reads the update script's list of update files. The output is split at the separator; each
     * entry has the form {@code <file><extension> <versionMarker> <version>}, for example
     * {@code /media/usb/update-5.12.1.urup ver. 5.12.1}. The file is the entry's text up to and
     * including the first occurrence of the extension, and the version is the trimmed text after
     * the marker that follows it. Entries that name no such file or carry no readable version are
     * left out.
     *
     * @return the entries in output order
     */
    public static List<SoftwareUpdateDescriptionSimple> buildFromScriptOutput(String output, String extension,
                                                                            String separator, String versionMarker) {
        List<SoftwareUpdateDescriptionSimple> result = new ArrayList<SoftwareUpdateDescriptionSimple>();
        for (String entry : output.split(Pattern.quote(separator))) {
            int extensionIndex = entry.indexOf(extension);
            if (extensionIndex < 0) {
                continue;
            }
            int fileEnd = extensionIndex + extension.length();
            String filename = entry.substring(0, fileEnd).trim();
            int markerIndex = entry.indexOf(versionMarker, fileEnd);
            if (markerIndex < 0) {
                Log.warning("Update entry without version: " + entry.trim());
                continue;
            }
            try {
                Version version = new Version(entry.substring(markerIndex + versionMarker.length()).trim());
                result.add(new SoftwareUpdateDescriptionSimple(filename, version));
            } catch (IllegalArgumentException e) {
                Log.warning("Update entry with unreadable version: " + entry.trim());
            }
        }
        return result;
    }
}
