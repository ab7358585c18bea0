/*
 * Registers the touch calibration panel as a setup action panel under the touch-screen title and
 * the CALIBRATE_MONITOR entry.
 */
package com.ur.polyscope.system.impl.screencalibration;

import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.settings.SetupPanel;
import com.ur.polyscope.system.impl.TextResource;
import com.ur.swing.platform.ActionPanelDefinition;

import javax.inject.Inject;

public class ScreenCalibrationActionPanelDefinition extends ActionPanelDefinition {
    @Inject
    public ScreenCalibrationActionPanelDefinition(TextResource textResource, TouchCalibrationPanel panel) {

        super(textResource.touchScreen(), SetupPanel.CALIBRATE_MONITOR, panel);
        // These client properties ask for a full-screen view, link a help page and set no lockable
        // security restriction for the panel.
        getCardPanel().putClientProperty("fullScreen", Boolean.TRUE);
        getCardPanel().putClientProperty("helpId", "gui:initialization_calibrate_touch");
        getCardPanel().putClientProperty("securityId", LockableRestrictedPoint.NONE);
    }
}
