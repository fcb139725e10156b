/*
 * Drives the CustomerDetails screen for customer SPAR02. Tests seed a cart row in db or an order
 * on the test server, then press next, the draft button or back, and check the toast, dialog or
 * started activity that follows. pickTomorrow sets the delivery date that both next paths need,
 * and returns it in the form the screen passes on.
 */
package com.velririx.sa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class CustomerDetailsTest extends AppTest {

    /**
     * The key and value pairs use the same keys that Customer sends when it opens this screen.
     */
    private CustomerDetails details() {
        return open(CustomerDetails.class, "code", "SPAR02", "name", "Hillside Spar",
                "store", "Hillside Spar", "address", "4 Hill Street, Pinetown");
    }

    /**
     * Picks tomorrow in the date dialog and returns the date as the screen writes it.
     */
    private static String pickTomorrow(CustomerDetails details) {
        // The click creates the dialog, so the latest dialog is the date picker only after this
        // line.
        details.findViewById(R.id.deliveryDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Calendar months start at zero, so month index 2 is written as 3, and no part of the date
        // is zero-padded.
        return day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void nextWithoutDateAsksForIt() {
        CustomerDetails details = details();
        // With no date picked, next only shows a toast and starts nothing.
        details.findViewById(R.id.nextBtn).performClick();
        assertEquals("Select date", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void noOrderForTheDateEmptiesTheCartAndOpensProducts() {
        // This row belongs to another customer and order, yet getDraft must report 0 once products
        // open, so next empties the whole cart.
        db.insertQuantityData("Fresh Milk 1L", "DELI03", "2030-1-1", "OLD", "MILK1L", "Bayview Deli",
                "Fresh Milk 1L", 6, "s");
        CustomerDetails details = details();
        String date = pickTomorrow(details);
        type(details, R.id.orderNumber, "PO-1");
        details.findViewById(R.id.nextBtn).performClick();
        // Next starts products only after a background check, hence the wait.
        await(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent items = shadowOf(details).getNextStartedActivity();
        assertEquals(ItemActivity.class.getName(), items.getComponent().getClassName());
        assertEquals("SPAR02", items.getStringExtra("code"));
        assertEquals(date, items.getStringExtra("date"));
        assertEquals("PO-1", items.getStringExtra("orderNo"));
        assertEquals(0, db.getDraft());
    }

    @Test
    public void existingOrderForTheDateOffersToViewIt() throws Exception {
        CustomerDetails details = details();
        String date = pickTomorrow(details);
        // An order stored for SPAR02 on the picked date makes next offer a choice instead of
        // opening products.
        http("POST", "Service/PostOrder.php", "[{\"CustomerCode\":\"SPAR02\",\"DeliveryDate\":\"" + date
                + "\",\"OrderNo\":\"PO-0\",\"Description\":\"Fresh Milk 1L\",\"Quantity\":6}]");
        details.findViewById(R.id.nextBtn).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Add New", choice.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("CANCEL", choice.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // The negative button, whose label is not checked, opens a WebView dialog showing the
        // portal page for this customer and date.
        click(choice.getButton(DialogInterface.BUTTON_NEGATIVE));
        WebView page = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        assertEquals(portal() + "merchiecustomername/SPAR02/" + date, shadowOf(page).getLastLoadedUrl());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void draftButtonShowsOnlyWithACartAndResumesIt() {
        assertEquals(View.GONE, details().findViewById(R.id.draftorder).getVisibility());
        db.insertQuantityData("Fresh Milk 1L", "DELI03", "2030-1-1", "PO-9", "MILK1L", "Bayview Deli",
                "Fresh Milk 1L", 6, "s");
        // This second screen is opened after the insert, while the first was opened with an empty
        // cart.
        CustomerDetails details = details();
        View draft = details.findViewById(R.id.draftorder);
        assertEquals(View.VISIBLE, draft.getVisibility());
        draft.performClick();
        // Resuming uses the stored row's customer, date, order number and store rather than the
        // SPAR02 extras this screen was opened with.
        Intent items = shadowOf(details).getNextStartedActivity();
        assertEquals(ItemActivity.class.getName(), items.getComponent().getClassName());
        assertEquals("DELI03", items.getStringExtra("code"));
        assertEquals("2030-1-1", items.getStringExtra("date"));
        assertEquals("PO-9", items.getStringExtra("orderNo"));
        assertEquals("Bayview Deli", items.getStringExtra("store"));
    }

    @Test
    public void backAsksThenOpensCustomers() {
        CustomerDetails details = details();
        // Back asks for confirmation first, and next then checks that the Customer screen opened.
        details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(" Are you sure you want to go back?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(details, Customer.class);
    }
}
