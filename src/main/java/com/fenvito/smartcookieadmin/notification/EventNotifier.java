/*
 * Keeps listeners with their priorities in an insertion-ordered map and calls them on the
 * notifying thread. It copies the entries under the lock and calls the listeners outside it. A
 * listener may therefore unregister itself during its own callback, as the controllers do.
 */
package com.fenvito.smartcookieadmin.notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands each event to the listeners registered here, higher priority first. A listener is held
 * once however often it registers.
 */
public class EventNotifier {

    private final Map<IEventListener, Integer> _listeners = new LinkedHashMap<>();

    public synchronized void registerListener(IEventListener listener, int priority) {
        _listeners.put(listener, priority);
    }

    public synchronized void unRegisterListener(IEventListener listener) {
        _listeners.remove(listener);
    }

    public void eventNotify(int eventType, Object eventObject) {
        List<Map.Entry<IEventListener, Integer>> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(_listeners.entrySet());
        }
        Collections.sort(listeners, new Comparator<Map.Entry<IEventListener, Integer>>() {
            @Override
            public int compare(Map.Entry<IEventListener, Integer> a, Map.Entry<IEventListener, Integer> b) {
                // Sorts by descending priority. The sort is stable, so listeners with equal
                // priority, such as the 500 every shown listener uses, run in registration order.
                return b.getValue() - a.getValue();
            }
        });
        for (Map.Entry<IEventListener, Integer> entry : listeners) {
            entry.getKey().eventNotify(eventType, eventObject);
        }
    }
}
