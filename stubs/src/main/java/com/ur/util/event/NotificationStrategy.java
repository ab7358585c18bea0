// Stand-in for the controller's event delivery callback (outside code, not part of this project).
package com.ur.util.event;

/**
 * Delivers one event to one listener.
 */
public interface NotificationStrategy<T> {
    void notify(T listener);
}
