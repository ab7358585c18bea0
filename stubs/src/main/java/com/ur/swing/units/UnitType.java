// Stand-in for the host GUI's unit system choice (the host program is not part of this project).
package com.ur.swing.units;

/**
 * Metric or US units. Stored in the settings by name().
 */
public enum UnitType {
    METRIC,
    US;

    public boolean isUS() {
        return this == US;
    }

    /**
     * Reads back a stored name, ignoring case and surrounding blanks. Null, "" and unknown names
     * give METRIC.
     */
    public static UnitType getUnitType(String value) {
        if (value != null) {
            for (UnitType each : values()) {
                if (each.name().equalsIgnoreCase(value.trim())) {
                    return each;
                }
            }
        }
        return METRIC;
    }
}
