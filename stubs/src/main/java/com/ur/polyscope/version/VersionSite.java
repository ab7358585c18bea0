// Stand-in for the controller's installed-version lookup (outside code, not part of this project).
package com.ur.polyscope.version;

public interface VersionSite {

    /**
     * The version of the installed robot software.
     */
    Version getUrSoftwareVersion();
}
