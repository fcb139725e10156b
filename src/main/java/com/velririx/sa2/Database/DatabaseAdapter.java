/*
 * Wraps one SQLite database with five tables whose columns are declared by the string arrays
 * below. The same arrays drive table creation in Helper and supply the column names that insert
 * uses. Their order must therefore match both the insert methods' argument order and the
 * positional cursor indexes in the getters, which read rows with SELECT *. Customer, item and
 * settings rows are keyed and replaced on re-insert, while a cart row has no key, so each insert
 * adds a line. Several getters read only the first cart row, treating the cart as one order.
 */
package com.velririx.sa2.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.velririx.sa2.Model.CustomerModel;
import com.velririx.sa2.Model.ItemModel;
import com.velririx.sa2.Model.QuantityModel;
import com.velririx.sa2.Model.SettingsModel;
import com.velririx.sa2.Model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the synced customers and products, the cart (table quantity, whose unsent rows
 * are the draft order), the server addresses and the signed-in user.
 */
public class DatabaseAdapter {
    /**
     * Reset by the screens after a sync, before they reload their lists.
     */
    public static int customerCheck = 0;
    public static int itemsCheck = 0;
    public static int quantityCheck = 0;

    /**
     * Each entry is "Name TYPE"; insert takes the text before the first space as the column name,
     * so every entry needs that space. An entry's position is its cursor index in getCustomer;
     * StoreName, for example, is index 1.
     */
    private static final String[] CUSTOMER = {"CustomerPastelCode TEXT PRIMARY KEY", "StoreName TEXT",
            "Routeid INTEGER", "DeliverySequence TEXT", "ContactTel TEXT", "ContactFax TEXT",
            "ContactPerson TEXT", "Email TEXT", "OtherImportantNotes TEXT", "SettlementTems TEXT",
            "PriceList TEXT", "SalesAnalysisCode TEXT", "DeliveryAddress TEXT", "UserField1 TEXT",
            "UserField2 TEXT", "UserField3 TEXT", "UserField4 TEXT", "UserField5 TEXT", "CellPhone TEXT",
            "CrateCharge TEXT", "CustomerCrate TEXT", "TaxType TEXT", "GroupCode TEXT",
            "PriceListName TEXT", "Account INTEGER", "OwnerID INTEGER", "BuyerContact TEXT",
            "BuyerTelephone TEXT", "LocationID TEXT", "UserID INTEGER", "repName TEXT"};
    /**
     * Same layout rule as CUSTOMER; getItems reads PerCrate as index 11 and BarCode as index 13.
     */
    private static final String[] ITEM = {"PastelCode TEXT PRIMARY KEY", "PastelGroup TEXT",
            "BrandId INTEGER", "CategoryId INTEGER", "VariantId TEXT", "SizeId TEXT", "PackagingId TEXT",
            "Size TEXT", "Mass INTEGER", "VolumeMilk TEXT", "CrateId TEXT", "PerCrate TEXT",
            "TaxId INTEGER", "BarCode TEXT", "PastelDescription TEXT", "FixedDescription INTEGER",
            "UnitsPerPack TEXT", "UnitSize TEXT", "UnitOfSale TEXT", "OwnerId TEXT",
            "SoldByWeight INTEGER", "strBulkUnit TEXT"};
    /**
     * There is no primary key, so the replace-on-conflict in insert never fires here and each call
     * adds a cart line; quantity, at index 7, is the only integer column.
     */
    private static final String[] QUANTITY = {"name TEXT", "customerCode TEXT", "deliveryDate TEXT",
            "orderNo TEXT", "productCode TEXT", "storeName TEXT", "productPastalCode TEXT",
            "quantity INTEGER", "subscriber TEXT"};
    /**
     * The primary key makes saveSetting overwrite the previous address stored under the same id;
     * MainActivity uses ids 1 and 2.
     */
    private static final String[] SETTINGS = {"id INTEGER PRIMARY KEY", "strServerIp TEXT"};
    /**
     * Has no key, which is why saveUser deletes the old row before inserting.
     */
    private static final String[] USER = {"UserID TEXT"};

    /**
     * SQLiteOpenHelper caches the opened database, so the repeated getReadableDatabase and
     * getWritableDatabase calls reuse one connection.
     */
    private final Helper helper;

    public DatabaseAdapter(Context context) {
        helper = new Helper(context);
    }

    public long insertCustomerData(String customerPastelCode, String storeName, int routeid,
                                   String deliverySequence, String contactTel, String contactFax,
                                   String contactPerson, String email, String otherImportantNotes,
                                   String settlementTems, String priceList, String salesAnalysisCode,
                                   String deliveryAddress, String userField1, String userField2,
                                   String userField3, String userField4, String userField5,
                                   String cellPhone, String crateCharge, String customerCrate,
                                   String taxType, String groupCode, String priceListName,
                                   int account, int ownerID, String buyerContact,
                                   String buyerTelephone, String locationID, int userID,
                                   String repName) {
        // insert pairs these values with CUSTOMER entries by position, so this argument order must
        // stay in step with the array.
        return insert("customer", CUSTOMER, customerPastelCode, storeName, routeid, deliverySequence,
                contactTel, contactFax, contactPerson, email, otherImportantNotes, settlementTems,
                priceList, salesAnalysisCode, deliveryAddress, userField1, userField2, userField3,
                userField4, userField5, cellPhone, crateCharge, customerCrate, taxType, groupCode,
                priceListName, account, ownerID, buyerContact, buyerTelephone, locationID, userID,
                repName);
    }

    public List<CustomerModel> getCustomer() {
        List<CustomerModel> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT * FROM customer", null)) {
            while (c.moveToNext()) {
                // Indexes follow CUSTOMER's order, because SELECT * returns columns in the order
                // they were declared; the int reads are Routeid, Account, OwnerID and UserID (2,
                // 24, 25, 29).
                list.add(new CustomerModel(c.getString(0), c.getString(1), c.getInt(2), c.getString(3),
                        c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8),
                        c.getString(9), c.getString(10), c.getString(11), c.getString(12),
                        c.getString(13), c.getString(14), c.getString(15), c.getString(16),
                        c.getString(17), c.getString(18), c.getString(19), c.getString(20),
                        c.getString(21), c.getString(22), c.getString(23), c.getInt(24), c.getInt(25),
                        c.getString(26), c.getString(27), c.getString(28), c.getInt(29),
                        c.getString(30)));
            }
        }
        return list;
    }

    public long insertItemsData(String pastelCode, String pastelGroup, int brandId, int categoryId,
                                String variantId, String sizeId, String packagingId, String size,
                                int mass, String volumeMilk, String crateId, String perCrate,
                                int taxId, String barCode, String pastelDescription,
                                int fixedDescription, String unitsPerPack, String unitSize,
                                String unitOfSale, String ownerId, int soldByWeight,
                                String strBulkUnit) {
        // The values are paired with ITEM by position, just as in insertCustomerData.
        return insert("item", ITEM, pastelCode, pastelGroup, brandId, categoryId, variantId, sizeId,
                packagingId, size, mass, volumeMilk, crateId, perCrate, taxId, barCode,
                pastelDescription, fixedDescription, unitsPerPack, unitSize, unitOfSale, ownerId,
                soldByWeight, strBulkUnit);
    }

    public List<ItemModel> getItems() {
        List<ItemModel> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT * FROM item", null)) {
            while (c.moveToNext()) {
                // The int reads are BrandId, CategoryId, Mass, TaxId, FixedDescription and
                // SoldByWeight (2, 3, 8, 12, 15, 20); all other columns are read as text.
                list.add(new ItemModel(c.getString(0), c.getString(1), c.getInt(2), c.getInt(3),
                        c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getInt(8),
                        c.getString(9), c.getString(10), c.getString(11), c.getInt(12),
                        c.getString(13), c.getString(14), c.getInt(15), c.getString(16),
                        c.getString(17), c.getString(18), c.getString(19), c.getInt(20),
                        c.getString(21)));
            }
        }
        return list;
    }

    public long insertQuantityData(String name, String customerCode, String deliveryDate,
                                   String orderNo, String productCode, String storeName,
                                   String productPastalCode, int quantity, String subscriber) {
        // Each call adds a new line, even for a product already in the cart;
        // checkIfTheProductIsSaved lets a caller test for that first.
        return insert("quantity", QUANTITY, name, customerCode, deliveryDate, orderNo, productCode,
                storeName, productPastalCode, quantity, subscriber);
    }

    public List<QuantityModel> getQuantity() {
        List<QuantityModel> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT * FROM quantity", null)) {
            while (c.moveToNext()) {
                // quantity, at index 7, is the only column read as an int.
                list.add(new QuantityModel(c.getString(0), c.getString(1), c.getString(2),
                        c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getInt(7),
                        c.getString(8)));
            }
        }
        return list;
    }

    public void updateQuantity(String name, int quantity) {
        // Matches on name, so every cart line with that name gets the new quantity, and a name
        // with no match changes nothing.
        helper.getWritableDatabase().execSQL("UPDATE quantity SET quantity = ? WHERE name = ?",
                new Object[]{quantity, name});
    }

    /**
     * Number of cart rows that already hold this product.
     */
    public int checkIfTheProductIsSaved(String productCode) {
        // queryNumEntries runs a COUNT with this selection; 0 means the product is not in the
        // cart.
        return (int) DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "quantity",
                "productCode = ?", new String[]{productCode});
    }

    /**
     * The pack size of the product with this description, "" when no such product is stored.
     */
    public String getPerCrate(String description) {
        // If several items share the description, whichever row SQLite returns first wins.
        return text("SELECT PerCrate FROM item WHERE PastelDescription = ?", description);
    }

    /**
     * Number of unsent cart rows.
     */
    public int getDraft() {
        // Counts every cart row with no filter, so lines for any customer are included.
        return (int) DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "quantity");
    }

    public String getSavedCustomerCode() {
        // There is no WHERE or ORDER BY, so this reads whichever cart row SQLite returns first,
        // and "" on an empty cart; the next three getters work the same way.
        return text("SELECT customerCode FROM quantity");
    }

    public String getSavedDeliveryDate() {
        return text("SELECT deliveryDate FROM quantity");
    }

    public String getorderNo() {
        return text("SELECT orderNo FROM quantity");
    }

    public String getSavedStoreName() {
        return text("SELECT storeName FROM quantity");
    }

    public String getSavedDeliveryAddress() {
        // Two reads in a row: the customer code from the first cart line, then that customer's
        // DeliveryAddress.
        return text("SELECT DeliveryAddress FROM customer WHERE CustomerPastelCode = ?",
                getSavedCustomerCode());
    }

    /**
     * Runs the statement it is given as it is.
     */
    public void updateDeals(String sql) {
        helper.getWritableDatabase().execSQL(sql);
    }

    public void saveUser(UserModel user) {
        // Clearing first keeps at most one user row, because USER has no key to replace on.
        helper.getWritableDatabase().delete("user", null, null);
        insert("user", USER, user.getUserID());
    }

    public String getUserIdLoggedIn() {
        // Gives "" when no user has been saved.
        return text("SELECT UserID FROM user");
    }

    public void saveSetting(SettingsModel setting) {
        // Replaces any address already stored under the same id.
        insert("settings", SETTINGS, setting.getId(), setting.getstrServerIp());
    }

    /**
     * The stored address with this id, or null when none is stored.
     */
    public SettingsModel getSetting(int id) {
        try (Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT strServerIp FROM settings WHERE id = ?", new String[]{String.valueOf(id)})) {
            // An empty result gives null, so MainActivity falls back to its default address.
            if (!c.moveToFirst()) {
                return null;
            }
            SettingsModel setting = new SettingsModel();
            setting.setId(id);
            setting.setstrServerIp(c.getString(0));
            return setting;
        }
    }

    /**
     * The first column of the first row, "" when there is no row.
     */
    private String text(String sql, String... args) {
        try (Cursor c = helper.getReadableDatabase().rawQuery(sql, args)) {
            // moveToFirst is false on an empty result; a NULL value in the column comes back as
            // null, not "".
            return c.moveToFirst() ? c.getString(0) : "";
        }
    }

    /**
     * Inserts one row, replacing the row with the same primary key; -1 on failure.
     */
    private long insert(String table, String[] columns, Object... values) {
        ContentValues row = new ContentValues();
        for (int i = 0; i < columns.length; i++) {
            // The column name is the text before the first space, so "quantity INTEGER" gives
            // "quantity"; with fewer values than columns the loop throws
            // ArrayIndexOutOfBoundsException.
            String column = columns[i].substring(0, columns[i].indexOf(' '));
            // Integers are stored as Integer and every other value is cast to String, so a value
            // of another type throws ClassCastException, while null is stored as NULL.
            if (values[i] instanceof Integer) {
                row.put(column, (Integer) values[i]);
            } else {
                row.put(column, (String) values[i]);
            }
        }
        // CONFLICT_REPLACE deletes any row with the same primary key before inserting; the return
        // value is the new row id, or -1.
        return helper.getWritableDatabase().insertWithOnConflict(table, null, row,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Names the database file and gives schema version 1; onCreate runs only when that
            // file does not yet exist.
            super(context, "sa2.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // All five tables are built from the same arrays that insert and the getters rely on.
            create(db, "customer", CUSTOMER);
            create(db, "item", ITEM);
            create(db, "quantity", QUANTITY);
            create(db, "settings", SETTINGS);
            create(db, "user", USER);
        }

        private void create(SQLiteDatabase db, String table, String[] columns) {
            // SETTINGS, for example, becomes "CREATE TABLE settings (id INTEGER PRIMARY KEY,
            // strServerIp TEXT)".
            db.execSQL("CREATE TABLE " + table + " (" + TextUtils.join(", ", columns) + ")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
