package com.fenvito.smartcookieadmin.webservices;

/**
 * BASE_URL + SMART_COOKIE_BASE_URL is the root of the chosen server; the login screen sets
 * SMART_COOKIE_BASE_URL to SMART_COOKIE_BASE_URL1 (production) or SMART_COOKIE_BASE_URL2 (test).
 */
public class WebserviceConstants {

    public static final String BASE_URL = "http://localhost";
    public static final String SMART_COOKIE_BASE_URL1 = ":8091/";
    public static final String SMART_COOKIE_BASE_URL2 = ":8092/";
    public static String SMART_COOKIE_BASE_URL;

    public static final String LOGIN = "login";
    public static final String SCHOOL_LIST = "school_list";
    public static final String ASSIGN_POINTS = "assign_points";
    public static final String GIFT_CARDS = "gift_cards";
}
