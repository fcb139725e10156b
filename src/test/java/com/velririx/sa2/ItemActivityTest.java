/*
 * Exercises the product screen opened for one customer, date and order number. It syncs products
 * on open, lists and filters them, saves or updates cart lines in db, and warns before going back.
 * Quantities must be whole packs. When they are not, a dialog offers the lower multiple on its
 * positive button and the higher one on its negative, and either choice fills the quantity field
 * rather than saving. save() and the cart-row clicks both work through a row's expandList view.
 */
package com.velririx.sa2;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.velririx.sa2.Model.QuantityModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ItemActivityTest extends AppTest {

    private ItemActivity items() {
        ItemActivity items = open(ItemActivity.class, "code", "SPAR02", "date", "2030-1-2", "orderNo", "PO-1",
                "store", "Hillside Spar", "name", "Hillside Spar", "deliveryAddress", "4 Hill Street, Pinetown");
        // Opening the screen starts a product sync, and the wait for its toast ensures the list is
        // filled.
        awaitToast("Synced");
        return items;
    }

    private static RecyclerView list(ItemActivity items, int id) {
        return items.findViewById(id);
    }

    /**
     * Opens the first product (Fresh Milk 1L, packs of 6) and saves the given quantity.
     */
    private static void save(ItemActivity items, String quantity) {
        row(list(items, R.id.recyclerView), 0).findViewById(R.id.expandList).performClick();
        type(items, R.id.itemQuant, quantity);
        click(items.findViewById(R.id.saveBtn));
    }

    @Test
    public void productsAreSyncedListedAndFilteredByDescription() {
        ItemActivity items = items();
        assertEquals(4, db.getItems().size());
        assertEquals(4, list(items, R.id.recyclerView).getAdapter().getItemCount());
        type(items, R.id.searchBar, "milk");
        await(() -> list(items, R.id.recyclerView).getAdapter().getItemCount() == 2);
    }

    @Test
    public void searchWithNoProductStoredKeepsTheScreen() {
        ItemActivity items = open(ItemActivity.class, "code", "UNKNOWN");
        // No products come back for this code, so the test waits for the progress dialog to close
        // instead of a Synced toast, then searches an empty product table.
        await(() -> !items.progressDialog.isShowing());
        type(items, R.id.searchBar, "milk");
        assertEquals(0, db.getItems().size());
    }

    @Test
    public void savingWholePacksPutsTheProductInTheCart() {
        ItemActivity items = items();
        // 12 is two packs of 6, so no dialog appears and the line is added straight away.
        save(items, "12");
        assertEquals("Added", ShadowToast.getTextOfLatestToast());
        List<QuantityModel> cart = db.getQuantity();
        assertEquals(1, cart.size());
        assertEquals("MILK1L", cart.get(0).getProductCode());
        assertEquals("Fresh Milk 1L", cart.get(0).getName());
        assertEquals(12, cart.get(0).getQuantity());
        assertEquals("PO-1", cart.get(0).getOrderNo());
        assertEquals(1, list(items, R.id.qRecycler).getAdapter().getItemCount());
    }

    @Test
    public void saveOffersPackMultiplesAndRefusesEmptyOrRepeatedLines() {
        ItemActivity items = items();
        // 7 lies between packs of 6 and 12. The positive button offers 6, while the negative one,
        // pressed here, puts 12 into the field without saving, as the later save of 6 proves.
        save(items, "7");
        AlertDialog options = latestDialog();
        assertEquals("[Option B] 6", options.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(options.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("12", ItemActivity.itemQuantity.getText().toString());
        save(items, "");
        assertEquals("Please make sure you put in the quantity.", message(latestDialog()));
        save(items, "6");
        // A second save of the same product is refused, which leaves the saved 6 in place.
        save(items, "12");
        assertEquals(" Product Already In Your Shopping Cart.", message(latestDialog()));
        assertEquals(1, db.getQuantity().size());
        assertEquals(6, db.getQuantity().get(0).getQuantity());
    }

    @Test
    public void updateKeepsCrateMultiples() {
        db.insertQuantityData("Fresh Milk 2L", "SPAR02", "2030-1-2", "PO-1", "MILK2L", "Hillside Spar",
                "Fresh Milk 2L", 4, "s");
        ItemActivity items = items();
        row(list(items, R.id.qRecycler), 0).findViewById(R.id.expandList).performClick();
        assertEquals("4", ItemActivity.itemQuantity.getText().toString());
        // This product's existing line holds 4, and 9 lies between the multiples 8 and 12. The
        // positive choice puts 8 into the field, and a second update saves it.
        type(items, R.id.itemQuant, "9");
        click(items.findViewById(R.id.updateBtn));
        AlertDialog options = latestDialog();
        assertEquals("[Option A] 12", options.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(options.getButton(DialogInterface.BUTTON_POSITIVE));
        click(items.findViewById(R.id.updateBtn));
        assertEquals(8, db.getQuantity().get(0).getQuantity());
    }

    @Test
    public void backWarnsThenOpensTheCustomerDetails() {
        ItemActivity items = items();
        items.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(" This transaction will be deleted", message(latestDialog()));
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        CustomerDetails details = next(items, CustomerDetails.class);
        assertEquals("4 Hill Street, Pinetown", details.deliveryAddress.getText().toString());
    }
}
