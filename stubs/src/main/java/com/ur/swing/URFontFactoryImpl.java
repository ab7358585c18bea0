// Stand-in for the host GUI's font factory implementation (the host program is not part of this project).
package com.ur.swing;

import java.awt.Font;

/**
 * Derives fonts from the DEFAULT_FONT family at DEFAULT_SIZE.
 */
public class URFontFactoryImpl implements URFontFactory {

    /**
     * Family name of the GUI's font (callers pass it to new Font(String, int, int)).
     */
    public static final String DEFAULT_FONT = Font.SANS_SERIF;

    private static final int DEFAULT_SIZE = 14;

    public URFontFactoryImpl() {
    }

    @Override
    public Font getRelativeFont(Style style) {
        return new Font(DEFAULT_FONT, style.getAwtStyle(), DEFAULT_SIZE);
    }

    @Override
    public Font getRelativeFont(Style style, Size size) {
        return getRelativeFont(style).deriveFont(DEFAULT_SIZE * size.getScale());
    }
}
