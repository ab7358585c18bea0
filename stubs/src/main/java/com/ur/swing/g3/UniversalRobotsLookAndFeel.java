// Stand-in for the host GUI's look-and-feel colours (the host program is not part of this project).
package com.ur.swing.g3;

import java.awt.Color;

public final class UniversalRobotsLookAndFeel {

    public static final Color UNIVERSAL_ROBOTS_DARK_BLUE = new Color(0, 51, 102);

    private UniversalRobotsLookAndFeel() {
    }
}
