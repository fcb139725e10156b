/*
 * Data holder for one product record: each of the 22 fields has a getter and a setter that store
 * and return the value unchanged. Six fields are ints and the rest are Strings. ItemAdapter uses
 * three of them: PastelDescription as the row label and filter text, plus PastelCode and PerCrate,
 * which it copies into ItemActivity's productCode and perpack. The no-argument constructor leaves
 * Strings null and ints 0.
 */
package com.velririx.sa2.Model;

public class ItemModel {
    private String PastelCode;
    private String PastelGroup;
    /**
     * BrandId and CategoryId are ints, while VariantId, SizeId and PackagingId below are Strings.
     */
    private int BrandId;
    private int CategoryId;
    private String VariantId;
    private String SizeId;
    private String PackagingId;
    private String Size;
    /**
     * An int, so a fractional mass such as 1.5 cannot be stored without converting it first.
     */
    private int Mass;
    private String VolumeMilk;
    private String CrateId;
    /**
     * A String that ItemAdapter passes unchanged to ItemActivity.perpack; numeric use needs
     * parsing.
     */
    private String PerCrate;
    private int TaxId;
    private String BarCode;
    /**
     * ItemAdapter shows this text on the row, lowercases it for every filter match, and copies it
     * to productPastalCode and the itemName view.
     */
    private String PastelDescription;
    /**
     * FixedDescription and SoldByWeight are ints that default to 0; nothing in this class limits
     * them to particular values.
     */
    private int FixedDescription;
    private String UnitsPerPack;
    private String UnitSize;
    private String UnitOfSale;
    /**
     * A String here, while CustomerModel's OwnerID is an int, so comparing the two needs a
     * conversion.
     */
    private String OwnerId;
    private int SoldByWeight;
    /**
     * The only lower-camel field, so it is assigned through this.strBulkUnit where the parameter
     * shares its name.
     */
    private String strBulkUnit;

    public ItemModel(){}

    /**
     * Takes all 22 values in field order; several neighbouring Strings (variantId, sizeId,
     * packagingId) can be swapped and still compile.
     */
    public ItemModel(String pastelCode, String pastelGroup, int brandId, int categoryId,
                     String variantId, String sizeId, String packagingId, String size,
                     int mass, String volumeMilk, String crateId, String perCrate, int taxId,
                     String barCode, String pastelDescription, int fixedDescription,
                     String unitsPerPack, String unitSize, String unitOfSale, String ownerId,
                     int soldByWeight, String strBulkUnit) {
        PastelCode = pastelCode;
        PastelGroup = pastelGroup;
        BrandId = brandId;
        CategoryId = categoryId;
        VariantId = variantId;
        SizeId = sizeId;
        PackagingId = packagingId;
        Size = size;
        Mass = mass;
        VolumeMilk = volumeMilk;
        CrateId = crateId;
        PerCrate = perCrate;
        TaxId = taxId;
        BarCode = barCode;
        PastelDescription = pastelDescription;
        FixedDescription = fixedDescription;
        UnitsPerPack = unitsPerPack;
        UnitSize = unitSize;
        UnitOfSale = unitOfSale;
        OwnerId = ownerId;
        SoldByWeight = soldByWeight;
        this.strBulkUnit = strBulkUnit;
    }

    /**
     * ItemAdapter stores this value in ItemActivity.productCode when a row is tapped.
     */
    public String getPastelCode() {
        return PastelCode;
    }

    public void setPastelCode(String pastelCode) {
        PastelCode = pastelCode;
    }

    public String getPastelGroup() {
        return PastelGroup;
    }

    public void setPastelGroup(String pastelGroup) {
        PastelGroup = pastelGroup;
    }

    public int getBrandId() {
        return BrandId;
    }

    public void setBrandId(int brandId) {
        BrandId = brandId;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getVariantId() {
        return VariantId;
    }

    public void setVariantId(String variantId) {
        VariantId = variantId;
    }

    public String getSizeId() {
        return SizeId;
    }

    public void setSizeId(String sizeId) {
        SizeId = sizeId;
    }

    public String getPackagingId() {
        return PackagingId;
    }

    public void setPackagingId(String packagingId) {
        PackagingId = packagingId;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public int getMass() {
        return Mass;
    }

    public void setMass(int mass) {
        Mass = mass;
    }

    public String getVolumeMilk() {
        return VolumeMilk;
    }

    public void setVolumeMilk(String volumeMilk) {
        VolumeMilk = volumeMilk;
    }

    public String getCrateId() {
        return CrateId;
    }

    public void setCrateId(String crateId) {
        CrateId = crateId;
    }

    public String getPerCrate() {
        return PerCrate;
    }

    public void setPerCrate(String perCrate) {
        PerCrate = perCrate;
    }

    public int getTaxId() {
        return TaxId;
    }

    public void setTaxId(int taxId) {
        TaxId = taxId;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    /**
     * Called for every item in the snapshot on each filter run, and once per bound row.
     */
    public String getPastelDescription() {
        return PastelDescription;
    }

    public void setPastelDescription(String pastelDescription) {
        PastelDescription = pastelDescription;
    }

    public int getFixedDescription() {
        return FixedDescription;
    }

    public void setFixedDescription(int fixedDescription) {
        FixedDescription = fixedDescription;
    }

    public String getUnitsPerPack() {
        return UnitsPerPack;
    }

    public void setUnitsPerPack(String unitsPerPack) {
        UnitsPerPack = unitsPerPack;
    }

    public String getUnitSize() {
        return UnitSize;
    }

    public void setUnitSize(String unitSize) {
        UnitSize = unitSize;
    }

    public String getUnitOfSale() {
        return UnitOfSale;
    }

    public void setUnitOfSale(String unitOfSale) {
        UnitOfSale = unitOfSale;
    }

    public String getOwnerId() {
        return OwnerId;
    }

    public void setOwnerId(String ownerId) {
        OwnerId = ownerId;
    }

    public int getSoldByWeight() {
        return SoldByWeight;
    }

    public void setSoldByWeight(int soldByWeight) {
        SoldByWeight = soldByWeight;
    }

    public String getStrBulkUnit() {
        return strBulkUnit;
    }

    public void setStrBulkUnit(String strBulkUnit) {
        this.strBulkUnit = strBulkUnit;
    }
}
