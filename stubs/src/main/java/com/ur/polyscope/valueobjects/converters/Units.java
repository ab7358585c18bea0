// Stand-in for the value converters' unit setting (outside code, not part of this project).
package com.ur.polyscope.valueobjects.converters;

/**
 * The unit system the value converters use, METRIC until set.
 */
public final class Units {

    private static volatile UnitType unitType = UnitType.METRIC;

    private Units() {
    }

    public static void setUnitType(UnitType type) {
        unitType = type;
    }
}
