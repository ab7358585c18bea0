/*
 * Shows a fixed-size 440x100 area holding a hidden status panel. That panel stacks an
 * indeterminate progress bar above a text label. showStatus makes it visible with bold blue
 * 20-point text, and hideStatus hides it again.
 */
package com.ur.polyscope.system.impl.network.internal;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class StatusField extends JPanel {
    private JPanel panStatus;
    private JLabel statusTextArea;

    public StatusField() {
        initComponents();
        panStatus.setVisible(false);
    }

    private void initComponents() {
        // The same size is used as minimum, maximum and preferred for both panels, so showing or
        // hiding the status does not resize the surrounding form.
        Dimension dim = new Dimension(440, 100);
        setMaximumSize(dim);
        setMinimumSize(dim);
        setPreferredSize(dim);

        panStatus = new JPanel();
        panStatus.setMaximumSize(dim);
        panStatus.setMinimumSize(dim);
        panStatus.setPreferredSize(dim);
        panStatus.setLayout(new BoxLayout(panStatus, BoxLayout.Y_AXIS));

        statusTextArea = new JLabel();

        JProgressBar pb = new JProgressBar();
        pb.setIndeterminate(true);

        panStatus.add(pb);
        panStatus.add(BoxTools.createLeftRightBox(statusTextArea));


        add(panStatus);
        panStatus.setVisible(false);
    }

    public void showStatus(String text) {
        panStatus.setVisible(true);
        // Font and colour are reapplied on every call, so each message has the same style.
        statusTextArea.setFont(new Font("Arial", Font.BOLD, 20));
        statusTextArea.setText(text);
        statusTextArea.setForeground(Color.BLUE);

    }

    public void hideStatus() {
        panStatus.setVisible(false);
    }
}
