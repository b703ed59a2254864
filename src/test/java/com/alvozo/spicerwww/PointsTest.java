/*
 * Checks the points screen, the home menus and coupon redemption. The points screen shows the
 * holder's figures, and its next button opens the mechanic home for a mechanic login and the
 * retailer home for a dealer login. Menu rows are opened by clicking list items and reading the
 * intent each click starts. A redeemed coupon raises current points on a newly built points
 * screen, and a second redemption of the same code is refused.
 */
package com.alvozo.spicerwww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alvozo.spicerwww.activity.AMCoupon;
import com.alvozo.spicerwww.activity.ClaimPayment;
import com.alvozo.spicerwww.activity.Coupon;
import com.alvozo.spicerwww.activity.CouponRedemptionDetails;
import com.alvozo.spicerwww.activity.CustomerTrendSearchResultActivity;
import com.alvozo.spicerwww.activity.ExternalCustomerDetailsUpdateActivity;
import com.alvozo.spicerwww.activity.ExternalCustomerMasterSearchActivity;
import com.alvozo.spicerwww.activity.UserSummaryMechanicActivity;
import com.alvozo.spicerwww.activity.ViewAll_RetailerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class PointsTest extends StubServiceTest {

    /**
     * Builds the points screen and taps the show-details icon before returning. Each call builds a
     * new screen, so its figures reflect the service at that moment.
     */
    private static CouponRedemptionDetails gauge() throws Exception {
        CouponRedemptionDetails screen = Robolectric.buildActivity(CouponRedemptionDetails.class).setup().get();
        click(screen.findViewById(R.id.iv_showDetails));
        return screen;
    }

    /**
     * populateItems makes the ListView create its row views, so getChildAt returns the clicked
     * row; the position also serves as the id. The intent returned is the next one started by the
     * menu.
     */
    private static Intent open(Activity menu, int position) throws Exception {
        ListView list = menu.findViewById(R.id.list);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, position);
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void gaugeShowsHolderFiguresAndNextOpensMechanicHome() throws Exception {
        login("mech01", "mech@123");
        CouponRedemptionDetails screen = gauge();

        assertEquals("Ravi Verma ( 9811000003 )", text(screen, R.id.tv_name));
        assertEquals("Verma Motor Garage", text(screen, R.id.tv_dealer_ship_name));
        // With nothing redeemed (0), current points match total earned at 250.
        assertEquals("500", text(screen, R.id.tv_silver));
        assertEquals("2000", text(screen, R.id.tv_platinum));
        assertEquals("250", text(screen, R.id.tv_current_points));
        assertEquals("250", text(screen, R.id.tv_total_earn));
        assertEquals("0", text(screen, R.id.tv_total_redeemed));
        click(screen.findViewById(R.id.next));
        assertEquals(UserSummaryMechanicActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextOpensRetailerHomeForOtherTypes() throws Exception {
        login("dealer01", "dealer@123");
        CouponRedemptionDetails screen = gauge();
        // The dealer's account shows 300 redeemed, and next opens the retailer home instead of the
        // mechanic one.
        assertEquals("300", text(screen, R.id.tv_total_redeemed));
        click(screen.findViewById(R.id.next));
        assertEquals(ViewAll_RetailerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeMenusOpenTheirScreens() throws Exception {
        login("dealer01", "dealer@123");
        ViewAll_RetailerActivity home = Robolectric.buildActivity(ViewAll_RetailerActivity.class).setup().get();
        // The dealer home has five rows opened by position 0 to 4, and the profile row passes
        // ContactID 2 as an extra.
        assertEquals(5, ((ListView) home.findViewById(R.id.list)).getCount());
        assertEquals(AMCoupon.class.getName(), open(home, 0).getComponent().getClassName());
        assertEquals(ClaimPayment.class.getName(), open(home, 1).getComponent().getClassName());
        Intent profile = open(home, 2);
        assertEquals(ExternalCustomerDetailsUpdateActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("2", profile.getStringExtra("ContactID"));
        assertEquals(ExternalCustomerMasterSearchActivity.class.getName(), open(home, 3).getComponent().getClassName());
        assertEquals(CustomerTrendSearchResultActivity.class.getName(), open(home, 4).getComponent().getClassName());

        UserSummaryMechanicActivity mechanic = Robolectric.buildActivity(UserSummaryMechanicActivity.class).setup().get();
        // The mechanic home is built directly and lists three rows.
        assertEquals(3, ((ListView) mechanic.findViewById(R.id.list)).getCount());
    }

    @Test
    public void couponMenuOpensCouponAndRedemptionAccount() throws Exception {
        // No login is done here; the coupon row starts Coupon with RedeemType 1, the extra the
        // redemption test also passes.
        AMCoupon menu = Robolectric.buildActivity(AMCoupon.class).setup().get();
        Intent coupon = open(menu, 0);
        assertEquals(Coupon.class.getName(), coupon.getComponent().getClassName());
        assertEquals(1, coupon.getIntExtra("RedeemType", 0));
        assertEquals(CouponRedemptionDetails.class.getName(), open(menu, 1).getComponent().getClassName());
    }

    @Test
    public void couponRedeemedOnceRaisesLivePoints() throws Exception {
        login("mech01", "mech@123");
        Coupon screen = Robolectric.buildActivity(Coupon.class, new Intent().putExtra("RedeemType", 1)).setup().get();
        // CPN3001 credits 50 points the first time, and the second try gets an already-redeemed
        // message. A new points screen then shows 250 + 50 = 300, so the balance rose only once.
        type(screen.findViewById(R.id.couponcode), "CPN3001");
        click(screen.findViewById(R.id.redeem));
        assertEquals("Coupon CPN3001 redeemed: 50 points credited",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        type(screen.findViewById(R.id.couponcode), "CPN3001");
        click(screen.findViewById(R.id.redeem));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("already redeemed"));

        assertEquals("300", text(gauge(), R.id.tv_current_points));
    }

    @Test
    public void emptyCouponCodeIsRefusedOnScreen() throws Exception {
        // Built without an intent, so RedeemType is absent; an empty code is refused by a field
        // error, and no dialog opens.
        Coupon screen = Robolectric.buildActivity(Coupon.class).setup().get();
        click(screen.findViewById(R.id.redeem));
        assertNotNull(((EditText) screen.findViewById(R.id.couponcode)).getError());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
