/*
 * Shows a customer's coupon points on a speedometer gauge, with earned, redeemed and balance
 * figures for the running month and in total. onCreate reads the contact ids from the PASSWORD
 * preferences, binds the views and starts the show-details button blinking, but fetches nothing
 * itself. Tapping that button calls getRedeemedCoupon, which posts the ids and credentials to the
 * GetCouponGuageDetails SOAP method. Its callback parses the reply into redeemedCouponMap, scales
 * the gauge bands and needle against PlatinumPoints, and fills every text view. The next button
 * chooses the following screen from the contact type.
 */
package com.alvozo.spicerwww.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.github.anastr.speedviewlib.SpeedView;
import com.alvozo.spicerwww.R;
import com.alvozo.spicerwww.connectivity.GetDataFromNetwork;
import com.alvozo.spicerwww.parser.FetchingdataParser;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CouponRedemptionDetails extends BaseActivity implements View.OnClickListener {

    private TextView tv_total_earn, tv_total_redeemed, tv_total_balance;
    private TextView tv_running_month_earn, tv_running_month_redeemed, tv_running_month_balance;
    private TextView tv_silver, tv_gold, tv_platinum;
    private TextView tv_current_points;
    private SharedPreferences pref;
    private TextView tv_dealer_ship_name, tv_name;
    private String contactTypeID, contactID;
    private SpeedView speedometer;
    private Button iv_showDetails;
    /**
     * Replaced by a fresh parser result on every successful response; it holds the raw string
     * values that the gauge math and the text views read.
     */
    HashMap<String, String> redeemedCouponMap = new HashMap<>();
    private Button btn_next;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_redemption_details);

        // Both ids are read once here; dealerid is later sent as CustomerID, and contacttypeid
        // also drives the next-button routing.
        pref = Util.getSharedPreferences(CouponRedemptionDetails.this, "PASSWORD");
        contactTypeID = pref.getString("contacttypeid", "");
        contactID = pref.getString("dealerid", "");
        btn_next = findViewById(R.id.next);
        iv_showDetails = findViewById(R.id.iv_showDetails);
        tv_name = findViewById(R.id.tv_name);

        tv_dealer_ship_name = findViewById(R.id.tv_dealer_ship_name);
        tv_current_points = findViewById(R.id.tv_current_points);

        tv_running_month_earn = findViewById(R.id.tv_running_month_earn);
        tv_running_month_redeemed = findViewById(R.id.tv_running_month_redeemed);
        tv_running_month_balance = findViewById(R.id.tv_running_month_balance);
        tv_total_earn = findViewById(R.id.tv_total_earn);
        tv_total_redeemed = findViewById(R.id.tv_total_redeemed);
        tv_total_balance = findViewById(R.id.tv_total_balance);
        tv_silver = findViewById(R.id.tv_silver);
        tv_gold = findViewById(R.id.tv_gold);
        tv_platinum = findViewById(R.id.tv_platinum);


        btn_next.setOnClickListener(this);
        iv_showDetails.setOnClickListener(this);

        // you can set the gauge to any speed value
        speedometer = findViewById(R.id.speedView);
        // The needle stays at zero until the user taps show details, because no request is made
        // during onCreate.
        speedometer.speedTo(0);

        // Fades from opaque to transparent over 2000 ms and then back in reverse, forever, so one
        // full blink takes 4 seconds until the tap clears it.
        Animation anim = new AlphaAnimation( 1.0f, 0.0f ) ;
        anim.setDuration( 2000 ) ; //You can manage the blinking time with this parameter
        anim.setInterpolator( new LinearInterpolator() ) ;
        anim.setRepeatCount( Animation.INFINITE ) ;
        anim.setRepeatMode( Animation.REVERSE ) ;
        iv_showDetails.startAnimation( anim ) ;
    }


    private void getRedeemedCoupon() {
        GetDataFromNetwork networkTask = new GetDataFromNetwork(
                CouponRedemptionDetails.this, 0, "Loading  Details..",
                new GetDataCallBack() {
                    @Override
                    public void processResponse(Object response) {
                        if (response != null) {
                            try {
                                redeemedCouponMap = new FetchingdataParser().getRedeemedCoupon(response.toString());
                                // A zero PlatinumPoints skips every division below, which would
                                // otherwise throw ArithmeticException, and parks the needle at 1.
                                // A missing or non-numeric value makes parseInt throw, and the
                                // catch shows message4.
                                if (Integer.parseInt(redeemedCouponMap.get("PlatinumPoints")) != 0) {
                                    // Integer percentages of the platinum scale, floored. For
                                    // example, Silver 500, Gold 1000 and Platinum 2000 give 25 and
                                    // 50, and after the +5 below the bands end at 30 and 55.
                                    int SilverPercentage = Integer.parseInt(redeemedCouponMap.get("SilverPoints")) * 100 / Integer.parseInt(redeemedCouponMap.get("PlatinumPoints"));
                                    int GoldPercentage = Integer.parseInt(redeemedCouponMap.get("GoldPoints")) * 100 / Integer.parseInt(redeemedCouponMap.get("PlatinumPoints"));
                                    SilverPercentage += 5;
                                    GoldPercentage += 5;
                                    speedometer.setLowSpeedPercent(SilverPercentage);
                                    speedometer.setMediumSpeedPercent(GoldPercentage);

                                    // LivePoints as a floored share of PlatinumPoints: 800 of 2000
                                    // gives 40, while 10 of 2000 gives 0 and falls to the
                                    // speedTo(1) branch.
                                    int percentage = Integer.parseInt(redeemedCouponMap.get("LivePoints")) * 100 / Integer.parseInt(redeemedCouponMap.get("PlatinumPoints"));
                                    if (Integer.parseInt(redeemedCouponMap.get("LivePoints")) > Integer.parseInt(redeemedCouponMap.get("PlatinumPoints"))) {
                                        percentage = Integer.parseInt(redeemedCouponMap.get("PlatinumPoints")) - 22;
                                    }
                                    // A zero result still moves the needle to 1, with no
                                    // animation, instead of animating to 0.
                                    if (percentage != 0) {
                                        speedometer.speedTo(percentage,2000);
                                    } else {
                                        speedometer.speedTo(1);
                                    }
                                } else {
                                    speedometer.speedTo(1);
                                }

                                // Text fields are filled only after the gauge code succeeds, so
                                // any parse failure above leaves them unchanged.
                                tv_name.setText(redeemedCouponMap.get("CustomerName") + " ( " + redeemedCouponMap.get("CustomerCode") + " )");
                                tv_dealer_ship_name.setText(redeemedCouponMap.get("FirmName"));
                                tv_silver.setText(redeemedCouponMap.get("SilverPoints"));
                                tv_gold.setText(redeemedCouponMap.get("GoldPoints"));
                                tv_platinum.setText(redeemedCouponMap.get("PlatinumPoints"));

                                tv_current_points.setText(redeemedCouponMap.get("LivePoints"));
                                tv_running_month_earn.setText(redeemedCouponMap.get("EarnedThisMonth"));
                                tv_running_month_redeemed.setText(redeemedCouponMap.get("RedeemedThisMonth"));
                                tv_running_month_balance.setText(redeemedCouponMap.get("BalanceThisMonth"));
                                tv_total_earn.setText(redeemedCouponMap.get("TotalEarned"));
                                tv_total_redeemed.setText(redeemedCouponMap.get("TotalRedeemed"));
                                tv_total_balance.setText(redeemedCouponMap.get("TotalBalance"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getCurrentContext(), getResources().getString(R.string.message4), Toast.LENGTH_SHORT).show();
                            }
                        } else if (response == null) {
                            Toast.makeText(getCurrentContext(), getResources().getString(R.string.error4), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        LinkedHashMap<String, Object> requestValues = new LinkedHashMap<String, Object>();
        try {
            requestValues.put("CustomerID", contactID);
            requestValues.put("CustomerTypeID", contactTypeID);
            requestValues.put("UserID",pref.getString("username",""));
            requestValues.put("Password",pref.getString("password",""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The call sequence is setConfig, then sendData, then execute; the response comes back
        // through processResponse above.
        networkTask.setConfig(getResources().getString(R.string.ipaddress), getResources().getString(R.string.Webservice_mis_android),
                getResources().getString(R.string.nameSpace), "GetCouponGuageDetails",
                getResources().getString(R.string.soapcomponent_androidmis));
        networkTask.sendData(requestValues);
        networkTask.execute();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.next:
                // The next button does nothing when there is no contact type.
                if (contactTypeID == null)
                    return;
                // Type id "16", compared ignoring case, opens UserSummaryMechanicActivity; every
                // other value opens ViewAll_RetailerActivity.
                if (contactTypeID.equalsIgnoreCase("16")) {
                    Intent intent = new Intent(v.getContext(), UserSummaryMechanicActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(v.getContext(), ViewAll_RetailerActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.iv_showDetails:
                // Clears the blinking animation started in onCreate, then loads the data. A second
                // tap sends another request.
                iv_showDetails.setAnimation(null);
                getRedeemedCoupon();
                break;
        }
    }

    /**
     * The body is empty and super is not called, so the back key has no effect on this screen; the
     * next button is its only way forward.
     */
    @Override
    public void onBackPressed() {

    }
}
