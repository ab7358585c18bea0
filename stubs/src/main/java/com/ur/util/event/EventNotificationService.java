// Stand-in for the controller's global event notification (outside code, not part of this project).
package com.ur.util.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A process-wide listener registry: notify delivers to the listeners added for the given type, in
 * the order they were added, on the calling thread.
 */
public final class EventNotificationService {

    private static final Map<Class<?>, List<Object>> LISTENERS = new ConcurrentHashMap<>();

    private EventNotificationService() {
    }

    public static <T> void addListener(Class<T> type, T listener) {
        LISTENERS.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public static <T> void notify(Class<T> type, NotificationStrategy<T> strategy) {
        List<Object> registered = LISTENERS.get(type);
        if (registered == null) {
            return;
        }
        for (Object listener : registered) {
            strategy.notify(type.cast(listener));
        }
    }
}
