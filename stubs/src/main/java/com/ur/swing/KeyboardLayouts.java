// Stand-in for the host GUI's on-screen keyboard layouts (the host program is not part of this project).
package com.ur.swing;

/**
 * Keyboard layouts; the settings store the constant's name and read it back with valueOf.
 */
public enum KeyboardLayouts {
    en,
    de,
    fr,
    es,
    dk
}
