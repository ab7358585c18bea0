// Stand-in for the host GUI's menu extension point (the host program is not part of this project).
package com.ur.swing.extensible;

import javax.swing.Action;

/**
 * Adds an entry to a host menu.
 */
public interface MenuExtension {

    MenuContribution create();

    /**
     * An action for the menu and where it goes.
     */
    class MenuContribution {

        private final Action action;
        private boolean last;

        public MenuContribution(Action action) {
            this.action = action;
        }

        /**
         * Places the contribution at the end of the menu and returns it.
         */
        public static MenuContribution locateLast(MenuContribution contribution) {
            contribution.last = true;
            return contribution;
        }

        public Action getAction() {
            return action;
        }
    }
}
