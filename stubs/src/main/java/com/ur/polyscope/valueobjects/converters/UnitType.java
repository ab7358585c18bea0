// Stand-in for the value converters' unit system (outside code, not part of this project).
package com.ur.polyscope.valueobjects.converters;

public enum UnitType {
    US,
    METRIC
}
