// Stand-in for the host GUI's vertical placement extension point (the host program is not part of this project).
package com.ur.swing.extensible;

import javax.swing.JComponent;

/**
 * Adds a component to a host column; components are ordered by position, lowest first.
 */
public interface VerticalPlacementExtension {

    PlacementContribution create();

    /**
     * A component and its position (last, Integer.MAX_VALUE, unless located).
     */
    class PlacementContribution {

        private final JComponent component;
        private int position = Integer.MAX_VALUE;

        public PlacementContribution(JComponent component) {
            this.component = component;
        }

        /**
         * Places the contribution before anything with a higher position and returns it.
         */
        public static PlacementContribution locateBefore(int position, PlacementContribution contribution) {
            contribution.position = position;
            return contribution;
        }

        public JComponent getComponent() {
            return component;
        }

        public int getPosition() {
            return position;
        }
    }
}
