/*
 * Holds the service base address and the endpoint addresses built by appending script names to it.
 */
package com.velririx.sa2.Common;

public class Common {
    public static final String IP = "http://203.0.113.10/Service/";
    public static final String ITEM_LIST_URL = IP+"Products.php";
    public static final String CUSTOMER_LIST_URL = IP+"Customers.php";
    /**
     * A complete address that is not built from IP.
     */
    public static final String USERS_LIST_URL = "https://portal.example/users.php";
}
