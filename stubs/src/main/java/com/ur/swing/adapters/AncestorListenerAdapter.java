// Stand-in for the host GUI's ancestor listener adapter (the host program is not part of this project).
package com.ur.swing.adapters;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * An AncestorListener that ignores every event; subclasses override what they need.
 */
public class AncestorListenerAdapter implements AncestorListener {

    @Override
    public void ancestorAdded(AncestorEvent event) {
    }

    @Override
    public void ancestorRemoved(AncestorEvent event) {
    }

    @Override
    public void ancestorMoved(AncestorEvent event) {
    }
}
