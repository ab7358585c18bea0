// Stand-in for the host GUI's action definition keys (the host program is not part of this project).
package com.ur.swing;

/**
 * Values that an action's "Function" entry can hold.
 */
public interface ActionDefinition {

    enum Function {
        POPUP_MENU_ITEM
    }
}
