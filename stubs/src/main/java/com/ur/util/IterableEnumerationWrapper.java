// Stand-in for the controller's enumeration adapter (outside code, not part of this project).
package com.ur.util;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * Lets an Enumeration be used in a for-each loop. The enumeration is consumed, so the wrapper is
 * meant to be iterated once.
 */
public class IterableEnumerationWrapper<T> implements Iterable<T> {

    private final Enumeration<T> enumeration;

    public IterableEnumerationWrapper(Enumeration<T> enumeration) {
        this.enumeration = enumeration;
    }

    @Override
    public Iterator<T> iterator() {
        return enumeration.asIterator();
    }
}
