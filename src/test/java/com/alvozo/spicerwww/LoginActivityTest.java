/*
 * Checks login against the stubbed service. A good pair opens the landing screen and saves the
 * user's keys, while a wrong password or a stopped service keeps the user on the login screen with
 * a toast. Empty fields are refused before any screen or dialog opens, and the register and
 * forgot-password links open their screens.
 */
package com.alvozo.spicerwww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.alvozo.spicerwww.activity.CouponRedemptionDetails;
import com.alvozo.spicerwww.activity.ForgotPassword;
import com.alvozo.spicerwww.activity.LoginActivity;
import com.alvozo.spicerwww.activity.Registration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends StubServiceTest {

    @Test
    public void goodPairStoresKeysAndOpensLanding() throws Exception {
        assertEquals(CouponRedemptionDetails.class.getName(), login("mech01", "mech@123"));
        // The credentials and the IDs returned for the user are kept in the PASSWORD preferences,
        // opened with mode 0, which is Context.MODE_PRIVATE.
        SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("PASSWORD", 0);
        assertEquals("mech01", pref.getString("username", null));
        assertEquals("mech@123", pref.getString("password", null));
        assertEquals("103", pref.getString("ID", null));
        assertEquals("3", pref.getString("Userid", null));
        assertEquals("3", pref.getString("dealerid", null));
        assertEquals("16", pref.getString("contacttypeid", null));
    }

    @Test
    public void wrongPasswordShowsServiceMessageAndStays() throws Exception {
        assertNull(login("mech01", "wrong"));
        // The toast repeats the service's own message, compared after trim.
        assertEquals("Invalid user code or password", ShadowToast.getTextOfLatestToast().trim());
    }

    @Test
    public void unreachableServiceShowsConnectionError() throws Exception {
        // Stopping the stub service makes the request fail, which is reported with the error4
        // string rather than a service message.
        service.stop();
        assertNull(login("mech01", "mech@123"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error4), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsAreRefusedOnScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the click sets an error on the user code, starts no activity and
        // opens no dialog.
        click(login.findViewById(R.id.login));

        assertNotNull(((android.widget.EditText) login.findViewById(R.id.usercode)).getError());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void linksOpenRegistrationAndForgotPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.register));
        assertEquals(Registration.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        click(login.findViewById(R.id.forgot_password));
        assertEquals(ForgotPassword.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
