// Stand-in for the settings screen and its panel ids (outside code, not part of this project).
package com.ur.polyscope.settings;

/**
 * The settings screen; its constants are the ids of the panels shown on it.
 */
public class SetupPanel {

    public static final String LANGUAGE_AND_UNITS = "LANGUAGE_AND_UNITS";
    public static final String CALIBRATE_MONITOR = "CALIBRATE_MONITOR";
    public static final String UPDATE_ROBOT = "UPDATE_ROBOT";
    public static final String SET_TIME = "SET_TIME";
    public static final String SETUP_NETWORK = "SETUP_NETWORK";
}
