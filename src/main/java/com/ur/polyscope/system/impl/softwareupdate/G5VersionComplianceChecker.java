/*
 * Accepts a version only when its major number lies in the inclusive range 5 to 5, so major
 * version 5 passes while 4 or 6 fail.
 */
package com.ur.polyscope.system.impl.softwareupdate;

import com.ur.polyscope.version.Version;

public class G5VersionComplianceChecker implements VersionComplianceChecker {
	private static final int MIN_ALLOWED_MAJOR_VERSION = 5;
	private static final int MAX_ALLOWED_MAJOR_VERSION = 5;

	@Override
	public boolean isVersionAllowed(final Version versionToTest) {

		final int majorVersion = versionToTest.getMajorVersion();
		return majorVersion >= MIN_ALLOWED_MAJOR_VERSION &&
				majorVersion <= MAX_ALLOWED_MAJOR_VERSION;
	}
}
