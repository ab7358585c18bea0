// Stand-in for the controller's software version value (outside code, not part of this project).
package com.ur.polyscope.version;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A version "major.minor[.patch[.build]]", e.g. "5.11", "5.11.0" or "5.11.0.12345". Text before
 * the first digit ("v5.11") and after the last number ("3.15.7-beta") is ignored. Missing parts
 * count as 0, so "5.11" equals "5.11.0"; the build number takes part in comparisons.
 */
public final class Version implements Comparable<Version> {

    private static final Pattern FORMAT = Pattern.compile("^\\D*(\\d+)\\.(\\d+)(?:\\.(\\d+))?(?:\\.(\\d+))?");

    private final int major;
    private final int minor;
    private final int patch;
    private final int build;

    /**
     * @throws IllegalArgumentException when the text does not start with "major.minor".
     */
    public Version(String text) {
        Matcher matcher = text == null ? null : FORMAT.matcher(text.trim());
        if (matcher == null || !matcher.find()) {
            throw new IllegalArgumentException("Not a version: " + text);
        }
        try {
            major = Integer.parseInt(matcher.group(1));
            minor = Integer.parseInt(matcher.group(2));
            patch = matcher.group(3) == null ? 0 : Integer.parseInt(matcher.group(3));
            build = matcher.group(4) == null ? 0 : Integer.parseInt(matcher.group(4));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Not a version: " + text, e);
        }
    }

    public int getMajorVersion() {
        return major;
    }

    public int getMinorVersion() {
        return minor;
    }

    @Override
    public int compareTo(Version other) {
        int result = Integer.compare(major, other.major);
        if (result == 0) {
            result = Integer.compare(minor, other.minor);
        }
        if (result == 0) {
            result = Integer.compare(patch, other.patch);
        }
        if (result == 0) {
            result = Integer.compare(build, other.build);
        }
        return result;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Version && compareTo((Version) other) == 0;
    }

    @Override
    public int hashCode() {
        return ((major * 31 + minor) * 31 + patch) * 31 + build;
    }

    /**
     * "major.minor.patch", with ".build" added when the build is not 0.
     */
    @Override
    public String toString() {
        return major + "." + minor + "." + patch + (build == 0 ? "" : "." + build);
    }
}
