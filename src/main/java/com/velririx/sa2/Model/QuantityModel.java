/*
 * Holds one cart line built by DatabaseAdapter.getQuantity from a quantity table row, with its
 * fields in the table's column order. It has no setters, so changing a quantity means updating the
 * table with DatabaseAdapter.updateQuantity and reading the lines again.
 */
package com.velririx.sa2.Model;

/**
 * Plain data holder for one cart line as stored in the quantity table; only the quantity is an
 * int.
 */
public class QuantityModel {
    /**
     * The key updateQuantity matches on, and the text TodayAdapter shows for the line.
     */
    private String name;
    private String customerCode;
    private String deliveryDate;
    private String orderNo;
    private String productCode;
    private String storeName;
    /**
     * Spelled as the table's productPastalCode column is; OrderConfirmationActivity sends it under
     * the key Description.
     */
    private String productPastalCode;
    /**
     * The only numeric field; it is sent as the JSON Quantity number.
     */
    private int quantity;
    private String subscriber;

    public QuantityModel(String name, String customerCode, String deliveryDate, String orderNo,
                         String productCode, String storeName, String productPastalCode,
                         int quantity, String subscriber) {
        this.name = name;
        this.customerCode = customerCode;
        this.deliveryDate = deliveryDate;
        this.orderNo = orderNo;
        this.productCode = productCode;
        this.storeName = storeName;
        this.productPastalCode = productPastalCode;
        this.quantity = quantity;
        this.subscriber = subscriber;
    }

    public String getName() {
        return name;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getProductPastalCode() {
        return productPastalCode;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSubscriber() {
        return subscriber;
    }
}
