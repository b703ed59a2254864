/*
 * Drives the registration screen against the stub web service that StubServiceTest starts fresh
 * for each test. A first sign-up with a new mobile number succeeds, shows the user code and moves
 * on to login, while a second sign-up with the same number is refused. fill() builds the screen,
 * waits for its opening lists and picks each choice in order, because the city and area lists are
 * filtered by the state and city chosen before them. The other tests cover a stopped service, the
 * contents of the filtered lists, and a form that fails its own checks before any call is made.
 */
package com.alvozo.spicerwww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.alvozo.spicerwww.activity.LoginActivity;
import com.alvozo.spicerwww.activity.Registration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends StubServiceTest {

    /**
     * Returns a screen with every field filled but not yet submitted. The settle() after setup
     * lets the lists the screen loads on start arrive before select looks for its labels. Each
     * select also settles, so a list that depends on the previous choice is loaded before the next
     * select runs; select throws AssertionError if its label is not offered.
     */
    private Registration fill(String name, String mobile) throws Exception {
        Registration screen = Robolectric.buildActivity(Registration.class).setup().get();
        settle();
        select(screen.findViewById(R.id.retailertypespinner), "Mechanic");
        type(screen.findViewById(R.id.contactname), name);
        type(screen.findViewById(R.id.mobilenumber), mobile);
        select(screen.findViewById(R.id.statespinner), "Punjab");
        select(screen.findViewById(R.id.cityspinner), "Ludhiana");
        select(screen.findViewById(R.id.areaspinner), "Model Town");
        return screen;
    }

    @Test
    public void newMechanicRegistersOnceThenMobileIsRefused() throws Exception {
        Registration screen = fill("Mohan Lal", "9876543210");
        // click settles until the screen's network calls and their callbacks are done, so the
        // welcome dialog already exists when it is read.
        click(screen.findViewById(R.id.registeredContactBT));

        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        // The stub service makes the mobile number the new user's code, so the message must carry
        // 9876543210.
        assertTrue(shadowOf(welcome).getMessage().toString().contains("Your User Code is: 9876543210"));
        click(welcome.getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button is what opens login, so login shows up as the next activity the
        // first screen started.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The first registration is still held by the same service instance, which is restarted
        // only between tests, so this second screen finds the number taken.
        Registration again = fill("Mohan Lal", "9876543210");
        click(again.findViewById(R.id.registeredContactBT));
        AlertDialog exists = ShadowAlertDialog.getLatestAlertDialog();
        // The refusal is compared whole against the app's message6 string.
        assertEquals(screen.getString(R.string.message6), shadowOf(exists).getMessage().toString());
        // A refused number must start no activity.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void mobileCheckWithoutServiceShowsError() throws Exception {
        Registration screen = fill("Mohan Lal", "9876543210");
        // Stopping the stub before the click leaves nothing listening on the port, so the screen
        // takes its error path instead of showing a dialog.
        service.stop();
        click(screen.findViewById(R.id.registeredContactBT));
        // ShadowToast keeps the text of the latest toast; error4 is what the screen shows when the
        // mobile check cannot reach the service.
        assertEquals(screen.getString(R.string.error4), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void listsLoadAndFilterByChoice() throws Exception {
        Registration screen = fill("Mohan Lal", "9876543210");
        Spinner types = screen.findViewById(R.id.retailertypespinner);
        // Position 0 is the placeholder, so a count of 3 means the placeholder plus two offered
        // types.
        assertEquals("Please Select", types.getItemAtPosition(0));
        assertEquals(3, types.getCount()); // Dealer, Other, WholeSeller and Semi WholeSeller dropped
        Spinner cities = screen.findViewById(R.id.cityspinner);
        // The count again includes the placeholder at position 0, leaving two cities.
        assertEquals("Select City", cities.getItemAtPosition(0));
        assertEquals(3, cities.getCount()); // Ludhiana and Amritsar in Punjab
        Spinner areas = screen.findViewById(R.id.areaspinner);
        // The placeholder plus the two areas, filtered by the city fill() chose.
        assertEquals(3, areas.getCount()); // Model Town and Civil Lines in Ludhiana
    }

    @Test
    public void badFormShowsErrorsAndSendsNothing() throws Exception {
        // Built without fill(), so the name and the spinners are left unchosen.
        Registration screen = Robolectric.buildActivity(Registration.class).setup().get();
        settle();
        // Clears any dialog raised during setup, so the null check at the end sees only what the
        // click raised.
        ShadowDialog.reset();
        // Five digits, too short for the mobile rule.
        type(screen.findViewById(R.id.mobilenumber), "98765");
        click(screen.findViewById(R.id.registeredContactBT));

        // Both fields carry an error and no dialog opens, which shows the form stopped before
        // sending any request.
        assertNotNull(((EditText) screen.findViewById(R.id.contactname)).getError());
        assertNotNull(((EditText) screen.findViewById(R.id.mobilenumber)).getError());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
