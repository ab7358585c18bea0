/*
 * Builds the language and time screens through Guice, with SystemModule over the host module, and
 * drives their controls. The tests check what lands in gui.properties, how many restarts are asked
 * for and which time the date command receives. The injector replaces ShutdownService with a
 * counter, so a screen's apply-and-restart button increments restarts instead of ending the JVM.
 * saved reads the properties file afresh after each action.
 */
package com.ur.polyscope.system.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.util.Modules;
import com.ur.disk.Directories;
import com.ur.polyscope.system.ShutdownService;
import com.ur.polyscope.system.impl.language.LanguageSelectPanel;
import com.ur.polyscope.system.impl.time.SetTimePanel;
import com.ur.swing.HourFormat;
import com.ur.swing.KeyboardLayouts;
import com.ur.swing.LanguageConfiguration.SupportedLanguage;
import com.ur.swing.units.UnitType;

import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

import stubs.host.HostModule;

/**
 * The language and time screens as the module builds them, with the restart request counted
 * instead of ending the JVM. Settings is shared by the whole JVM, so each test first sets what it
 * starts from.
 */
class LanguageAndTimeScreensTest {

    /**
     * Where the date command found first on PATH records the time it was asked to set.
     */
    private final File clockRecord = new File(System.getenv("STUBS_ROOT"), "state/clock/date");
    /**
     * JUnit creates a new test instance for each test by default, so every test starts counting
     * restart requests at 0.
     */
    private int restarts;

    private Injector injector(SystemModule.Generation generation) {
        ShutdownService shutdown = new ShutdownService() {
            public void requestShutdown() {
            }

            public void requestRestartGui() {
                restarts++;
            }
        };
        // TestHost overrides the host module and the counting ShutdownService overrides
        // SystemModule's binding; both overridden module sets go into one injector.
        return Guice.createInjector(Modules.override(new HostModule(generation)).with(new TestHost(generation)),
                Modules.override(new SystemModule(generation)).with(b -> b.bind(ShutdownService.class).toInstance(shutdown)));
    }

    private static Properties saved() throws IOException {
        Properties properties = new Properties();
        try (FileReader reader = new FileReader(new File(Directories.urcontrol(), "gui.properties"))) {
            properties.load(reader);
        }
        return properties;
    }

    @BeforeEach
    void englishMetric24HourLongDate() {
        Settings.setLanguage(SupportedLanguage.en);
        Settings.setUseEnglishProgramming(true);
        Settings.setUnits(UnitType.METRIC);
        Settings.setHourFormat(HourFormat.H24);
        Settings.setDateFormatStyleChoice(DateFormat.LONG);
        Settings.setKeyboardLayout("en");
    }

    @ParameterizedTest
    @EnumSource(SystemModule.Generation.class)
    void applyingAnotherLanguageSavesItAndRestarts(SystemModule.Generation generation) throws IOException {
        LanguageSelectPanel panel = injector(generation).getInstance(LanguageSelectPanel.class);
        panel.enter(null);
        assertFalse(panel.restartNowButton.isEnabled());
        panel.languageSelectorComboBox.setSelectedItem(SupportedLanguage.de);
        panel.radioUnitsUS.doClick();
        panel.englishProgrammingCheckBox.doClick();
        panel.restartNowButton.doClick();

        Properties saved = saved();
        assertEquals(List.of("de", "US", "true"), List.of(saved.getProperty("language"),
                saved.getProperty("units"), saved.getProperty("englishProgramming")));
        assertEquals(1, restarts);
    }

    @Test
    void aKeyboardLayoutIsSavedAtOnce() throws IOException {
        LanguageSelectPanel panel = injector(SystemModule.Generation.G5).getInstance(LanguageSelectPanel.class);
        panel.enter(null);
        panel.keyboardLayout.setSelectedItem(KeyboardLayouts.dk);
        // The layout is written as soon as it is selected, with no button press and no restart.
        assertEquals("dk", saved().getProperty("KeyboardLayout"));
        assertEquals(0, restarts);
    }

    @Test
    void theLanguageChosenPresetsTheUnits() {
        LanguageSelectPanel panel = injector(SystemModule.Generation.G5).getInstance(LanguageSelectPanel.class);
        // Choosing us selects US units and choosing fr selects metric, without the panel being
        // entered.
        panel.languageSelectorComboBox.setSelectedItem(SupportedLanguage.us);
        assertTrue(panel.radioUnitsUS.isSelected());
        panel.languageSelectorComboBox.setSelectedItem(SupportedLanguage.fr);
        assertTrue(panel.radioUnitsMetric.isSelected());
    }

    private static void press(AbstractButton button) {
        // Sends a press and a release straight to the button, at 1,1 with one click.
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
    }

    @Test
    void applyingAChangedTimeSavesTheFormatsAndSetsTheClock() throws Exception {
        String first = System.getenv("PATH").split(File.pathSeparator)[0];
        // The time must go to an executable date in the first PATH folder, which ends in
        // stubs/bin, because the set time is read back from clockRecord.
        assertTrue(first.endsWith("stubs/bin") && new File(first, "date").canExecute(), "the clock goes to the stand-ins");
        // Removed so that the line read below comes from this run.
        clockRecord.delete();
        SetTimePanel panel = injector(SystemModule.Generation.G5).getInstance(SetTimePanel.class);
        panel.enter(null);
        // An hour forward then back, and 12-hour then 24-hour, end where the screen started, so
        // the restart button stays disabled.
        press(panel.hourPlus);
        panel.button12Hours.doClick();
        press(panel.hourMinus);
        panel.button24Hours.doClick();
        assertFalse(panel.restartNowButton.isEnabled(), "nothing changed in the end");

        press(panel.hourPlus);
        panel.button12Hours.doClick();
        panel.buttonShortDate.doClick();
        // Taken just before apply, one hour ahead to match the single hour step.
        long expected = System.currentTimeMillis() + 3600_000;
        panel.restartNowButton.doClick();
        panel.exit();

        Properties saved = saved();
        // DateFormat.SHORT is 3, so the short date choice is saved as 3.
        assertEquals(List.of("h12", "3"), List.of(saved.getProperty("hourFormat"), saved.getProperty("dateFormat")));
        assertEquals(1, restarts);
        // The date is set before the hardware clock is written, and before the restart is asked.
        String set = Files.readAllLines(clockRecord.toPath()).get(0);
        // The check below adds 5 s and takes the difference modulo a day, so it passes within 5 s
        // of expected or of that time a day earlier: 2 s late gives 7000, and a day early and 2 s
        // late gives floorMod(-86,398,000 + 5000, 86,400,000) = 7000.
        long time = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(set).getTime();
        // The day stays the one chosen, so an hour past midnight comes back a day earlier.
        assertTrue(Math.floorMod(time - expected + 5000, 86_400_000L) < 10_000, set);
    }

    @Test
    void japaneseAndChineseHideTheLongDate() {
        Injector injector = injector(SystemModule.Generation.G5);
        // The long date button shows for English.
        assertTrue(injector.getInstance(SetTimePanel.class).buttonLongDate.isVisible());
        for (SupportedLanguage language : List.of(SupportedLanguage.jp, SupportedLanguage.zh)) {
            Settings.setLanguage(language);
            // LONG is set again before each panel is built, so each language starts from the long
            // date choice.
            Settings.setDateFormatStyleChoice(DateFormat.LONG);
            // Each getInstance builds a new panel; for jp and zh it hides the long date button and
            // the stored choice goes from LONG to MEDIUM.
            assertFalse(injector.getInstance(SetTimePanel.class).buttonLongDate.isVisible());
            assertEquals(DateFormat.MEDIUM, Settings.getDateFormatStyleChoice());
        }
    }
}
