/*
 * Immutable holder for one school of the school list reply. Every field, the point counts
 * included, is a raw string, so callers must parse them before doing arithmetic.
 */
package com.fenvito.smartcookieadmin.model;

public class SchoolModel {

    private String schId, schName, schAdd, schImg, schAssignBlue, schAssignGreen, schbalBlue, schBalgreen;

    public SchoolModel(String id, String name, String address, String image, String assignBlue,
                       String assignGreen, String balanceBlue, String balanceGreen) {
        // Arguments follow the reply keys school_id, school_name, address, img_path,
        // assigned_blue, assigned_green, balance_blue, balance_green. Swapping two of them still
        // compiles but puts values in the wrong fields.
        schId = id;
        schName = name;
        schAdd = address;
        schImg = image;
        schAssignBlue = assignBlue;
        schAssignGreen = assignGreen;
        schbalBlue = balanceBlue;
        schBalgreen = balanceGreen;
    }

    public String getSchId() {
        return schId;
    }

    public String getSchName() {
        return schName;
    }

    public String getSchAdd() {
        return schAdd;
    }

    public String getSchImg() {
        return schImg;
    }

    public String getSchAssignBlue() {
        return schAssignBlue;
    }

    public String getSchAssignGreen() {
        return schAssignGreen;
    }

    public String getSchbalBlue() {
        return schbalBlue;
    }

    public String getSchBalgreen() {
        return schBalgreen;
    }
}
