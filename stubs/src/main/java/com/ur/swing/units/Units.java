// Stand-in for the host GUI's unit settings (the host program is not part of this project).
package com.ur.swing.units;

/**
 * Holds the unit system for the whole GUI.
 */
public final class Units {

    private static volatile UnitType unitType = UnitType.METRIC;

    private Units() {
    }

    public static void setUnitType(UnitType type) {
        unitType = type;
    }
}
