/*
 * Registers the networking panel as a Settings action panel under the localized setupNetwork title
 * and the SETUP_NETWORK key. It also tags the panel with a help id and the NETWORK security point
 * through client properties.
 */
package com.ur.polyscope.system.impl.network.internal;

import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.settings.SetupPanel;
import com.ur.polyscope.system.impl.TextResource;
import com.ur.swing.extensible.Extension;
import com.ur.swing.platform.ActionPanelDefinition;

import javax.inject.Inject;

@Extension("Settings")
public class NetworkActionPanelDefinition extends ActionPanelDefinition {

    @Inject
    public NetworkActionPanelDefinition(TextResource textResource, NetworkingPanel networkingPanel) {
        super(textResource.setupNetwork(), SetupPanel.SETUP_NETWORK, networkingPanel);
        networkingPanel.putClientProperty("helpId", "gui:initialization_network");
        networkingPanel.putClientProperty("securityId", LockableRestrictedPoint.NETWORK);
    }
}
