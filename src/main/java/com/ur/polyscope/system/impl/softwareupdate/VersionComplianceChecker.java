package com.ur.polyscope.system.impl.softwareupdate;

import com.ur.polyscope.version.Version;

/**
 * Simple interface used to tell if a version is supported by this
 * application.
 */
public interface VersionComplianceChecker {
	/**
	 * Check if a version is compatible.
	 *
	 * @param versionToTest version to test.
	 *
	 * @return <code>true</code> if the specified version is compatible.
	 */
	boolean isVersionAllowed(Version versionToTest);
}
