/*
 * Exercises the customer profile editor against the stubbed service. The flow opens a contact by
 * ContactID, switches to edit mode from the menu, fills the geography and bank sheets, attaches a
 * document photo and sends the update. Each edit is checked by reopening the same contact and
 * reading the fields back, so a test passes only if the service stored what the screen sent.
 * Choosing among same-named areas, refusing a blank address and logout clearing the task are
 * covered separately.
 */
package com.alvozo.spicerwww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvozo.spicerwww.activity.BankSearch;
import com.alvozo.spicerwww.activity.ExternalCustomerDetailsUpdateActivity;
import com.alvozo.spicerwww.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class CustomerDetailsUpdateTest extends StubServiceTest {

    /**
     * Builds the screen for the ContactID passed as an intent extra and settles before returning,
     * so callers read fields already loaded. The controller is returned so tests can drive the
     * lifecycle around BankSearch.
     */
    private static ActivityController<ExternalCustomerDetailsUpdateActivity> open(String contactId) throws Exception {
        ActivityController<ExternalCustomerDetailsUpdateActivity> controller = Robolectric.buildActivity(
                ExternalCustomerDetailsUpdateActivity.class, new Intent().putExtra("ContactID", contactId)).setup();
        settle();
        return controller;
    }

    @Test
    public void editGeographyBankPhotoAndUpdateThenReadBack() throws Exception {
        login("am01", "am@123");
        ActivityController<ExternalCustomerDetailsUpdateActivity> controller = open("1");
        ExternalCustomerDetailsUpdateActivity screen = controller.get();
        assertEquals("Rajesh Kumar", text(screen, R.id.et_name));
        assertEquals("New Delhi", text(screen, R.id.et_city));
        // Fields start read-only; the edit menu item enables them and shows the update button.
        assertFalse(screen.findViewById(R.id.et_name).isEnabled());

        shadowOf(screen).clickMenuItem(R.id.action_proifle_edit);
        assertTrue(screen.findViewById(R.id.et_name).isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_update).getVisibility());
        type(screen.findViewById(R.id.et_name), "Rajesh K. Kumar");
        type(screen.findViewById(R.id.et_address), "8 Mall Road");
        select(screen.findViewById(R.id.sp_verification_doc), "PAN Card");

        // geography sheet: an unchosen state is refused, a full choice is copied to the screen
        click(screen.findViewById(R.id.tv_update_gerography));
        Dialog geo = ShadowDialog.getLatestDialog();
        // Submitting the geography sheet before anything is chosen is refused at the state level
        // with a toast.
        click(geo.findViewById(R.id.bt_submit));
        assertEquals("Please select State", ShadowToast.getTextOfLatestToast());
        // Only city and area are checked on the main screen right after this submit; the state
        // appears when the contact is reopened at the end.
        select(geo.findViewById(R.id.sp_country), "India");
        select(geo.findViewById(R.id.sp_zone), "North");
        select(geo.findViewById(R.id.sp_state), "Punjab");
        select(geo.findViewById(R.id.sp_city), "Ludhiana");
        select(geo.findViewById(R.id.sp_area), "Model Town");
        click(geo.findViewById(R.id.bt_submit));
        assertEquals("Ludhiana", text(screen, R.id.et_city));
        assertEquals("Model Town", text(screen, R.id.et_area));

        // bank sheet: the IFSC field opens BankSearch, whose pick fills the sheet on return
        click(screen.findViewById(R.id.tv_update_bank_details));
        Dialog bank = ShadowDialog.getLatestDialog();
        // Tapping the IFSC field starts BankSearch instead of taking typed input. As in the claim
        // flow, the screen is paused and stopped while the search runs.
        click(bank.findViewById(R.id.et_ifsc));
        assertEquals(BankSearch.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop();
        BankSearch search = Robolectric.buildActivity(BankSearch.class).setup().get();
        type(search.findViewById(R.id.ifsc), "HDFC");
        click(search.findViewById(R.id.search));
        ((ListView) search.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        // The bank sheet stays open across the lifecycle calls, and its remaining fields are
        // filled after the screen resumes and settles.
        controller.restart().start().resume();
        settle();
        select(bank.findViewById(R.id.sp_saving), "Current");
        type(bank.findViewById(R.id.et_ACno), "99887766");
        type(bank.findViewById(R.id.et_confirm_ACno), "99887766");
        type(bank.findViewById(R.id.et_account_holder_name), "Rajesh Kumar");
        // Submitting the sheet copies the IFSC and account type onto the main screen; the bank
        // name from the search pick is checked only after reopening.
        click(bank.findViewById(R.id.bt_submit));
        assertEquals("HDFC0001234", text(screen, R.id.et_IFSCCode));
        assertEquals("Current", text(screen, R.id.et_AccountType));

        // a new document photo, which opens zoomable when tapped
        takePhoto(screen, R.id.bt_click, "extra1.jpg");
        // Tapping the document image opens a dialog; it is dismissed so the update click lands on
        // the main screen.
        click(screen.findViewById(R.id.im_doc));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // A successful update shows a toast and puts the fields back to read-only.
        click(screen.findViewById(R.id.bt_update));
        assertEquals("Updated successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(R.id.et_name).isEnabled());

        // A fresh screen for the same contact proves every edit was stored and not just shown,
        // including the bank name from the search pick, the document type and the photo.
        ExternalCustomerDetailsUpdateActivity again = open("1").get();
        assertEquals("Rajesh K. Kumar", text(again, R.id.et_name));
        assertEquals("8 Mall Road", text(again, R.id.et_address));
        assertEquals("Punjab", text(again, R.id.et_state));
        assertEquals("Ludhiana", text(again, R.id.et_city));
        assertEquals("Model Town", text(again, R.id.et_area));
        assertEquals("HDFC Bank", text(again, R.id.et_BankName));
        assertEquals("HDFC0001234", text(again, R.id.et_IFSCCode));
        assertEquals("Current", text(again, R.id.et_AccountType));
        assertEquals("99887766", text(again, R.id.et_ACno));
        assertEquals("PAN Card", text(again, R.id.et_VerificationDocType));
        assertNotNull(((ImageView) again.findViewById(R.id.im_doc)).getDrawable());
    }

    @Test
    public void areaNameTwiceInACitySendsTheAreaChosen() throws Exception {
        login("am01", "am@123");
        ExternalCustomerDetailsUpdateActivity screen = open("1").get();
        shadowOf(screen).clickMenuItem(R.id.action_proifle_edit);
        click(screen.findViewById(R.id.tv_update_gerography));
        Dialog geo = ShadowDialog.getLatestDialog();
        // Only state, city and area are picked here, with country and zone left untouched.
        // Reopening after the update shows the stored area is the one chosen, not one of the
        // same-named areas listed before it.
        select(geo.findViewById(R.id.sp_state), "Delhi");
        select(geo.findViewById(R.id.sp_city), "New Delhi");
        select(geo.findViewById(R.id.sp_area), "Karol Bagh"); // after two areas named Shastri Nagar
        click(geo.findViewById(R.id.bt_submit));
        click(screen.findViewById(R.id.bt_update));
        assertEquals("Karol Bagh", text(open("1").get(), R.id.et_area));
    }

    @Test
    public void updateRefusesEmptyAddressAndLogoutClearsTask() throws Exception {
        login("mech01", "mech@123");
        ExternalCustomerDetailsUpdateActivity screen = open("3").get();
        assertEquals("Ravi Verma", text(screen, R.id.et_name));
        shadowOf(screen).clickMenuItem(R.id.action_proifle_edit);
        // A single space is refused as an empty address, so the check looks past whitespace.
        type(screen.findViewById(R.id.et_address), " ");
        click(screen.findViewById(R.id.bt_update));
        assertEquals("Please fill address", ShadowToast.getTextOfLatestToast());

        // Logout starts LoginActivity with FLAG_ACTIVITY_CLEAR_TASK, so the old task's screens,
        // the profile included, are removed from the back stack.
        shadowOf(screen).clickMenuItem(R.id.action_logout);
        Intent logout = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), logout.getComponent().getClassName());
        assertTrue((logout.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
