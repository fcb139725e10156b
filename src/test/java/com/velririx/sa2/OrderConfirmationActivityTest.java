/*
 * Tests the order confirmation reached from ItemActivity. confirmation() seeds two cart lines for
 * SPAR02 and one for DELI03, opens the products screen for SPAR02 and presses its sync button,
 * which opens the confirmation with only that customer's two lines. Sending posts them to the test
 * server, empties the whole cart and returns to the customer list, while a failed send keeps the
 * cart.
 */
package com.velririx.sa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrderConfirmationActivityTest extends AppTest {

    /**
     * Two lines in this customer's cart and one in another's, then ItemActivity's confirm button.
     */
    private OrderConfirmationActivity confirmation() {
        db.insertQuantityData("Fresh Milk 1L", "SPAR02", "2030-1-3", "PO-7", "MILK1L", "Hillside Spar",
                "Fresh Milk 1L", 12, "s1");
        db.insertQuantityData("Fresh Cream 250ml", "SPAR02", "2030-1-3", "PO-7", "CREAM250", "Hillside Spar",
                "Fresh Cream 250ml", 10, "s1");
        db.insertQuantityData("Fresh Milk 2L", "DELI03", "2030-1-3", "PO-8", "MILK2L", "Bayview Deli",
                "Fresh Milk 2L", 4, "s2");
        ItemActivity items = open(ItemActivity.class, "code", "SPAR02", "date", "2030-1-3", "orderNo", "PO-7",
                "store", "Hillside Spar", "name", "Hillside Spar", "deliveryAddress", "4 Hill Street, Pinetown");
        awaitToast("Synced");
        // Here syncBtn is the button that moves on to confirmation.
        items.findViewById(R.id.syncBtn).performClick();
        OrderConfirmationActivity confirmation = next(items, OrderConfirmationActivity.class);
        assertEquals("PO-7", ((TextView) confirmation.findViewById(R.id.confirmOrderNo)).getText().toString());
        assertEquals(2, ((RecyclerView) confirmation.findViewById(R.id.confirmRecyclerView)).getAdapter().getItemCount());
        return confirmation;
    }

    @Test
    public void sendPostsTheOrderEmptiesTheCartAndOpensCustomers() throws Exception {
        OrderConfirmationActivity confirmation = confirmation();
        confirmation.findViewById(R.id.sendBtn).performClick();
        awaitToast("Order sent");
        next(confirmation, Customer.class);
        // All three rows are gone, including the other customer's line that was never sent.
        assertEquals(0, db.getDraft());
        // Reads back what the server stored: the milk line, the cream line's 10 and rep 7, but
        // nothing from the DELI03 line.
        String lines = http("GET", "Service/CheckOrder.php?CustomerCode=SPAR02&date=2030-1-3", null);
        assertTrue(lines, lines.contains("\"ProductCode\": \"MILK1L\"") && lines.contains("\"Quantity\": 10"));
        assertTrue(lines, lines.contains("\"UserID\": \"7\"") && !lines.contains("MILK2L"));
    }

    @Test
    public void sendFailureKeepsTheCart() throws Exception {
        OrderConfirmationActivity confirmation = confirmation();
        stopServer();
        // Resetting clears the earlier Synced toast, so the wait below ends only on the toast from
        // the failed send.
        ShadowToast.reset();
        confirmation.findViewById(R.id.sendBtn).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertNull(shadowOf(confirmation).getNextStartedActivity());
        assertEquals(3, db.getDraft());
    }
}
