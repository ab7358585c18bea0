/*
 * Allows a version only if its major number lies between the two bounds inclusive, both 3; so 3.0
 * and 3.9 pass, while 2.9 and 4.0 fail.
 */
package com.ur.polyscope.system.impl.softwareupdate;

import com.ur.polyscope.version.Version;

/**
 * The actual version compliance checker impl for G3.
 */
public class G3VersionComplianceChecker implements VersionComplianceChecker  {

    private static final int MIN_ALLOWED_MAJOR_VERSION = 3;
    private static final int MAX_ALLOWED_MAJOR_VERSION = 3;

    @Override
	public boolean isVersionAllowed(Version versionToTest) {
        int majorVersion = versionToTest.getMajorVersion();

        return majorVersion >= MIN_ALLOWED_MAJOR_VERSION && majorVersion <= MAX_ALLOWED_MAJOR_VERSION;

    }
}
