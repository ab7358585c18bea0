/*
 * Registers the set-time card as an action panel titled with the set-time text and tags the
 * injected SetTimePanel with settings-section, help and security client properties.
 */
package com.ur.polyscope.system.impl.time;

import com.google.inject.Inject;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.settings.SettingsSectionName;
import com.ur.polyscope.settings.SetupPanel;
import com.ur.polyscope.system.impl.TextResource;
import com.ur.swing.platform.ActionPanelDefinition;

public class TimeActionPanelDefinition extends ActionPanelDefinition {

    @Inject
    public TimeActionPanelDefinition(TextResource textResource, SetTimePanel cardPanel) {
        super(textResource.setTime(), SetupPanel.SET_TIME, cardPanel);
        // The three keys are stored on the card panel, so code holding that panel can look up its
        // section name, help key and restricted point.
        getCardPanel().putClientProperty("SettingsSectionName", SettingsSectionName.PREFERENCES);
        getCardPanel().putClientProperty("helpId", "gui:setupscreen_time");
        getCardPanel().putClientProperty("securityId", LockableRestrictedPoint.TIME);
    }

}
