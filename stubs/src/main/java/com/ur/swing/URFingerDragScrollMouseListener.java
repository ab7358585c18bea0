// Stand-in for the host GUI's finger-drag scrolling (the host program is not part of this project).
package com.ur.swing;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * Lets a finger drag scroll the component inside its enclosing viewport. Constructing it is
 * enough: it registers itself on the component.
 */
public class URFingerDragScrollMouseListener extends MouseAdapter {

    private final JComponent component;
    private Point lastPoint;

    public URFingerDragScrollMouseListener(JComponent component) {
        this.component = component;
        component.addMouseListener(this);
        component.addMouseMotionListener(this);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Screen coordinates, since the component itself moves while it is scrolled.
        lastPoint = e.getLocationOnScreen();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        lastPoint = null;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        JViewport viewport = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, component);
        if (viewport == null || lastPoint == null) {
            return;
        }
        Point now = e.getLocationOnScreen();
        Point position = viewport.getViewPosition();
        Rectangle extent = viewport.getViewRect();
        int maxX = Math.max(0, viewport.getViewSize().width - extent.width);
        int maxY = Math.max(0, viewport.getViewSize().height - extent.height);
        // Dragging up moves the content up, so the view looks further down.
        int x = Math.min(maxX, Math.max(0, position.x - (now.x - lastPoint.x)));
        int y = Math.min(maxY, Math.max(0, position.y - (now.y - lastPoint.y)));
        viewport.setViewPosition(new Point(x, y));
        lastPoint = now;
    }
}
