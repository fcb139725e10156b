/*
 * Covers sign-in. A good PIN sets the service address, admin address and rep code on the
 * GlobalClass application, records the logged-in user in db, and keeps the portal address for the
 * next launch. An empty or rejected PIN leaves the user on the sign-in screen.
 */
package com.velririx.sa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    @Test
    public void signInSetsAddressesAndOpensCustomer() {
        MainActivity main = signIn(PIN);
        next(main, Customer.class);
        GlobalClass global = (GlobalClass) RuntimeEnvironment.getApplication();
        assertEquals(portal() + "Service/", global.getIP());
        assertEquals(portal(), global.getAdminIP());
        assertEquals("7", global.getMerchiecode());
        assertEquals("7", db.getUserIdLoggedIn());
        // A fresh MainActivity shows the saved portal address in its field.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(portal(), ((EditText) again.findViewById(R.id.portalAddress)).getText().toString());
    }

    @Test
    public void emptyWrongOrInactivePinDoesNotSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.signInBtn).performClick();
        assertEquals("Please enter your PIN", ShadowToast.getTextOfLatestToast());
        for (String pin : new String[]{"1111", "8765"}) {
            main = signIn(pin);
            assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // After only failed attempts, the logged-in user stays an empty string.
        assertEquals("", db.getUserIdLoggedIn());
    }
}
