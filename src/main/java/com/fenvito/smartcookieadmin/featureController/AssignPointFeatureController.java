package com.fenvito.smartcookieadmin.featureController;

import com.fenvito.smartcookieadmin.webservices.WebserviceCall;
import com.fenvito.smartcookieadmin.webservices.WebserviceConstants;

/**
 * Assigns blue or green points to a school: notifier 13 gets 165 when the server accepts them,
 * 166 when it refuses. isBlueLog tells which colour's request is in flight.
 */
public class AssignPointFeatureController {

    private static final AssignPointFeatureController _instance = new AssignPointFeatureController();
    private volatile boolean _blueLog;

    public static AssignPointFeatureController getInstance() {
        return _instance;
    }

    public void setBlueLog(boolean blueLog) {
        _blueLog = blueLog;
    }

    public boolean isBlueLog() {
        return _blueLog;
    }

    public void submitAssigPoints(String points, String color, String schoolId) {
        WebserviceCall.post(WebserviceConstants.ASSIGN_POINTS,
                new String[]{"school_id", schoolId, "point_type", color, "points", points}, 13, 165, 166, null);
    }
}
