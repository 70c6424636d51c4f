/*
 * Maps notifier ids to EventNotifier instances, creating one on first request and returning the
 * same one after that. Senders and listeners meet by using the same id, such as 1, 16 or 19.
 */
package com.fenvito.smartcookieadmin.notification;

import java.util.HashMap;
import java.util.Map;

public class NotifierFactory {

    private static final NotifierFactory _instance = new NotifierFactory();
    private final Map<Integer, EventNotifier> _notifiers = new HashMap<>();

    public static NotifierFactory getInstance() {
        return _instance;
    }

    public synchronized EventNotifier getNotifier(int notifierId) {
        EventNotifier notifier = _notifiers.get(notifierId);
        if (notifier == null) {
            notifier = new EventNotifier();
            _notifiers.put(notifierId, notifier);
        }
        return notifier;
    }
}
