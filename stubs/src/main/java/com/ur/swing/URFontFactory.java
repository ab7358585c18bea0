// Stand-in for the host GUI's font factory (the host program is not part of this project).
package com.ur.swing;

import java.awt.Font;

/**
 * Gives fonts relative to the GUI's default font.
 */
public interface URFontFactory {

    enum Style {
        BOLD(Font.BOLD);

        private final int awtStyle;

        Style(int awtStyle) {
            this.awtStyle = awtStyle;
        }

        /**
         * The matching java.awt.Font style.
         */
        public int getAwtStyle() {
            return awtStyle;
        }
    }

    enum Size {
        VERY_LARGE(2.0f);

        private final float scale;

        Size(float scale) {
            this.scale = scale;
        }

        /**
         * Factor applied to the default size.
         */
        public float getScale() {
            return scale;
        }
    }

    /**
     * The default font in the given style, at the default size.
     */
    Font getRelativeFont(Style style);

    Font getRelativeFont(Style style, Size size);
}
