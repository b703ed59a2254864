/*
 * Walks through a password reset: requesting an OTP for a user ID, entering it with a matching new
 * password, and proving the change by logging in. The OTP is read by reflection from the screen's
 * otpValue field. The refusals are also checked: an empty or unknown user ID, and a wrong OTP with
 * a short password, which leave the old password working.
 */
package com.alvozo.spicerwww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alvozo.spicerwww.activity.CouponRedemptionDetails;
import com.alvozo.spicerwww.activity.ForgotPassword;
import com.alvozo.spicerwww.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class ForgotPasswordTest extends StubServiceTest {

    @Test
    public void resetPasswordThenLoginWithTheNewOne() throws Exception {
        ForgotPassword screen = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        type(screen.findViewById(R.id.userID), "mech01");
        click(screen.findViewById(R.id.get_otp));
        // A successful request hides the OTP request panel and shows the change-password panel.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_change_password).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_otp).getVisibility());

        // the OTP the service sent for the user, as it reaches the user
        Field sent = ForgotPassword.class.getDeclaredField("otpValue");
        // getDeclaredField reaches a private field, and setAccessible lets the test read it.
        sent.setAccessible(true);
        type(screen.findViewById(R.id.otp), (String) sent.get(screen));
        type(screen.findViewById(R.id.NewPassword), "fresh@456");
        type(screen.findViewById(R.id.ConfirmNewPassword), "fresh@456");
        click(screen.findViewById(R.id.submit));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // login returns the started screen's class name, or null when login fails, so the new
        // password working and the old one failing are both checked.
        assertEquals(CouponRedemptionDetails.class.getName(), login("mech01", "fresh@456"));
        assertNull(login("mech01", "mech@123"));
    }

    @Test
    public void otpRefusedForEmptyAndUnknownUser() throws Exception {
        ForgotPassword screen = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        click(screen.findViewById(R.id.get_otp));
        // An empty ID is refused with a toast, and no dialog opens.
        assertEquals("Enter user ID", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        type(screen.findViewById(R.id.userID), "nobody");
        click(screen.findViewById(R.id.get_otp));
        // The service's message is compared after trim, since it may carry surrounding whitespace.
        assertEquals("User code nobody is not registered", ShadowToast.getTextOfLatestToast().trim());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_change_password).getVisibility());
    }

    @Test
    public void wrongOtpOrShortPasswordChangesNothing() throws Exception {
        ForgotPassword screen = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        type(screen.findViewById(R.id.userID), "mech01");
        click(screen.findViewById(R.id.get_otp));
        type(screen.findViewById(R.id.otp), "99999");
        type(screen.findViewById(R.id.NewPassword), "abc");
        type(screen.findViewById(R.id.ConfirmNewPassword), "abc");
        click(screen.findViewById(R.id.submit));

        // The OTP error is reported even though the password is also short, and the expected text
        // ends with a space.
        assertEquals("Enter correct OTP ", ShadowToast.getTextOfLatestToast());
        // No LoginActivity is started, and the old password still logs in, so nothing changed.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(CouponRedemptionDetails.class.getName(), login("mech01", "mech@123"));
    }
}
