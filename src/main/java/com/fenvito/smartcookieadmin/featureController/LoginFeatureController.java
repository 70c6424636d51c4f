package com.fenvito.smartcookieadmin.featureController;

import com.fenvito.smartcookieadmin.webservices.WebserviceCall;
import com.fenvito.smartcookieadmin.webservices.WebserviceConstants;

/**
 * Checks the admin's credentials with the chosen server: notifier 10 gets 154 when it accepts
 * them, 155 when it refuses.
 */
public class LoginFeatureController {

    private static final LoginFeatureController _instance = new LoginFeatureController();

    public static LoginFeatureController getInstance() {
        return _instance;
    }

    public void getLoginDetails(String email, String password) {
        WebserviceCall.post(WebserviceConstants.LOGIN, new String[]{"User_Name", email, "User_Pass", password},
                10, 154, 155, null);
    }
}
