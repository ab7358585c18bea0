/*
 * Swing settings panel where the user picks a display language, an English-programming option,
 * metric or US units and a keyboard layout. Each time the panel is shown, it loads the saved
 * Settings into its controls. After that, every control listener recomputes whether the selection
 * differs from Settings and enables the inherited restart button to match. Language, units, region
 * and the English-programming flag are written to Settings only in applySettingsPerformed, but a
 * keyboard layout change is written to Settings as soon as it is selected. The language index
 * captured at show time, chosenLanguage, decides how units and the English-programming box react
 * to later language changes.
 */
package com.ur.polyscope.system.impl.language;

import com.ur.polyscope.system.ShutdownService;
import com.ur.polyscope.system.impl.ApplyAndRestartPanel;
import com.ur.polyscope.system.impl.Settings;
import com.ur.polyscope.system.impl.TextResource;
import com.ur.swing.KeyboardLayouts;
import com.ur.swing.LanguageConfiguration;
import com.ur.swing.units.UnitType;
import com.ur.util.event.EventManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.inject.Inject;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

public class LanguageSelectPanel extends ApplyAndRestartPanel {

    /**
     * Receives the panel after all components exist and are named, because the constructor calls
     * it last; it can therefore use the public component fields directly.
     */
    public interface LayoutStrategy {
        void applyLayoutTo(LanguageSelectPanel panel);
    }
    /**
     * Component names assigned in finalizeComponents, so the language box and the two unit radio
     * buttons can be found by name.
     */
    public static final String LANGUAGE_SELECTOR = "LanguageSelectPanel.languageSelector";
    public static final String METRIC_UNITS =  "LanguageSelectPanel.metricUnits";
    public static final String IMPERIAL_UNITS = "LanguageSelectPanel.imperialUnits";
    private TextResource textResource;
    /**
     * Units picked in the radio group; compared with Settings to decide on a restart and written
     * by applySettingsPerformed. Null until the panel is first shown or a unit or language is
     * chosen.
     */
    private UnitType currentRadioUnits;
    /**
     * Combo index of the saved language, captured each time the panel becomes shown. A selection
     * at this index restores the saved units and English-programming flag instead of the defaults.
     */
    private int chosenLanguage;
    public JCheckBox englishProgrammingCheckBox;
    public JComboBox languageSelectorComboBox;
    public JComboBox keyboardLayout;
    public JRadioButton radioUnitsMetric;
    public JRadioButton radioUnitsUS;

    @Inject
    public LanguageSelectPanel(TextResource textResource, LayoutStrategy layoutStrategy,
                               ShutdownService shutdownService, EventManager eventManager) {
        super(shutdownService, eventManager);
        this.textResource = textResource;
        // initComponents must run before finalizeComponents and the layout strategy, because both
        // use the component fields it creates.
        initComponents();
        finalizeComponents();
        layoutStrategy.applyLayoutTo(this);
    }

    private void finalizeComponents() {
        languageSelectorComboBox.setName(LANGUAGE_SELECTOR);
        radioUnitsMetric.setName(METRIC_UNITS);
        radioUnitsUS.setName(IMPERIAL_UNITS);
    }

    private DefaultComboBoxModel getLanguagesComboBoxModel() {
        DefaultComboBoxModel result = new DefaultComboBoxModel();

        // Entries follow the enum's declaration order, so combo indexes equal SupportedLanguage
        // ordinals; updateEnglishProgrammingEnabled relies on indexes 0 and 1, and chosenLanguage
        // is compared as an index.
        for (LanguageConfiguration.SupportedLanguage each : LanguageConfiguration.SupportedLanguage.values()) {
            result.addElement(each);
        }

        return result;
    }

    private ComboBoxModel getKeyboardLayouts() {
        DefaultComboBoxModel result = new DefaultComboBoxModel();

        for (KeyboardLayouts each: KeyboardLayouts.values()) {
            result.addElement(each);
        }

        return result;
    }


    @Override
    public void enter(Object o) {
        super.enter(o);
        // valueOf throws IllegalArgumentException if the stored name matches no KeyboardLayouts
        // constant. Selecting a different item fires the keyboard listener, which writes the same
        // name back to Settings.
        KeyboardLayouts layout = KeyboardLayouts.valueOf(Settings.getKeyboardLayout());
        keyboardLayout.setSelectedItem(layout);
        // Entering the panel starts with nothing pending to apply.
        restartNowButton.setEnabled(false);

    }

    /**
     * Set English programming checkbox enabled or not, depending on the selected
     * language and whether currently saved language settings match the current
     * selection.
     */
    private void updateEnglishProgrammingEnabled() {
        // Indexes 0 and 1 are the first two SupportedLanguage constants. Example: the saved
        // language is at index 3 with the flag on; choosing index 4 unchecks the box, and choosing
        // 3 again restores the saved, checked value.
        if (languageSelectorComboBox.getSelectedIndex() == 0 ||
                languageSelectorComboBox.getSelectedIndex() == 1) {
            // English is selected
            englishProgrammingCheckBox.setEnabled(false);
            englishProgrammingCheckBox.setSelected(true);
        } else {
            englishProgrammingCheckBox.setEnabled(true);
            if (languageSelectorComboBox.getSelectedIndex() == chosenLanguage) {
                englishProgrammingCheckBox.setSelected(Settings.getIsUsingEnglishProgramming());
            } else {
                // A non-english language is selected, but this is currently not
                // active. We can therefore not check whether to uncheck it or not,
                // so always uncheck it.
                englishProgrammingCheckBox.setSelected(false);
            }
        }
    }

    protected void initComponents() {
        // Creates restartNowButton in the superclass; it must exist before any listener below
        // calls updateRestartButton.
        super.createApplyAndRestartButton(textResource);

        languageSelectorComboBox = new JComboBox();
        languageSelectorComboBox.setModel(getLanguagesComboBoxModel());
        // Item listeners fire for both the deselected and the newly selected item, so this handler
        // can run twice per change; it recomputes everything from the current selection, so the
        // repeat changes nothing further.
        languageSelectorComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                languageSelectorComboBoxItemStateChanged();
                updateRestartButton();
            }
        });

        keyboardLayout = new JComboBox();
        keyboardLayout.setModel(getKeyboardLayouts());
        keyboardLayout.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                KeyboardLayouts layout = (KeyboardLayouts)e.getItem();
                if (layout == null) {
                    return;
                }

                // Written immediately rather than in applySettingsPerformed, and not part of
                // isRestartRequired. On a change, the deselected event writes the old name before
                // the selected event writes the new one, so the new name ends up stored.
                Settings.setKeyboardLayout(layout.name());
                updateRestartButton();
            }

        });

        englishProgrammingCheckBox = new JCheckBox();
        englishProgrammingCheckBox.setText("English programming");
        englishProgrammingCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                updateRestartButton();
            }
        });

        radioUnitsMetric = new JRadioButton();
        radioUnitsMetric.setText(textResource.metricUnits());
        radioUnitsMetric.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                radioUnitsMetricActionPerformed();
                updateRestartButton();
            }
        });

        radioUnitsUS = new JRadioButton();
        radioUnitsUS.setText(textResource.usUnits());
        radioUnitsUS.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                radioUnitsUSActionPerformed();
                updateRestartButton();
            }
        });

        // The group makes the two unit buttons mutually exclusive; their handlers keep
        // currentRadioUnits in step with the visible choice.
        ButtonGroup unitsBG = new ButtonGroup();
        unitsBG.add(radioUnitsMetric);
        unitsBG.add(radioUnitsUS);


        // Initialize the selections from the saved settings whenever the panel becomes shown.
        languageSelectorComboBox.addHierarchyListener(new HierarchyListener() {
            @Override
            public void hierarchyChanged(HierarchyEvent e) {
                // Acts only on the change to showing, not on hiding or other hierarchy changes.
                if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {

                    // Setting the item fires the language listener while chosenLanguage still
                    // holds the previous index; the assignments below then overwrite any units or
                    // flag that the listener changed.
                    languageSelectorComboBox.setSelectedItem(Settings.getLanguage());
                    englishProgrammingCheckBox.setSelected(Settings.getIsUsingEnglishProgramming());
                    // Recorded after the selection, so later comparisons use the index of the
                    // saved language.
                    chosenLanguage = languageSelectorComboBox.getSelectedIndex();
                    if (Settings.getUnits() == UnitType.US) {
                        radioUnitsUS.setSelected(true);
                        currentRadioUnits = UnitType.US;
                    } else {
                        radioUnitsMetric.setSelected(true);
                        currentRadioUnits = UnitType.METRIC;
                    }
                    updateEnglishProgrammingEnabled();
                    updateRestartButton();
                }
            }

        });

        // Stays disabled until the panel is shown and its selections are compared with Settings.
        restartNowButton.setEnabled(false);
    }

    private void updateRestartButton() {
        restartNowButton.setEnabled(isRestartRequired());
    }

    private boolean isRestartRequired() {
        // Region is always GLOBAL here, so a saved region other than GLOBAL is enough on its own
        // to require a restart, and apply replaces it.
        LanguageConfiguration.Region newRegion = LanguageConfiguration.Region.GLOBAL;
        LanguageConfiguration.SupportedLanguage language = (LanguageConfiguration.SupportedLanguage)languageSelectorComboBox.getSelectedItem();
        return language != Settings.getLanguage() ||
                englishProgrammingCheckBox.isSelected() != Settings.getIsUsingEnglishProgramming() ||
                currentRadioUnits != Settings.getUnits() ||
                newRegion != Settings.getRegion();
    }

    @Override
    protected void applySettingsPerformed() {
        // Nothing is written or saved when the selection already matches Settings; otherwise all
        // four values are set together and then persisted by saveSettings.
        if (isRestartRequired()) {
            LanguageConfiguration.Region newRegion = LanguageConfiguration.Region.GLOBAL;
            LanguageConfiguration.SupportedLanguage language = (LanguageConfiguration.SupportedLanguage)languageSelectorComboBox.getSelectedItem();
            Settings.setLanguage(language);
            Settings.setUnits(currentRadioUnits);
            Settings.setRegion(newRegion);
            Settings.setUseEnglishProgramming(englishProgrammingCheckBox.isSelected());
            Settings.saveSettings();
        }
    }

    private void radioUnitsMetricActionPerformed() {
        currentRadioUnits = UnitType.METRIC;
    }

    private void radioUnitsUSActionPerformed() {
        currentRadioUnits = UnitType.US;
    }

    private void languageSelectorComboBoxItemStateChanged() {
        // A newly picked language gets default units: us selects US units and anything else
        // selects metric. Returning to the saved language restores the saved units. Example: the
        // saved units are US under another language; picking a third language switches to metric,
        // and picking the saved one switches back to US.
        if (languageSelectorComboBox.getSelectedIndex() != chosenLanguage) {
            if (languageSelectorComboBox.getSelectedItem() == LanguageConfiguration.SupportedLanguage.us) {
                radioUnitsUS.setSelected(true);
                currentRadioUnits = UnitType.US;
            } else {
                radioUnitsMetric.setSelected(true);
                currentRadioUnits = UnitType.METRIC;
            }
        } else {
            if (Settings.getUnits() == UnitType.US) {
                radioUnitsUS.setSelected(true);
                currentRadioUnits = UnitType.US;
            } else {
                radioUnitsMetric.setSelected(true);
                currentRadioUnits = UnitType.METRIC;
            }
        }

        updateEnglishProgrammingEnabled();
        updateRestartButton();
    }
}
