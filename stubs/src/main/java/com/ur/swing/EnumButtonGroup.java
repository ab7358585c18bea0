// Stand-in for the host GUI's enum button group (the host program is not part of this project).
package com.ur.swing;

import java.util.EnumMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * A button group whose radio buttons stand for the values of an enum.
 */
public class EnumButtonGroup<E extends Enum<E>> extends ButtonGroup {

    private final Map<E, JRadioButton> buttons;

    public EnumButtonGroup(Class<E> enumClass) {
        buttons = new EnumMap<E, JRadioButton>(enumClass);
    }

    public void add(E value, JRadioButton button) {
        super.add(button);
        buttons.put(value, button);
    }

    /**
     * Selects the button of the value, or clears the selection when the value has none. Like
     * setSelected, this fires no action event.
     */
    public void select(E value) {
        JRadioButton button = value == null ? null : buttons.get(value);
        if (button == null) {
            clearSelection();
        } else {
            button.setSelected(true);
        }
    }
}
