/*
 * Drives the claim-payment screens through the stubbed service as a point holder would. Ticking
 * the locked and running amounts enables a claim, and the claim is routed first to bank-detail
 * entry, then to an email prompt, and finally to a confirmed claim that clears both amounts. Each
 * activity is built by hand and results are handed back with receiveResult, so the pause, stop,
 * restart and resume calls follow the order Android uses when one screen covers another. The
 * holder's coupon listing and the bank form's refusals are checked separately.
 */
package com.alvozo.spicerwww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvozo.spicerwww.activity.AddBankDetails;
import com.alvozo.spicerwww.activity.BankSearch;
import com.alvozo.spicerwww.activity.ClaimPayment;
import com.alvozo.spicerwww.activity.ClaimPaymentDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

public class ClaimPaymentTest extends StubServiceTest {

    /**
     * Each claim attempt below ticks both boxes again before clicking the claim button, since the
     * button starts disabled and only the ticks enable it.
     */
    private static void tickBoth(ClaimPayment screen) {
        screen.findViewById(R.id.lockedAmtCB).performClick();
        screen.findViewById(R.id.runningAmtCB).performClick();
    }

    /**
     * Clicks a dialog button through the same click helper used for views, so the dialog's own
     * listener runs; button is a DialogInterface constant such as BUTTON_POSITIVE.
     */
    private static void press(AlertDialog dialog, int button) throws Exception {
        click(dialog.getButton(button));
    }

    @Test
    public void holderAddsBankAndEmailThenClaimsAndAmountsDrop() throws Exception {
        // The holder's fixture has 150 locked and 100 running; ticking both gives 150 + 100 = 250
        // as the claimable figure, and only then is the claim button enabled.
        login("mech01", "mech@123");
        ClaimPayment claim = Robolectric.buildActivity(ClaimPayment.class).setup().get();
        settle();
        assertEquals("150", text(claim, R.id.lockedAmtTV));
        assertEquals("100", text(claim, R.id.runningAmtTV));
        assertFalse(claim.findViewById(R.id.claimAmtBT).isEnabled());
        tickBoth(claim);
        assertEquals("250", text(claim, R.id.claimableAmountTV));
        assertTrue(claim.findViewById(R.id.claimAmtBT).isEnabled());

        // no bank on record: the alert, then AddBankDetails
        click(claim.findViewById(R.id.claimAmtBT));
        // Accepting the no-bank alert is what starts AddBankDetails, and its intent is kept so the
        // result can later be delivered against it.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent addBank = shadowOf(claim).getNextStartedActivity();
        ActivityController<AddBankDetails> controller = Robolectric.buildActivity(AddBankDetails.class, addBank).setup();
        AddBankDetails bank = controller.get();
        click(bank.findViewById(R.id.search));
        assertEquals(BankSearch.class.getName(), shadowOf(bank).getNextStartedActivity().getComponent().getClassName());
        // The bank screen is paused and stopped before BankSearch is built, matching its state
        // while another screen is on top; it is restarted only after the search finishes.
        controller.pause().stop();

        BankSearch search = Robolectric.buildActivity(BankSearch.class).setup().get();
        // A search with an empty IFSC field sets an error on the field instead of listing
        // branches.
        click(search.findViewById(R.id.search));
        assertNotNull(((EditText) search.findViewById(R.id.ifsc)).getError());
        type(search.findViewById(R.id.ifsc), "sbin");
        click(search.findViewById(R.id.search));
        ListView branches = search.findViewById(android.R.id.list);
        // The partial code matches two branches; clicking the first finishes BankSearch, and the
        // chosen code appears on the bank screen only after it resumes.
        assertEquals(2, branches.getCount());
        branches.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());

        // Restart, start, resume is the order Android uses when returning to a stopped activity,
        // so the IFSC field is read only after resume.
        controller.restart().start().resume();
        assertEquals("SBIN0000691", text(bank, R.id.ifsccode));
        // A photo is required before saving (the last test proves it), and both account number
        // fields must match, so both are filled before submitting.
        takePhoto(bank, R.id.takephoto, "doc.jpeg");
        type(bank.findViewById(R.id.bankaccountholder), "Ravi Verma");
        type(bank.findViewById(R.id.bankaccountnumber), "12345678901");
        type(bank.findViewById(R.id.bankaccountnumber2), "12345678901");
        click(bank.findViewById(R.id.addretailercontact));
        AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bank details updated successfully.", shadowOf(saved).getMessage().toString());
        press(saved, DialogInterface.BUTTON_POSITIVE);
        // The bank screen reports RESULT_OK, but the claim screen sees it only once receiveResult
        // passes it back against the original intent.
        assertEquals(Activity.RESULT_OK, shadowOf(bank).getResultCode());
        shadowOf(claim).receiveResult(addBank, Activity.RESULT_OK, null);
        settle();

        // bank now on record, no email: the prompt refuses a bad address and stores a good one
        tickBoth(claim);
        // With a bank on record, the same button now opens the email prompt; a value without an
        // at-sign is refused by toast, and the prompt stays open for a second try.
        click(claim.findViewById(R.id.claimAmtBT));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        type(prompt.findViewById(R.id.et_email), "ravi.example.com");
        click(prompt.findViewById(R.id.bt_ok));
        assertEquals("Please Enter Valid Email.", ShadowToast.getTextOfLatestToast());
        type(prompt.findViewById(R.id.et_email), "ravi@example.com");
        click(prompt.findViewById(R.id.bt_ok));
        assertEquals("Email Updated successFully.", ShadowToast.getTextOfLatestToast());

        // both on record: the confirmation, the claim, and the amounts are gone
        tickBoth(claim);
        click(claim.findViewById(R.id.claimAmtBT));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation quotes the 250 total from both ticked amounts, and accepting it submits
        // the claim.
        assertTrue(shadowOf(confirm).getMessage().toString().contains("Rs. 250"));
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(done).getMessage().toString().startsWith("Congratulation!"));
        press(done, DialogInterface.BUTTON_POSITIVE);
        // After the success dialog is dismissed, both amounts read 0, so the claim took the whole
        // locked and running balance.
        assertEquals("0", text(claim, R.id.lockedAmtTV));
        assertEquals("0", text(claim, R.id.runningAmtTV));
    }

    @Test
    public void detailsListTheHoldersCoupons() throws Exception {
        // Holder 2 of type 1 has three coupons in the fixture; rows are maps keyed by column name,
        // and the Amount and ClaimStatus keys end in a space that must match exactly.
        ClaimPaymentDetails details = Robolectric.buildActivity(ClaimPaymentDetails.class,
                new Intent().putExtra("dealerID", "2").putExtra("pointHolderTypeID", "1")).setup().get();
        settle();
        ListView list = details.findViewById(android.R.id.list);
        assertEquals(3, list.getCount());
        Map<?, ?> first = (Map<?, ?>) list.getItemAtPosition(0);
        assertEquals("CPN2001", first.get("CouponCode"));
        assertEquals("300", first.get("Amount "));
        assertEquals("Claimed", first.get("ClaimStatus "));

        ClaimPaymentDetails none = Robolectric.buildActivity(ClaimPaymentDetails.class,
                new Intent().putExtra("dealerID", "4").putExtra("pointHolderTypeID", "2")).setup().get();
        settle();
        // A holder with no coupons gets a toast, and the list is left without an adapter instead
        // of being shown empty.
        assertNull(((ListView) none.findViewById(android.R.id.list)).getAdapter());
        assertEquals("No coupons found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addBankRefusesFormWithoutPhotoOrWithMismatchedNumbers() throws Exception {
        AddBankDetails bank = Robolectric.buildActivity(AddBankDetails.class).setup().get();
        type(bank.findViewById(R.id.bankaccountholder), "Ravi Verma");
        type(bank.findViewById(R.id.bankaccountnumber), "111");
        type(bank.findViewById(R.id.bankaccountnumber2), "222");
        type(bank.findViewById(R.id.ifsccode), "SBIN0000691");
        // The account numbers differ, but the missing photo is reported first, so the photo check
        // runs before the number comparison.
        click(bank.findViewById(R.id.addretailercontact));
        assertEquals(bank.getString(R.string.take_image), ShadowToast.getTextOfLatestToast());

        takePhoto(bank, R.id.takephoto, "doc.jpeg");
        // a gallery pick that can't be read keeps the photo taken before
        click(bank.findViewById(R.id.takephotofromgallary));
        // Delivering RESULT_OK against the started gallery intent runs the screen's result
        // handling without any gallery app; the returned file does not exist.
        shadowOf(bank).receiveResult(shadowOf(bank).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "gone.jpeg"))));
        // isRecycled being false shows the earlier bitmap was not released while the failed pick
        // was handled.
        assertFalse(((BitmapDrawable) ((ImageView) bank.findViewById(R.id.img_attachment)).getDrawable()).getBitmap().isRecycled());
        click(bank.findViewById(R.id.addretailercontact));
        // With a photo present, the 111 versus 222 mismatch is now the reported refusal, and no
        // dialog of any kind has opened.
        assertEquals("Account number not matched", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
