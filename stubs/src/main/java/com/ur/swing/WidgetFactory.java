// Stand-in for the host GUI's widget factory (the host program is not part of this project).
package com.ur.swing;

import javax.swing.JLabel;

/**
 * Creates widgets in the GUI's style.
 */
public class WidgetFactory {

    public WidgetFactory() {
    }

    public JLabel createLabel(String text) {
        return new JLabel(text);
    }
}
