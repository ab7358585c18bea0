/*
 * Registers the language and units panel as a "Settings" extension under
 * SetupPanel.LANGUAGE_AND_UNITS, titled from the text resource. It tags the card panel with the
 * preferences section, its help id, and LockableRestrictedPoint.NONE as its security id.
 */
package com.ur.polyscope.system.impl.language;

import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.settings.SettingsSectionName;
import com.ur.polyscope.settings.SetupPanel;
import com.ur.polyscope.system.impl.TextResource;
import com.ur.swing.extensible.Extension;
import com.ur.swing.platform.ActionPanelDefinition;

import javax.inject.Inject;

@Extension(value = "Settings")
public class LanguageActionPanelDefinition extends ActionPanelDefinition
{
	@Inject
	public LanguageActionPanelDefinition(TextResource textResource, LanguageSelectPanel panel)
	{
		super(textResource.languageSelect(), SetupPanel.LANGUAGE_AND_UNITS, panel);
		getCardPanel().putClientProperty("SettingsSectionName", SettingsSectionName.PREFERENCES);
		getCardPanel().putClientProperty("helpId", "gui:setupscreen_languageselect");
		getCardPanel().putClientProperty("securityId", LockableRestrictedPoint.NONE);
	}
}
