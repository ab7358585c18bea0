// Stand-in for the controller's typed properties (outside code, not part of this project).
package com.ur.util;

import java.util.Map;
import java.util.Objects;
import java.util.Properties;

/**
 * Properties with typed getters that remember whether they changed since construction.
 */
public class NiceProperties extends Properties {

    private static final long serialVersionUID = 1L;

    private boolean changed;

    /**
     * Copies every property of the given set (its defaults included).
     */
    public NiceProperties(Properties properties) {
        for (String name : properties.stringPropertyNames()) {
            super.put(name, properties.getProperty(name));
        }
        changed = false;
    }

    /**
     * The value as an int, or the default when it is missing or not a number.
     */
    public int getInteger(String key, int defaultValue) {
        String value = getProperty(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The value as a boolean ("true"/"false", any case), or the default when it is missing or
     * neither.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getProperty(key);
        if (value == null) {
            return defaultValue;
        }
        value = value.trim();
        if (value.equalsIgnoreCase("true")) {
            return true;
        }
        if (value.equalsIgnoreCase("false")) {
            return false;
        }
        return defaultValue;
    }

    /**
     * True once a value was added, replaced by a different one, or removed.
     */
    public synchronized boolean hasChanges() {
        return changed;
    }

    @Override
    public synchronized Object put(Object key, Object value) {
        Object previous = super.put(key, value);
        if (!Objects.equals(previous, value)) {
            changed = true;
        }
        return previous;
    }

    @Override
    public synchronized void putAll(Map<?, ?> map) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public synchronized Object remove(Object key) {
        Object previous = super.remove(key);
        if (previous != null) {
            changed = true;
        }
        return previous;
    }

    @Override
    public synchronized void clear() {
        if (!isEmpty()) {
            changed = true;
        }
        super.clear();
    }

    @Override
    public synchronized boolean equals(Object other) {
        return super.equals(other);
    }

    @Override
    public synchronized int hashCode() {
        return super.hashCode();
    }
}
