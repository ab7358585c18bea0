package com.ur.polyscope.system.impl;

import com.ur.polyscope.system.ShutdownService;
import com.ur.swing.CardPanel;
import com.ur.swing.ViewContext;
import com.ur.util.event.EventManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Settings card whose changes take effect only after the GUI restarts. A subclass creates the
 * button with createApplyAndRestartButton while it builds its components; pressing the button
 * applies the pending settings and then restarts the GUI.
 */
public abstract class ApplyAndRestartPanel extends CardPanel {

    private final ShutdownService shutdownService;

    /**
     * Created by createApplyAndRestartButton, null until then. Subclasses enable it while a change
     * is pending, and layouts place it.
     */
    public JButton restartNowButton;

    /**
     * The event manager is taken so that subclasses are injected alike; this panel fires no
     * events.
     */
    protected ApplyAndRestartPanel(ShutdownService shutdownService, EventManager eventManager) {
        this.shutdownService = shutdownService;
    }

    /**
     * Creates restartNowButton, labelled with the applyAndRestart text. Subclasses call this from
     * their initComponents, before anything touches the button.
     */
    protected void createApplyAndRestartButton(TextResource textResource) {
        restartNowButton = new JButton(textResource.applyAndRestart());
        restartNowButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                applySettingsPerformed();
                shutdownService.requestRestartGui();
            }
        });
    }

    /**
     * Saves the pending settings; runs on the event thread just before the restart is requested.
     */
    protected abstract void applySettingsPerformed();

    /**
     * One panel holding the restartNow note above restartNowButton. Call it after
     * createApplyAndRestartButton.
     */
    public JPanel createRestartPanel(ViewContext viewContext) {
        TextResource textResource = viewContext.getTextResource(TextResource.class);
        return viewContext.createFormBuilder()
                .label(textResource.restartNow()).end()
                .buttonRow(restartNowButton).end()
                .getPanel();
    }
}
