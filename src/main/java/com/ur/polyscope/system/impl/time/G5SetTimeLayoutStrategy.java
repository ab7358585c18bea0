/*
 * Lays out a SetTimePanel by arranging its public components into a time card and a date card,
 * then stacking those above the panel's restart controls. applyLayoutTo builds four form
 * sub-panels (time entry, hour format, date entry, date format) with the ViewContext's FormBuilder
 * and pairs them into two CardBorder cards through createCard. It then replaces the target panel's
 * border, background and layout. It reads the panel's components directly, so it must run after
 * SetTimePanel has created them, which the panel's constructor does before calling it.
 */
package com.ur.polyscope.system.impl.time;

import com.ur.polyscope.system.impl.TextResource;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.g5.CardBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class G5SetTimeLayoutStrategy implements SetTimePanel.LayoutStrategy {

    /**
     * Background shown in the gaps around the cards, taken from the look-and-feel defaults when
     * the class loads.
     */
    private static final Color BETWEEN_CARD_COLOR = UIManager.getColor("CardPanel.background");

    private final TextResource textResource;
    private final ViewContext viewContext;
    private final WidgetFactory widgetFactory;

    @Inject
    public G5SetTimeLayoutStrategy(TextResource textResource, ViewContext viewContext) {
        this.textResource = textResource;
        this.viewContext = viewContext;
        // A single widget factory from the view context serves every label this strategy creates.
        this.widgetFactory = viewContext.createWidgetFactory();
    }

    public void applyLayoutTo(SetTimePanel panel) {

        // Rows go prompt label across all columns, then the plus buttons, then hour:minute:second
        // fields with the AM/PM label, then the minus buttons, so each plus and minus button sits
        // in line with the field it changes.
        JPanel timeSelectionPanel = viewContext.createFormBuilder()
                .component(widgetFactory.createLabel(textResource.selectCurrentTime()), FormBuilder.PanelConstraints.SPAN_COLUMNS).end()
                .component(panel.hourPlus).spacer().component(panel.minutePlus).spacer().component(panel.secondPlus).end()
                .component(panel.hourField).component(widgetFactory.createLabel(":")).component(panel.minuteField).component(widgetFactory.createLabel(":")).component(panel.secondField).component(panel.ampmLabel).end()
                .component(panel.hourMinus).spacer().component(panel.minuteMinus).spacer().component(panel.secondMinus).end()
                .groupColumns(2, 4)
                .getPanel();

        JPanel timeFormatPanel = viewContext.createFormBuilder()
                .component(widgetFactory.createLabel(textResource.timeFormat())).end()
                .component(panel.button12Hours).end()
                .component(panel.button24Hours).end().end()
                .getPanel();

        // The date text field and the date picker are stacked vertically and left-aligned, so the
        // visible text field sits directly above the picker it opens.
        JPanel datePickerPanel = new JPanel();
        datePickerPanel.setLayout(new BoxLayout(datePickerPanel, BoxLayout.PAGE_AXIS));

        // Setting both preferred and minimum size to 250x30 stops the box layout from shrinking
        // the date field below that width.
        panel.datePickerTextField.setPreferredSize(new Dimension(250,30));
        panel.datePickerTextField.setMinimumSize(new Dimension(250,30));
        panel.datePickerTextField.setAlignmentX(Component.LEFT_ALIGNMENT);
        panel.datePicker.setAlignmentX(Component.LEFT_ALIGNMENT);
        datePickerPanel.add(panel.datePickerTextField);
        datePickerPanel.add(panel.datePicker);

        JPanel dateSelectionPanel = viewContext.createFormBuilder()
                .component(widgetFactory.createLabel(textResource.selectCurrentDate()), FormBuilder.PanelConstraints.SPAN_COLUMNS).end()
                .component(datePickerPanel).end()
                .spacer().end()
                .getPanel();

        JPanel dateFormatPanel = viewContext.createFormBuilder()
                .component(widgetFactory.createLabel(textResource.dateFormat())).end()
                .component(panel.buttonLongDate).end()
                .component(panel.buttonMediumDate).end()
                .component(panel.buttonShortDate).end()
                .getPanel();

        JPanel timeCard = createCard(textResource.setTime(), timeSelectionPanel, timeFormatPanel);
        JPanel dateCard = createCard(textResource.setDate(), dateSelectionPanel, dateFormatPanel);

        JPanel restartPanel = panel.createRestartPanel(viewContext);

        // The panel's old border, background and layout are all replaced here; the 5-pixel
        // BorderLayout gaps show the BETWEEN_CARD_COLOR background between the time card, date
        // card and restart panel.
        panel.setBorder(BorderFactory.createEmptyBorder());
        panel.setBackground(BETWEEN_CARD_COLOR);
        panel.setLayout(new BorderLayout(5, 5));
        panel.add(timeCard, BorderLayout.NORTH);
        panel.add(dateCard, BorderLayout.CENTER);
        panel.add(restartPanel, BorderLayout.SOUTH);
    }

    /**
     * Places the main settings on the left at a fixed size and the format choices to their right,
     * both top-aligned so that differing heights do not centre them vertically against each other.
     */
    private JPanel createCard(String title, JPanel mainSettings, JPanel remainingSettings) {
        JPanel result = new JPanel();
        result.setLayout(new BoxLayout(result, BoxLayout.X_AXIS));
        result.setBorder(new CardBorder(title));
        result.add(wrapAsMainSettings(mainSettings));
        remainingSettings.setAlignmentY(Component.TOP_ALIGNMENT);
        result.add(remainingSettings);
        return result;
    }

    /**
     * Caps the main settings area at 400x200 through both preferred and maximum size, so the
     * X_AXIS box layout in createCard cannot widen it and the spare width goes to the other panel.
     */
    private JPanel wrapAsMainSettings(JPanel settingsPanel) {
        JPanel result = new JPanel(new BorderLayout(0, 0));

        result.setPreferredSize(new Dimension(400, 200));
        result.setMaximumSize(new Dimension(400,200));
        result.setAlignmentY(Component.TOP_ALIGNMENT);

        result.add(settingsPanel, BorderLayout.CENTER);

        return result;
    }

}
