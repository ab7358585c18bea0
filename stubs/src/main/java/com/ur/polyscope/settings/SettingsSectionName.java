// Stand-in for the settings screen's section names (outside code, not part of this project).
package com.ur.polyscope.settings;

public enum SettingsSectionName {
    PREFERENCES,
    SYSTEM
}
