// Stand-in for the host GUI's card border (the host program is not part of this project).
package com.ur.swing.g5;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.CompoundBorder;

/**
 * A titled line around a card, with some room inside.
 */
public class CardBorder extends CompoundBorder {

    public CardBorder(String title) {
        super(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY), title),
                BorderFactory.createEmptyBorder(6, 8, 8, 8));
    }
}
