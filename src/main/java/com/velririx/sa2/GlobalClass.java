/*
 * Keeps three strings on the Application object, so every activity that casts
 * getApplicationContext() to this class reads and writes the same values; ItemActivity uses IP as
 * its request URL prefix.
 */
package com.velririx.sa2;

import android.app.Application;

public class GlobalClass extends Application {
    private String IP;
    private String adminIP;
    private String Merchiecode;

    public String getIP()
    {return IP;}

    public String getMerchiecode()
    {return Merchiecode;}

    public void setIP(String aIP)
    {
        IP=aIP;
    }

    public String getAdminIP()
    {return adminIP;}

    public void setAdminIP(String AadminIP)
    {adminIP=AadminIP;}

    public void setMerchiecode(String AMerchiecode){Merchiecode=AMerchiecode;}
}
