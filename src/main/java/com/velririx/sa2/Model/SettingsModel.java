/*
 * Holds a numeric id and a server address string; with no constructor, id starts at 0 and
 * strServerIp at null until set.
 */
package com.velririx.sa2.Model;

public class SettingsModel {

    private int id;
    private String strServerIp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Accessor names use a lowercase "str" after set and get, matching the field name.
     */
    public void setstrServerIp(String strServerIp) {
        this.strServerIp = strServerIp;
    }

    public String getstrServerIp() {
        return strServerIp;
    }

}
