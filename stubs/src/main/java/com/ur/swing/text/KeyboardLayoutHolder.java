// Stand-in for the host GUI's keyboard layout holder (the host program is not part of this project).
package com.ur.swing.text;

import com.ur.swing.KeyboardLayouts;

/**
 * Holds the on-screen keyboard layout for the whole GUI.
 */
public final class KeyboardLayoutHolder {

    private static volatile KeyboardLayouts keyboardLayout = KeyboardLayouts.en;

    private KeyboardLayoutHolder() {
    }

    public static void setKeyboardLayout(KeyboardLayouts layout) {
        keyboardLayout = layout;
    }
}
