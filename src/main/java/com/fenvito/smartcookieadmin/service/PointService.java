/*
 * Registers on notifier 16 and notifier 1 before starting the fetch, so neither the reply nor a
 * connection failure can arrive unheard. The first event on either notifier removes both
 * registrations and stops the service.
 */
package com.fenvito.smartcookieadmin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenvito.smartcookieadmin.communication.ServerResponse;
import com.fenvito.smartcookieadmin.featureController.SchoolListFeatureController;
import com.fenvito.smartcookieadmin.model.SchoolModel;
import com.fenvito.smartcookieadmin.notification.IEventListener;
import com.fenvito.smartcookieadmin.notification.NotifierFactory;

/**
 * Started after points are assigned: reads the schools again, stores the fresh copy of the selected
 * school and tells AssignPointActivity through the "com.fenvito.smartcookieadmin" broadcast.
 */
public class PointService extends Service implements IEventListener {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotifierFactory.getInstance().getNotifier(16).registerListener(this, 500);
        NotifierFactory.getInstance().getNotifier(1).registerListener(this, 500);
        SchoolListFeatureController.getInstance().getSchoolDetails();
        return START_NOT_STICKY;
    }

    @Override
    public int eventNotify(int eventType, Object eventObject) {
        // Any event ends the run, including 132, 156, 157 and the connection failure 100, because
        // both registrations are dropped before the event type is checked.
        NotifierFactory.getInstance().getNotifier(16).unRegisterListener(this);
        NotifierFactory.getInstance().getNotifier(1).unRegisterListener(this);
        SchoolListFeatureController controller = SchoolListFeatureController.getInstance();
        SchoolModel selected = controller.get_selectedSchool();
        // Only a successful school list reply updates anything, and only when a school is
        // selected. The selection is matched by id in the new list: a selected id 7 finds the
        // fresh row with id 7, which carries the new balances.
        if (eventType == 131 && ((ServerResponse) eventObject).getErrorCode() == 0 && selected != null) {
            for (SchoolModel school : controller.get_schoolList()) {
                if (school.getSchId().equals(selected.getSchId())) {
                    controller.set_selectedSchool(school);
                    Intent update = new Intent("com.fenvito.smartcookieadmin");
                    update.putExtra("SCHOOL_PROFILE", "SCHOOL_POINT_UPDATE");
                    sendBroadcast(update);
                }
            }
        }
        stopSelf();
        return 2;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
