// Stand-in for the host GUI's language configuration (the host program is not part of this project).
package com.ur.swing;

import java.util.Locale;

/**
 * The GUI language, the region and whether programs are written in English.
 */
public class LanguageConfiguration {

    /**
     * The GUI languages. en and us must stay first: the language screen treats the first two
     * entries as English.
     */
    public enum SupportedLanguage {
        en(Locale.UK, "English"),
        us(Locale.US, "English (US)"),
        de(Locale.GERMANY, "Deutsch"),
        fr(Locale.FRANCE, "Fran\u00e7ais"),
        es(Locale.forLanguageTag("es-ES"), "Espa\u00f1ol"),
        it(Locale.ITALY, "Italiano"),
        jp(Locale.JAPAN, "\u65e5\u672c\u8a9e"),
        zh(Locale.CHINA, "\u4e2d\u6587");

        private final Locale locale;
        private final String displayName;

        SupportedLanguage(Locale locale, String displayName) {
            this.locale = locale;
            this.displayName = displayName;
        }

        public Locale getLocale() {
            return locale;
        }

        /**
         * The name the settings store; getLanguage reads it back.
         */
        public String getLanguageName() {
            return name();
        }

        /**
         * Reads back a stored language name, ignoring case and surrounding blanks. A value such as
         * "de_pe" or "de pe" is read by its first part. Null, "" and unknown names give en.
         */
        public static SupportedLanguage getLanguage(String value) {
            if (value == null) {
                return en;
            }
            String trimmed = value.trim();
            SupportedLanguage result = find(trimmed);
            if (result == null && !trimmed.isEmpty()) {
                result = find(trimmed.split("[\\s_\\-]+")[0]);
            }
            return result == null ? en : result;
        }

        private static SupportedLanguage find(String name) {
            for (SupportedLanguage each : values()) {
                if (each.getLanguageName().equalsIgnoreCase(name)) {
                    return each;
                }
            }
            return null;
        }

        /**
         * What the language list shows.
         */
        @Override
        public String toString() {
            return displayName;
        }
    }

    /**
     * Regions, each with its default hour format. The settings store getName() and look it up
     * again with the underscores removed, so getRegion ignores underscores and case.
     */
    public enum Region {
        GLOBAL(HourFormat.H24),
        NORTH_AMERICA(HourFormat.H12),
        EUROPE(HourFormat.H24);

        private final HourFormat defaultHourFormat;

        Region(HourFormat defaultHourFormat) {
            this.defaultHourFormat = defaultHourFormat;
        }

        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }

        public HourFormat getDefaultHourFormat() {
            return defaultHourFormat;
        }

        /**
         * Null, "" and unknown names give GLOBAL.
         */
        public static Region getRegion(String value) {
            if (value != null) {
                String wanted = value.trim().replace("_", "");
                for (Region each : values()) {
                    if (each.getName().replace("_", "").equalsIgnoreCase(wanted)) {
                        return each;
                    }
                }
            }
            return GLOBAL;
        }
    }

    private SupportedLanguage language;
    private Region region;
    private boolean useEnglishProgramming;

    /**
     * English, GLOBAL, English programming.
     */
    public LanguageConfiguration() {
        this(SupportedLanguage.en, Region.GLOBAL, true);
    }

    public LanguageConfiguration(SupportedLanguage language, Region region, boolean useEnglishProgramming) {
        this.language = language;
        this.region = region;
        this.useEnglishProgramming = useEnglishProgramming;
    }

    public SupportedLanguage getLanguage() {
        return language;
    }

    public void setLanguage(SupportedLanguage language) {
        this.language = language;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public boolean isUsingEnglishProgramming() {
        return useEnglishProgramming;
    }

    public void setUseEnglishProgramming(boolean useEnglishProgramming) {
        this.useEnglishProgramming = useEnglishProgramming;
    }
}
