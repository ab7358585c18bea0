// Stand-in for the robot monitor's robot mode (outside code, not part of this project).
package com.ur.monitor.model;

public enum RobotMode {
    NO_CONTROLLER,
    DISCONNECTED,
    CONFIRM_SAFETY,
    BOOTING,
    POWER_OFF,
    POWER_ON,
    IDLE,
    BACKDRIVE,
    RUNNING;

    /**
     * The mode as shown to dashboard clients, e.g. "RUNNING".
     */
    public String getRobotMode() {
        return name();
    }
}
