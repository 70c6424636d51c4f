/*
 * Fetches every school with an empty form and keeps the parsed list plus the school a screen
 * marked as selected. Both fields are shared through the single instance. Each posts element must
 * carry all eight string keys; one missing key aborts the whole parse, keeps the old list and
 * sends 157.
 */
package com.fenvito.smartcookieadmin.featureController;

import com.fenvito.smartcookieadmin.model.SchoolModel;
import com.fenvito.smartcookieadmin.webservices.WebserviceCall;
import com.fenvito.smartcookieadmin.webservices.WebserviceConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Holds the schools of the chosen server and the school picked from a list. getSchoolDetails
 * notifies notifier 16 with 131 once the list is replaced, 132 when the server refuses.
 */
public class SchoolListFeatureController {

    private static final SchoolListFeatureController _instance = new SchoolListFeatureController();
    /**
     * Starts empty, so a reader before the first successful fetch sees no schools rather than
     * null.
     */
    private volatile ArrayList<SchoolModel> _schoolList = new ArrayList<>();
    /**
     * Null until a screen sets it. PointService later swaps in the row with the same school id
     * from a refetched list.
     */
    private volatile SchoolModel _selectedSchool;

    public static SchoolListFeatureController getInstance() {
        return _instance;
    }

    public void getSchoolDetails() {
        WebserviceCall.post(WebserviceConstants.SCHOOL_LIST, new String[0], 16, 131, 132,
                new WebserviceCall.ReplyReader() {
                    @Override
                    public void read(JSONObject reply) throws JSONException {
                        JSONArray posts = reply.getJSONArray("posts");
                        ArrayList<SchoolModel> schools = new ArrayList<>();
                        for (int i = 0; i < posts.length(); i++) {
                            JSONObject school = posts.getJSONObject(i);
                            schools.add(new SchoolModel(school.getString("school_id"), school.getString("school_name"),
                                    school.getString("address"), school.getString("img_path"),
                                    school.getString("assigned_blue"), school.getString("assigned_green"),
                                    school.getString("balance_blue"), school.getString("balance_green")));
                        }
                        // One assignment replaces the list, so a reader sees either the old list
                        // or the complete new one.
                        _schoolList = schools;
                    }
                });
    }

    public ArrayList<SchoolModel> get_schoolList() {
        return _schoolList;
    }

    public void set_selectedSchool(SchoolModel school) {
        _selectedSchool = school;
    }

    public SchoolModel get_selectedSchool() {
        return _selectedSchool;
    }
}
