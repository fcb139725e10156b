/*
 * Checks the TodaysOrder screen opened from sign-in without a PIN. With an empty cart it sets no
 * adapter and shows a toast, and with one cart row it lists one row.
 */
package com.velririx.sa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TodaysOrderTest extends AppTest {

    private TodaysOrder todaysOrder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.todaysOrderBtn).performClick();
        return next(main, TodaysOrder.class);
    }

    @Test
    public void listsTheCartRowsOrSaysThereAreNone() {
        assertNull(((RecyclerView) todaysOrder().findViewById(R.id.todayRecyclerView)).getAdapter());
        assertEquals("No order !!", ShadowToast.getTextOfLatestToast());
        db.insertQuantityData("Fresh Milk 1L", "SPAR02", "2030-1-3", "PO-7", "MILK1L", "Hillside Spar",
                "Fresh Milk 1L", 12, "s1");
        // A second screen is opened after the insert, and the row is listed even though its
        // delivery date is not today's.
        RecyclerView list = todaysOrder().findViewById(R.id.todayRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
