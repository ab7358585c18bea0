// Stand-in for the host GUI's main window (the host program is not part of this project).
package stubs.host;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.ur.swing.CardPanel;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.extensible.VerticalPlacementExtension;
import com.ur.swing.platform.ActionPanelDefinition;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 * One window: the settings screens listed by title on the left, the card shown in the middle, the
 * About info on the right and the menu contributions on the menu bar. It is also the navigator of
 * the cards, keeping one instance per card class and a stack for navigateBack.
 */
@Singleton
public class HostWindow implements CardPanel.Navigator {

    private final Injector injector;
    private final JPanel cards = new JPanel(new CardLayout());
    private final Map<Class<?>, CardPanel> cardsByClass = new HashMap<>();
    private final Deque<CardPanel> stack = new ArrayDeque<>();
    private CardPanel current;

    @Inject
    public HostWindow(Injector injector) {
        this.injector = injector;
    }

    public void open() {
        JFrame frame = new JFrame("Settings");
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        List<ActionPanelDefinition> screens = new ArrayList<>(injector.getInstance(new Key<Set<ActionPanelDefinition>>() {}));
        List<String> titles = new ArrayList<>();
        for (ActionPanelDefinition screen : screens) {
            titles.add(screen.getTitle());
            cardsByClass.put(screen.getCardPanel().getClass(), screen.getCardPanel());
        }
        JList<String> list = new JList<>(titles.toArray(new String[0]));
        list.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && list.getSelectedIndex() >= 0) {
                stack.clear();
                show(screens.get(list.getSelectedIndex()).getCardPanel());
            }
        });

        List<VerticalPlacementExtension.PlacementContribution> infos = new ArrayList<>();
        for (VerticalPlacementExtension extension : injector.getInstance(new Key<Set<VerticalPlacementExtension>>() {})) {
            infos.add(extension.create());
        }
        infos.sort(Comparator.comparingInt(VerticalPlacementExtension.PlacementContribution::getPosition));
        JPanel about = new JPanel();
        about.setLayout(new BoxLayout(about, BoxLayout.Y_AXIS));
        about.add(new JLabel("About"));
        for (VerticalPlacementExtension.PlacementContribution info : infos) {
            JComponent label = info.getComponent();
            about.add(new JLabel(String.valueOf(label.getClientProperty("title"))));
            about.add(label);
        }

        JMenu menu = new JMenu("Menu");
        for (MenuExtension extension : injector.getInstance(new Key<Set<MenuExtension>>() {})) {
            menu.add(extension.create().getAction());
        }
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(menu);

        frame.setJMenuBar(menuBar);
        frame.add(new JScrollPane(list), BorderLayout.WEST);
        frame.add(cards, BorderLayout.CENTER);
        frame.add(about, BorderLayout.EAST);
        frame.setSize(1280, 800);
        frame.setVisible(true);
    }

    private void show(CardPanel card) {
        if (current != null) {
            current.exit();
        }
        cards.add(card, card.getClass().getName());
        ((CardLayout) cards.getLayout()).show(cards, card.getClass().getName());
        current = card;
        // Laid out before enter, which may read the card's size.
        cards.validate();
        card.enter(null);
        cards.revalidate();
        cards.repaint();
    }

    @Override
    public void navigateBack(CardPanel from) {
        if (!stack.isEmpty()) {
            show(stack.pop());
        }
    }

    @Override
    public void stackCurrentCardAndSwitchTo(CardPanel from, Class<?> cardClass) {
        stack.push(from);
        show(getCardPanel(cardClass));
    }

    @Override
    public CardPanel getCardPanel(Class<?> cardClass) {
        return cardsByClass.computeIfAbsent(cardClass, c -> (CardPanel) injector.getInstance(c));
    }
}
