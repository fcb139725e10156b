/*
 * Checks the customer list reached by signing in with PIN. Syncing fills the local customer table
 * and the list, and the search bar filters it. A tapped row fills the static selection fields that
 * next passes to CustomerDetails, and back returns to sign-in. synced() both signs in and syncs,
 * waiting for the "Synced" toast so that later checks see the stored rows.
 */
package com.velririx.sa2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CustomerTest extends AppTest {

    private Customer synced() {
        Customer customer = next(signIn(PIN), Customer.class);
        customer.findViewById(R.id.syncBtn).performClick();
        awaitToast("Synced");
        return customer;
    }

    private static RecyclerView list(Customer customer) {
        return customer.findViewById(R.id.recyclerView);
    }

    @Test
    public void syncStoresTheRepsCustomersOnceAndSearchFiltersByStore() {
        Customer customer = synced();
        // A second sync must not add duplicates: the table still holds 3 customers.
        customer.findViewById(R.id.syncBtn).performClick();
        awaitToast("Synced");
        assertEquals(3, db.getCustomer().size());
        assertEquals(3, list(customer).getAdapter().getItemCount());
        type(customer, R.id.searchBar, "SPAR");
        // The filter may not apply at once, so the test waits until only the one store matching
        // SPAR is left.
        await(() -> list(customer).getAdapter().getItemCount() == 1);
    }

    @Test
    public void ordersForTodayShowsTheRepsPortalPage() {
        Customer customer = next(signIn(PIN), Customer.class);
        customer.findViewById(R.id.ordersForToday).performClick();
        WebView page = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        // 7 is the rep code that sign-in stores, as MainActivityTest shows.
        assertEquals(portal() + "getTodayOrders/7", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void tappedCustomerIsSelectedAndNextOpensItsDetails() {
        Customer customer = synced();
        // Row 0 is Corner Cafe, so the synced customers are listed with CORNER01 first.
        row(list(customer), 0).findViewById(R.id.expandList).performClick();
        assertEquals("Corner Cafe", Customer.customerText.getText().toString());
        assertEquals("CORNER01", Customer.customerCode.getText().toString());
        // nextBtn, customerText and customerCode are static fields on Customer, read here without
        // the instance.
        Customer.nextBtn.performClick();
        Intent details = shadowOf(customer).getNextStartedActivity();
        assertEquals(CustomerDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("CORNER01", details.getStringExtra("code"));
        assertEquals("Corner Cafe", details.getStringExtra("name"));
        assertEquals("Corner Cafe", details.getStringExtra("store"));
        assertEquals("12 Main Road, Durban", details.getStringExtra("address"));
    }

    @Test
    public void backAsksThenOpensSignIn() {
        Customer customer = next(signIn(PIN), Customer.class);
        customer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(customer, MainActivity.class);
    }
}
