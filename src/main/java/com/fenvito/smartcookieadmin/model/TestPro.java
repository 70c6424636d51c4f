/*
 * Holds one URL string, which can only be set.
 */
package com.fenvito.smartcookieadmin.model;

public class TestPro {

    private String _url;

    public void set_url(String url) {
        _url = url;
    }
}
