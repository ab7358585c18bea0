// Stand-in for the controller's event manager (outside code, not part of this project).
package com.ur.util.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

/**
 * Listeners registered per listener type; fireEvent delivers to those of the given type, in the
 * order they were added, on the calling thread.
 */
@Singleton
public class EventManager {

    private final Map<Class<?>, List<Object>> listeners = new ConcurrentHashMap<>();

    /**
     * Keeps a strong reference to the listener.
     */
    public <T> void addStrongListener(Class<T> type, T listener) {
        listeners.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public <T> void fireEvent(Class<T> type, NotificationStrategy<T> strategy) {
        List<Object> registered = listeners.get(type);
        if (registered == null) {
            return;
        }
        for (Object listener : registered) {
            strategy.notify(type.cast(listener));
        }
    }
}
