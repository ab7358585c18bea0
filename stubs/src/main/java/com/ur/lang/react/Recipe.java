// Stand-in for the controller's reactive value source (outside code, not part of this project).
package com.ur.lang.react;

import javax.inject.Provider;

/**
 * A source of values of type T that the host keeps up to date.
 */
public interface Recipe<T> {

    /**
     * A provider whose get() returns the most recent value.
     */
    Provider<T> lastProvider();
}
