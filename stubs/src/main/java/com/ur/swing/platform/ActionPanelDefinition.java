// Stand-in for the host GUI's screen definition (the host program is not part of this project).
package com.ur.swing.platform;

import com.ur.swing.CardPanel;

/**
 * A screen that the host lists by title and shows as a card.
 */
public class ActionPanelDefinition {

    private final String title;
    private final String id;
    private final CardPanel cardPanel;

    public ActionPanelDefinition(String title, String id, CardPanel cardPanel) {
        this.title = title;
        this.id = id;
        this.cardPanel = cardPanel;
    }

    public String getTitle() {
        return title;
    }

    public CardPanel getCardPanel() {
        return cardPanel;
    }
}
