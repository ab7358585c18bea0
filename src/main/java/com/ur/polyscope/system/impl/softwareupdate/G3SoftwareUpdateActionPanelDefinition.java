/*
 * Registers the software update panel as an action panel, labelled by the software update text and
 * keyed by UPDATE_ROBOT, then tags its card panel with section, help and security client
 * properties.
 */
package com.ur.polyscope.system.impl.softwareupdate;

import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.settings.SettingsSectionName;
import com.ur.polyscope.settings.SetupPanel;
import com.ur.polyscope.system.impl.TextResource;
import com.ur.swing.platform.ActionPanelDefinition;

import javax.inject.Inject;

public class G3SoftwareUpdateActionPanelDefinition extends ActionPanelDefinition {

    @Inject
    public G3SoftwareUpdateActionPanelDefinition(TextResource textResource, G3SoftwareUpdatePanel softwareUpdatePanel) {
        super(textResource.softwareUpdate(), SetupPanel.UPDATE_ROBOT, softwareUpdatePanel);
        // These calls come after super() because Java allows instance methods only once the base
        // constructor has run; each value is stored on the card panel under its string key.
        getCardPanel().putClientProperty("SettingsSectionName", SettingsSectionName.SYSTEM);
        getCardPanel().putClientProperty("helpId", "gui:initialization_update");
        getCardPanel().putClientProperty("securityId", LockableRestrictedPoint.SOFTWARE_UPDATE);
    }
}
