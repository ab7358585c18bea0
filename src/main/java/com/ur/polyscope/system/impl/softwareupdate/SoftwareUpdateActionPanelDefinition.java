/*
 * Registers the software update panel as an action panel for the setup point
 * SetupPanel.UPDATE_ROBOT, titled with the localized softwareUpdate text. It then tags its card
 * panel with client properties naming the settings section, the help topic and the security point
 * that guard and describe it.
 */
package com.ur.polyscope.system.impl.softwareupdate;

import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.settings.SettingsSectionName;
import com.ur.polyscope.settings.SetupPanel;
import com.ur.polyscope.system.impl.TextResource;
import com.ur.swing.platform.ActionPanelDefinition;

import javax.inject.Inject;

public class SoftwareUpdateActionPanelDefinition extends ActionPanelDefinition {

	@Inject
	public SoftwareUpdateActionPanelDefinition(final TextResource textResource, final SoftwareUpdatePanel softwareUpdatePanel) {

		super(textResource.softwareUpdate(), SetupPanel.UPDATE_ROBOT, softwareUpdatePanel);

		getCardPanel().putClientProperty("SettingsSectionName", SettingsSectionName.SYSTEM); //$NON-NLS-1$
		getCardPanel().putClientProperty("helpId", "gui:initialization_update"); //$NON-NLS-1$ //$NON-NLS-2$
		getCardPanel().putClientProperty("securityId", LockableRestrictedPoint.SOFTWARE_UPDATE);
	}
}
