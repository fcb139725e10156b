/*
 * Data holder for one customer record: each of the 31 fields has a getter and a setter that store
 * and return the value unchanged, with no checks or derived values. Four fields are ints (Routeid,
 * Account, OwnerID, UserID) and the other 27 are Strings. The no-argument constructor leaves the
 * Strings null and the ints 0. The full constructor takes every value in field order.
 */
package com.velririx.sa2.Model;

public class CustomerModel {
    private String CustomerPastelCode;
    private String StoreName;
    /**
     * An int, so an object built without a value reads 0 here rather than null, and 0 cannot be
     * told apart from a stored 0.
     */
    private int Routeid;
    /**
     * Kept as a String, so comparing or ordering sequences numerically needs parsing first; as
     * text, "10" orders before "9".
     */
    private String DeliverySequence;
    private String ContactTel;
    private String ContactFax;
    private String ContactPerson;
    private String Email;
    private String OtherImportantNotes;
    private String SettlementTems;
    /**
     * PriceList and PriceListName are separate fields; setting one never changes the other.
     */
    private String PriceList;
    private String SalesAnalysisCode;
    private String DeliveryAddress;
    /**
     * Five generic text fields with identical accessors; nothing in this class gives them a
     * meaning.
     */
    private String UserField1;
    private String UserField2;
    private String UserField3;
    private String UserField4;
    private String UserField5;
    private String CellPhone;
    /**
     * CrateCharge and CustomerCrate are Strings, so any arithmetic on them needs parsing by the
     * caller.
     */
    private String CrateCharge;
    private String CustomerCrate;
    private String TaxType;
    private String GroupCode;
    private String PriceListName;
    /**
     * Account, OwnerID and UserID are ints, while LocationID below is a String, so callers pass
     * different types for these identifiers.
     */
    private int Account;
    private int OwnerID;
    private String BuyerContact;
    private String BuyerTelephone;
    private String LocationID;
    private int UserID;
    /**
     * The only lower-camel field, so it is assigned through this.repName where the parameter
     * shares its name.
     */
    private String repName;

    /**
     * For code that creates an empty object and fills it through setters.
     */
    public CustomerModel(){}

    /**
     * Arguments must follow this exact order; many neighbours are Strings (contactTel, contactFax,
     * contactPerson), so swapping two of them still compiles and silently stores values in the
     * wrong fields.
     */
    public CustomerModel(String customerPastelCode, String storeName, int routeid,
                         String deliverySequence, String contactTel, String contactFax,
                         String contactPerson, String email, String otherImportantNotes,
                         String settlementTems, String priceList, String salesAnalysisCode,
                         String deliveryAddress, String userField1, String userField2,
                         String userField3, String userField4, String userField5, String cellPhone,
                         String crateCharge, String customerCrate, String taxType, String groupCode,
                         String priceListName, int account, int ownerID, String buyerContact,
                         String buyerTelephone, String locationID, int userID, String repName) {
        // Field names differ in case from the parameters, so no this. prefix is needed except for
        // repName.
        CustomerPastelCode = customerPastelCode;
        StoreName = storeName;
        Routeid = routeid;
        DeliverySequence = deliverySequence;
        ContactTel = contactTel;
        ContactFax = contactFax;
        ContactPerson = contactPerson;
        Email = email;
        OtherImportantNotes = otherImportantNotes;
        SettlementTems = settlementTems;
        PriceList = priceList;
        SalesAnalysisCode = salesAnalysisCode;
        DeliveryAddress = deliveryAddress;
        UserField1 = userField1;
        UserField2 = userField2;
        UserField3 = userField3;
        UserField4 = userField4;
        UserField5 = userField5;
        CellPhone = cellPhone;
        CrateCharge = crateCharge;
        CustomerCrate = customerCrate;
        TaxType = taxType;
        GroupCode = groupCode;
        PriceListName = priceListName;
        Account = account;
        OwnerID = ownerID;
        BuyerContact = buyerContact;
        BuyerTelephone = buyerTelephone;
        LocationID = locationID;
        UserID = userID;
        this.repName = repName;
    }

    public String getCustomerPastelCode() {
        return CustomerPastelCode;
    }

    public void setCustomerPastelCode(String customerPastelCode) {
        CustomerPastelCode = customerPastelCode;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    /**
     * The accessor keeps the field's lowercase "id": getRouteid, not getRouteId.
     */
    public int getRouteid() {
        return Routeid;
    }

    public void setRouteid(int routeid) {
        Routeid = routeid;
    }

    public String getDeliverySequence() {
        return DeliverySequence;
    }

    public void setDeliverySequence(String deliverySequence) {
        DeliverySequence = deliverySequence;
    }

    public String getContactTel() {
        return ContactTel;
    }

    public void setContactTel(String contactTel) {
        ContactTel = contactTel;
    }

    public String getContactFax() {
        return ContactFax;
    }

    public void setContactFax(String contactFax) {
        ContactFax = contactFax;
    }

    public String getContactPerson() {
        return ContactPerson;
    }

    public void setContactPerson(String contactPerson) {
        ContactPerson = contactPerson;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getOtherImportantNotes() {
        return OtherImportantNotes;
    }

    public void setOtherImportantNotes(String otherImportantNotes) {
        OtherImportantNotes = otherImportantNotes;
    }

    /**
     * The accessor names keep the field's spelling SettlementTems, so callers must use that
     * spelling.
     */
    public String getSettlementTems() {
        return SettlementTems;
    }

    public void setSettlementTems(String settlementTems) {
        SettlementTems = settlementTems;
    }

    public String getPriceList() {
        return PriceList;
    }

    public void setPriceList(String priceList) {
        PriceList = priceList;
    }

    public String getSalesAnalysisCode() {
        return SalesAnalysisCode;
    }

    public void setSalesAnalysisCode(String salesAnalysisCode) {
        SalesAnalysisCode = salesAnalysisCode;
    }

    public String getDeliveryAddress() {
        return DeliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        DeliveryAddress = deliveryAddress;
    }

    public String getUserField1() {
        return UserField1;
    }

    public void setUserField1(String userField1) {
        UserField1 = userField1;
    }

    public String getUserField2() {
        return UserField2;
    }

    public void setUserField2(String userField2) {
        UserField2 = userField2;
    }

    public String getUserField3() {
        return UserField3;
    }

    public void setUserField3(String userField3) {
        UserField3 = userField3;
    }

    public String getUserField4() {
        return UserField4;
    }

    public void setUserField4(String userField4) {
        UserField4 = userField4;
    }

    public String getUserField5() {
        return UserField5;
    }

    public void setUserField5(String userField5) {
        UserField5 = userField5;
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public void setCellPhone(String cellPhone) {
        CellPhone = cellPhone;
    }

    public String getCrateCharge() {
        return CrateCharge;
    }

    public void setCrateCharge(String crateCharge) {
        CrateCharge = crateCharge;
    }

    public String getCustomerCrate() {
        return CustomerCrate;
    }

    public void setCustomerCrate(String customerCrate) {
        CustomerCrate = customerCrate;
    }

    public String getTaxType() {
        return TaxType;
    }

    public void setTaxType(String taxType) {
        TaxType = taxType;
    }

    public String getGroupCode() {
        return GroupCode;
    }

    public void setGroupCode(String groupCode) {
        GroupCode = groupCode;
    }

    public String getPriceListName() {
        return PriceListName;
    }

    public void setPriceListName(String priceListName) {
        PriceListName = priceListName;
    }

    /**
     * Returns 0 for an account that was never set.
     */
    public int getAccount() {
        return Account;
    }

    public void setAccount(int account) {
        Account = account;
    }

    public int getOwnerID() {
        return OwnerID;
    }

    public void setOwnerID(int ownerID) {
        OwnerID = ownerID;
    }

    public String getBuyerContact() {
        return BuyerContact;
    }

    public void setBuyerContact(String buyerContact) {
        BuyerContact = buyerContact;
    }

    public String getBuyerTelephone() {
        return BuyerTelephone;
    }

    public void setBuyerTelephone(String buyerTelephone) {
        BuyerTelephone = buyerTelephone;
    }

    /**
     * Returns a String, unlike the int OwnerID and UserID getters around it.
     */
    public String getLocationID() {
        return LocationID;
    }

    public void setLocationID(String locationID) {
        LocationID = locationID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getRepName() {
        return repName;
    }

    public void setRepName(String repName) {
        this.repName = repName;
    }
}
