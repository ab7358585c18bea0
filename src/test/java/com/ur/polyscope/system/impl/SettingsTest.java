/*
 * Tests that Settings keeps its seven values across starts, falls back to a separate language
 * file, and gives defaults when its file is missing or broken. Each test points the "stubs.root"
 * system property at its own temporary folder, which holds a .urcontrol subfolder, and gets a
 * newly loaded Settings class from start(). Its static getters and setters are reached by name
 * through call(), because the newly loaded class is not the compile-time Settings type. read()
 * gathers all seven getters into one list so that a single assertEquals compares them.
 */
package com.ur.polyscope.system.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ur.swing.HourFormat;
import com.ur.swing.LanguageConfiguration.Region;
import com.ur.swing.LanguageConfiguration.SupportedLanguage;
import com.ur.swing.units.UnitType;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Settings reads its file once per class, so each start is a Settings class loaded afresh, rooted
 * in a folder of the test's own.
 */
class SettingsTest {

    /**
     * JUnit gives each test a new temporary folder, so files written by one test never reach
     * another.
     */
    @TempDir
    Path root;
    private String rootBefore;

    @BeforeEach
    void ownRoot() throws Exception {
        Files.createDirectories(root.resolve(".urcontrol"));
        // Kept so that restoreRoot can put back whatever the property held before this test.
        rootBefore = System.getProperty("stubs.root");
        System.setProperty("stubs.root", root.toString());
    }

    @AfterEach
    void restoreRoot() {
        System.setProperty("stubs.root", rootBefore);
    }

    /** A new start: Settings loaded by a loader of its own, which reads the files on first use. */
    private static Class<?> start() throws Exception {
        // This is the folder or jar that holds the compiled Settings class, and the new loader
        // reads the class bytes from there.
        URL classes = Settings.class.getProtectionDomain().getCodeSource().getLocation();
        return new URLClassLoader(new URL[] {classes}, Settings.class.getClassLoader()) {
            @Override
            protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Every other class goes to the parent loader, so the enums the test passes and
                // compares, such as SupportedLanguage.fr, are the same classes Settings uses.
                if (!name.equals(Settings.class.getName())) {
                    return super.loadClass(name, resolve);
                }
                // Settings itself is defined again by this loader instead of being delegated, so
                // its static state and its first-use file read start over. findLoadedClass keeps
                // one loader from defining it twice.
                Class<?> loaded = findLoadedClass(name);
                return loaded != null ? loaded : findClass(name);
            }
        }.loadClass(Settings.class.getName());
    }

    private static Object call(Class<?> settings, String name, Object... args) throws Exception {
        for (Method method : settings.getMethods()) {
            // Matches by name and argument count only, and the first match wins. The target is
            // null because these methods are static.
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static List<Object> read(Class<?> settings) throws Exception {
        return List.of(call(settings, "getLanguage"), call(settings, "getIsUsingEnglishProgramming"),
                call(settings, "getRegion"), call(settings, "getUnits"), call(settings, "getHourFormatChoice"),
                call(settings, "getDateFormatStyleChoice"), call(settings, "getKeyboardLayout"));
    }

    private Path file(String name) {
        return root.resolve(".urcontrol").resolve(name);
    }

    @Test
    void readsBackWhatItStored() throws Exception {
        Class<?> settings = start();
        // The values are written through one start and read through a second, so they must come
        // back from disk and not from the first class's static fields.
        call(settings, "setLanguage", SupportedLanguage.fr);
        call(settings, "setUseEnglishProgramming", true);
        call(settings, "setRegion", Region.NORTH_AMERICA);
        call(settings, "setUnits", UnitType.US);
        call(settings, "setHourFormat", HourFormat.H12);
        call(settings, "setDateFormatStyleChoice", DateFormat.SHORT);
        call(settings, "setKeyboardLayout", "dk");
        assertEquals(List.of(SupportedLanguage.fr, true, Region.NORTH_AMERICA, UnitType.US, HourFormat.H12,
                DateFormat.SHORT, "dk"), read(start()));
    }

    @Test
    void withoutALanguageInTheSettingsTheLanguageFileIsReadUntilOneIsSaved() throws Exception {
        // Only the language file exists, with no gui.properties; the assertion expects "zh_pe" to
        // give Chinese with English programming on.
        Files.writeString(file("language"), "zh_pe\n");
        Class<?> settings = start();
        assertEquals(List.of(SupportedLanguage.zh, true), read(settings).subList(0, 2));
        call(settings, "setLanguage", SupportedLanguage.it);
        call(settings, "saveSettings");
        // Saving moves the language into the settings file and removes the language file, so a new
        // start reads "it" from the settings.
        assertFalse(Files.exists(file("language")));
        assertEquals(SupportedLanguage.it, call(start(), "getLanguage"));
    }

    @Test
    void aMissingOrBrokenFileGivesTheDefaults() throws Exception {
        List<Object> defaults = List.of(SupportedLanguage.en, true, Region.GLOBAL, UnitType.METRIC, HourFormat.H24,
                DateFormat.LONG, "en");
        assertEquals(defaults, read(start()));
        Files.writeString(file("gui.properties"), "language=\\uZZZZ\nunits=US\n");
        assertEquals(defaults, read(start()));
    }
}
