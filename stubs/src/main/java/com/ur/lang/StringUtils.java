// Stand-in for the controller's string helpers (outside code, not part of this project).
package com.ur.lang;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNullOrOnlyWhitespace(String value) {
        return value == null || value.isBlank();
    }
}
