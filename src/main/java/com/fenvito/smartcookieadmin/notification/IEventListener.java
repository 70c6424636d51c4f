/*
 * Callback for EventNotifier; the notifier ignores the returned int.
 */
package com.fenvito.smartcookieadmin.notification;

public interface IEventListener {

    int eventNotify(int eventType, Object eventObject);
}
