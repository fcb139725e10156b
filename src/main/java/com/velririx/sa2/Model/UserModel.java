/*
 * Data holder for one user record: each of the ten fields has a getter and a setter that store and
 * return the value unchanged. UserActive is the only int; the other fields are Strings. That
 * includes UserID, which CustomerModel holds as an int. The no-argument constructor leaves the
 * Strings null and UserActive 0.
 */
package com.velririx.sa2.Model;

public class UserModel {
    private String UserID;
    private String UserTypeID;
    private String UserName;
    private String UserIdentity;
    /**
     * An int that reads 0 when never set; nothing here limits it to particular values.
     */
    private int UserActive;
    /**
     * Kept as a String, so nothing here parses or checks its format.
     */
    private String UserStartDate;
    private String PinCode;
    /**
     * AddCustomers and AddPrices are Strings, so callers compare text rather than booleans.
     */
    private String AddCustomers;
    private String AddPrices;
    private String Rep;

    public UserModel(){}

    /**
     * Takes all ten values in field order; userActive is the only int among them.
     */
    public UserModel(String userID, String userTypeID, String userName,
                     String userIdentity, int userActive, String userStartDate,
                     String pinCode, String addCustomers, String addPrices, String rep) {
        UserID = userID;
        UserTypeID = userTypeID;
        UserName = userName;
        UserIdentity = userIdentity;
        UserActive = userActive;
        UserStartDate = userStartDate;
        PinCode = pinCode;
        AddCustomers = addCustomers;
        AddPrices = addPrices;
        Rep = rep;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserTypeID() {
        return UserTypeID;
    }

    public void setUserTypeID(String userTypeID) {
        UserTypeID = userTypeID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserIdentity() {
        return UserIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        UserIdentity = userIdentity;
    }

    public String getUserStartDate() {
        return UserStartDate;
    }

    public void setUserStartDate(String userStartDate) {
        UserStartDate = userStartDate;
    }

    public String getPinCode() {
        return PinCode;
    }

    public void setPinCode(String pinCode) {
        PinCode = pinCode;
    }

    public String getAddCustomers() {
        return AddCustomers;
    }

    public void setAddCustomers(String addCustomers) {
        AddCustomers = addCustomers;
    }

    public int getUserActive() {
        return UserActive;
    }

    public void setUserActive(int userActive) {
        UserActive = userActive;
    }

    public String getAddPrices() {
        return AddPrices;
    }

    public void setAddPrices(String addPrices) {
        AddPrices = addPrices;
    }

    public String getRep() {
        return Rep;
    }

    public void setRep(String rep) {
        Rep = rep;
    }
}
