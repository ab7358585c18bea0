// Stand-in for the host GUI's card panel (the host program is not part of this project).
package com.ur.swing;

import com.google.inject.Inject;

import javax.swing.JPanel;

/**
 * A screen of the host GUI. The host calls enter when the card is shown and exit when it is left.
 * Navigation between cards is delegated to the host's Navigator; without one, navigation does
 * nothing.
 */
public class CardPanel extends JPanel {

    /**
     * Implemented by the host that shows the cards.
     */
    public interface Navigator {
        void navigateBack(CardPanel from);

        void stackCurrentCardAndSwitchTo(CardPanel from, Class<?> cardClass);

        CardPanel getCardPanel(Class<?> cardClass);
    }

    private Navigator navigator;

    public CardPanel() {
    }

    /**
     * Given by Guice to every injected card when the host binds a Navigator.
     */
    @Inject(optional = true)
    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
    }

    /**
     * Called when the card is shown; o is what the caller passed along.
     */
    public void enter(Object o) {
    }

    /**
     * Called when the card is left.
     */
    public Object exit() {
        return null;
    }

    public void navigateBack() {
        if (navigator != null) {
            navigator.navigateBack(this);
        }
    }

    public void stackCurrentCardAndSwitchTo(Class<?> cardClass) {
        if (navigator != null) {
            navigator.stackCurrentCardAndSwitchTo(this, cardClass);
        }
    }

    public CardPanel getCardPanel(Class<?> cardClass) {
        return navigator == null ? null : navigator.getCardPanel(cardClass);
    }
}
