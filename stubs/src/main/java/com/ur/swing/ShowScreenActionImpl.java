// Stand-in for the host GUI's show-screen action (the host program is not part of this project).
package com.ur.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action tied to a host screen. Subclasses give it their own behaviour by overriding
 * actionPerformed.
 */
public class ShowScreenActionImpl extends AbstractAction {

    private final Class<?> screenClass;
    private final Object argument;
    private final boolean stackCurrent;

    public ShowScreenActionImpl(Class<?> screenClass, Object argument, boolean stackCurrent) {
        this.screenClass = screenClass;
        this.argument = argument;
        this.stackCurrent = stackCurrent;
    }

    /**
     * Does nothing here; the host shows its screens itself.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }
}
