/*
 * Wraps a component in a left-aligned horizontal BoxLayout panel with glue on both sides, so the
 * component sits centred when the panel is wider than it.
 */
package com.ur.polyscope.system.impl.network.internal;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public final class BoxTools {

    public static JPanel createLeftRightBox(JComponent centerBox) {
        JPanel pan = new JPanel();
        pan.setLayout(new BoxLayout(pan, BoxLayout.X_AXIS));
        pan.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        pan.add(Box.createHorizontalGlue());
        pan.add(centerBox);
        pan.add(Box.createHorizontalGlue());

        return pan;
    }
}
