/*
 * Holds the GUI settings as process-wide static state backed by gui.properties in the
 * configuration directory. The first getProperties call reads that file. It then derives the
 * language configuration, region, hour format, date style, units, keyboard layout and image path,
 * and pushes some of them into system properties and other static holders. Most getters call
 * getProperties first purely for that side effect, so the cached fields are filled before they are
 * read. Setters update both the cached field and the properties object, and saveSettings writes
 * them to disk.
 */
package com.ur.polyscope.system.impl;

import com.ur.disk.Directories;
import com.ur.lang.StringUtils;
import com.ur.polyscope.valueobjects.converters.Units;
import com.ur.swing.HourFormat;
import com.ur.swing.KeyboardLayouts;
import com.ur.swing.LanguageConfiguration;
import com.ur.swing.LanguageConfiguration.Region;
import com.ur.swing.LanguageConfiguration.SupportedLanguage;
import com.ur.swing.text.KeyboardLayoutHolder;
import com.ur.swing.units.UnitType;
import com.ur.util.NiceProperties;
import com.ur.util.logging.Log;
import com.ur.util.persist.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Properties;

public class Settings {

  static private final String LANGUAGE = "language";
  static private final String ENGLISH_PROGRAMMING = "englishProgramming";
  static private final String REGION = "region";
  static private final String UNITS_KEY = "units";
  static private final String DATE_FORMAT = "dateFormat";
  static private final String HOUR_FORMAT = "hourFormat";
  static private final String SETTINGS_FILENAME = "gui.properties";
  /**
   * Falls back to "dummy" when the USER environment variable is unset, so the startup log line
   * never prints null.
   */
  private static final String USER = (System.getenv("USER") == null) ? "dummy" : System.getenv("USER");
  /**
   * Static fields initialise in textual order, so USER must stay above this line:
   * loadConfigurationAndSettingsPath logs it during class initialisation and would otherwise see
   * null.
   */
  private static final String CONFIGURATION_AND_SETTINGS_PATH = loadConfigurationAndSettingsPath();
  private static final String LOAD_IMAGES_PATH = "loadImagesPath";
  private static final int DEFAULT_DATE_FORMAT = DateFormat.LONG;
  private static final String KEYBOARD_LAYOUT = "KeyboardLayout";
  private static NiceProperties properties;
  private static HourFormat hourFormatChoice;
  private static int dateFormatStyleChoice; // FULL, LONG, MEDIUM, SHORT
  private static UnitType units;

  private static LanguageConfiguration languageSettings;

  public static NiceProperties getProperties() {
    // properties is assigned before loadLanguage runs. loadLanguage calls getProperties itself,
    // and finding the field non-null is what stops that call from re-entering this block.
    if (properties == null) {
      properties = new NiceProperties(readPropertiesFile(SETTINGS_FILENAME));
      System.setProperty("urcontrol.home", Directories.urcontrol().getPath());
      loadLanguage();
      if (properties.containsKey(REGION)) {
        // Underscores are stripped before the lookup, so a stored "A_B" is looked up as "AB". The
        // region is applied after loadLanguage, which always starts from GLOBAL.
        String regionStr = properties.getProperty(REGION, Region.GLOBAL.getName()).replace("_", "");
        languageSettings.setRegion(Region.getRegion(regionStr));
      }
      // An explicit hour format wins; otherwise the region's default is used, which is why the
      // region has to be applied first. Either way setHourFormat writes the key back into the
      // properties.
      if (properties.containsKey(HOUR_FORMAT)) {
        String hourFormatStr = properties.getProperty(HOUR_FORMAT, "");
        setHourFormat(HourFormat.getHourFormat(hourFormatStr));
      } else {
        setHourFormat(languageSettings.getRegion().getDefaultHourFormat());
      }
      dateFormatStyleChoice = properties.getInteger(DATE_FORMAT, DEFAULT_DATE_FORMAT);
      // A missing units key reaches getUnitType as an empty string; setUnits then stores the
      // resulting name and updates both Units holders.
      setUnits(UnitType.getUnitType(properties.getProperty(UNITS_KEY, "")));
      updateKeyboardLayoutHolder(properties.getProperty(KEYBOARD_LAYOUT, "en"));
      // Exported as a system property, defaulting to the Pictures folder under the home directory.
      System.setProperty(LOAD_IMAGES_PATH, properties.getProperty(LOAD_IMAGES_PATH, Directories.home() + "/Pictures/"));
    }
    return properties;
  }

  public static HourFormat getHourFormatChoice() {
    return hourFormatChoice;
  }

  public static SimpleDateFormat getTimeDisplayFormat() {
    getProperties(); // Has side effects
    // A new SimpleDateFormat is built on each call from the chosen hour format's display pattern,
    // so every caller gets its own instance.
    return new SimpleDateFormat(hourFormatChoice.getDisplayString());
  }

  public static void setDateFormatStyleChoice(int dateStyle) {
    // Only MEDIUM and SHORT are kept; any other value, FULL or LONG included, sets the field to
    // LONG. For example DateFormat.FULL (0) leaves the field at DateFormat.LONG (1).
    if (dateStyle != DateFormat.MEDIUM && dateStyle != DateFormat.SHORT) {
      dateFormatStyleChoice = DEFAULT_DATE_FORMAT;
    } else {
      Settings.dateFormatStyleChoice = dateStyle;
    }
    getProperties().setProperty(DATE_FORMAT, "" + dateStyle);
  }

  public static int getDateFormatStyleChoice() {
    getProperties(); // Has side effects
    return dateFormatStyleChoice;
  }

  public static DateFormat getDateFormat() {
    getProperties(); // Has side effects
    // The style is combined with the locale of the configured language, so changing the language
    // changes the formatted date as well.
    return DateFormat.getDateInstance(dateFormatStyleChoice, getLanguageSettings().getLanguage().getLocale());
  }

  public static SupportedLanguage getLanguage() {
    getProperties(); // Has side effects
    return getLanguageSettings().getLanguage();
  }

  public static Region getRegion() {
    getProperties(); // Has side effects
    return getLanguageSettings().getRegion();
  }

  public static boolean getIsUsingEnglishProgramming() {
    getProperties(); // Has side effects
    return getLanguageSettings().isUsingEnglishProgramming();
  }

  public static void setUseEnglishProgramming(boolean useEnglishProgrammingState) {
    // Changes only memory and the properties object; nothing reaches disk until saveSettings runs.
    getLanguageSettings().setUseEnglishProgramming(useEnglishProgrammingState);
    getProperties().setProperty(ENGLISH_PROGRAMMING, useEnglishProgrammingState + "");
  }

  private static void updateKeyboardLayoutHolder(String keyboardLayout) {
    KeyboardLayoutHolder.setKeyboardLayout(KeyboardLayouts.valueOf(keyboardLayout));
  }

  public static void setKeyboardLayout(String keyboardLayout) {
    // The value is stored first and read back through getKeyboardLayout before the holder is
    // updated. Unlike the other setters, this one saves the file at once.
    getProperties().setProperty(KEYBOARD_LAYOUT, keyboardLayout);
    updateKeyboardLayoutHolder(getKeyboardLayout());
    saveSettings();
  }

  public static String getKeyboardLayout() {
    return getProperties().getProperty(KEYBOARD_LAYOUT, "en");
  }

  private static LanguageConfiguration getLanguageSettings() {
    // Filled by loadLanguage inside getProperties, so the first call here triggers the whole load.
    if (languageSettings == null) {
      getProperties(); // Has side effects
    }
    return languageSettings;
  }

  public static void setHourFormat(HourFormat hourFormat) {
    hourFormatChoice = hourFormat;
    // Stored as the lower-case enum name, which is the text getProperties passes to
    // HourFormat.getHourFormat on the next load.
    getProperties().setProperty(HOUR_FORMAT, hourFormat.name().toLowerCase());
  }

  public static void setUnits(UnitType units) {
    getProperties().setProperty(UNITS_KEY, units.name());
    Settings.units = units;
    // The converters' UnitType only distinguishes US from METRIC, so every non-US unit type maps
    // to METRIC, while the swing Units receives the full value.
    com.ur.polyscope.valueobjects.converters.UnitType unitType = units.isUS() ? com.ur.polyscope.valueobjects.converters.UnitType.US : com.ur.polyscope.valueobjects.converters.UnitType.METRIC;
    Units.setUnitType(unitType);
    com.ur.swing.units.Units.setUnitType(units);
  }

  public static void setRegion(Region region) {
    getLanguageSettings().setRegion(region);
    getProperties().setProperty(REGION, region.getName());
  }

  public static void setLanguage(SupportedLanguage language) {
    getProperties().setProperty(LANGUAGE, language.getLanguageName());
    getLanguageSettings().setLanguage(language);
  }

  public static UnitType getUnits() {
    if (units == null) {
      getProperties(); // Has side effects
    }
    return units;
  }

  private static String loadConfigurationAndSettingsPath() {
    Log.info("Robot controller user = " + USER);
    String configSettingsPath = Directories.urcontrol().getPath();
    Log.info("Configuration and settings files path: " + configSettingsPath);
    return configSettingsPath;
  }

  private static void loadLanguage() {
    try {
      // The language key from gui.properties takes precedence. English and US English imply
      // English programming unless englishProgramming is stored explicitly.
      String language = getProperties().getProperty(LANGUAGE, null);
      SupportedLanguage supportedLanguage =  SupportedLanguage.getLanguage(language);
      boolean isImplicitEnglishProgramming = supportedLanguage == SupportedLanguage.en || supportedLanguage == SupportedLanguage.us;
      boolean englishProgramming = getProperties().getBoolean(ENGLISH_PROGRAMMING, isImplicitEnglishProgramming);
      // Only when gui.properties has no language is a file named language in the same directory
      // read. English programming is then on exactly when its text contains "pe", overriding the
      // value above.
      if (language == null && new File(CONFIGURATION_AND_SETTINGS_PATH + File.separator + LANGUAGE).exists()) {
        language = FileUtils.readFromFile(new File(CONFIGURATION_AND_SETTINGS_PATH + File.separator + LANGUAGE), null);
        englishProgramming = language.contains("pe");
      }
      // Null or whitespace-only text becomes the empty string before the lookup.
      if (StringUtils.isNullOrOnlyWhitespace(language)) {
        language = "";
      }
      // Region starts as GLOBAL here; getProperties overwrites it when a region key exists.
      languageSettings = new LanguageConfiguration(SupportedLanguage.getLanguage(language), Region.GLOBAL, englishProgramming);
    } catch (Exception e) {
      // Any exception in the steps above falls back to the default configuration.
      languageSettings = new LanguageConfiguration();
      Log.warning("Failed to load language file: Possibly corrupted or empty");
    }
  }

  private static Properties readPropertiesFile(String fileName) {
    String fileNameAndPath = CONFIGURATION_AND_SETTINGS_PATH + File.separator + fileName;
    try {
      // A missing file counts as empty settings and is not logged; other read errors are logged.
      // In both cases an empty Properties is returned.
      return FileUtils.readPropertiesFromFile(fileNameAndPath);
    } catch (FileNotFoundException ex) {
      // A missing file means empty settings
    } catch (IOException ex) {
      Log.error("Error while reading configuration file, '" + fileNameAndPath + "': ", ex);
    }
    return new Properties();
  }

  /**
   * Reads the properties field directly, so it expects getProperties to have run already.
   */
  public static void saveSettings() {
    try {
      // Save the settings, if they have changed
      if (properties.hasChanges()) {
        FileUtils.writePropertiesToFile(CONFIGURATION_AND_SETTINGS_PATH + File.separator + SETTINGS_FILENAME, properties);
        // Once the language lives in gui.properties, the separate language file is removed so
        // loadLanguage does not read it again.
        if (getProperties().containsKey(LANGUAGE)) {
          new File(CONFIGURATION_AND_SETTINGS_PATH + File.separator + LANGUAGE).delete();
        }
      }
    } catch (IOException ex) {
      Log.warning("Error while saving configuration file, '"
          + CONFIGURATION_AND_SETTINGS_PATH + File.separator
          + SETTINGS_FILENAME + "': ", ex);
    }
  }
}
