// Stand-in for the host GUI's hour format choice (the host program is not part of this project).
package com.ur.swing;

/**
 * 12- or 24-hour clock. Stored in the settings as name().toLowerCase().
 */
public enum HourFormat {
    H12("hh:mm:ss a", "hh"),
    H24("HH:mm:ss", "HH");

    private final String displayString;
    private final String simpleDisplayString;

    HourFormat(String displayString, String simpleDisplayString) {
        this.displayString = displayString;
        this.simpleDisplayString = simpleDisplayString;
    }

    /**
     * SimpleDateFormat pattern for the full time of day.
     */
    public String getDisplayString() {
        return displayString;
    }

    /**
     * SimpleDateFormat pattern for the hour alone.
     */
    public String getSimpleDisplayString() {
        return simpleDisplayString;
    }

    /**
     * Reads back a stored name ("h12" or "h24", any case, surrounding blanks ignored). Anything
     * else gives H24.
     */
    public static HourFormat getHourFormat(String value) {
        if (value != null) {
            for (HourFormat each : values()) {
                if (each.name().equalsIgnoreCase(value.trim())) {
                    return each;
                }
            }
        }
        return H24;
    }
}
