/*
 * Carries a finished request's error code to listeners; WebserviceCall sends 0 for success and -1
 * otherwise.
 */
package com.fenvito.smartcookieadmin.communication;

public class ServerResponse {

    private int _errorCode;

    public ServerResponse(int errorCode) {
        _errorCode = errorCode;
    }

    public int getErrorCode() {
        return _errorCode;
    }
}
