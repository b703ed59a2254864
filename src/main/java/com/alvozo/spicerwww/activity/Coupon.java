/*
 * Takes a coupon code and sends it to the RedeemCoupon SOAP method, along with the RedeemType from
 * the launching intent and the ids and credentials LoginActivity saved. The answer is plain text
 * shown in a dialog. An answer containing the error marker is shown as an error with the marker
 * removed. Any other answer is shown as it is and clears the field for the next code.
 */
package com.alvozo.spicerwww.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alvozo.spicerwww.R;
import com.alvozo.spicerwww.connectivity.GetDataFromNetwork;

/**
 * Redeems a coupon code for the logged-in point holder; the service's answer, or its refusal,
 * shows in a dialog.
 */
public class Coupon extends BaseActivity {

	private EditText couponcode;
	private Button redeem;
	/**
	 * Read from the intent in inti; 1 when the extra is absent.
	 */
	private int redeemType;

	@Override
	public void inti() {
		setContentView(R.layout.activity_redeem_coupon);
		setCurrentContext(this);
		redeemType = getIntent().getIntExtra("RedeemType", 1);
		couponcode = findViewById(R.id.couponcode);
		redeem = findViewById(R.id.redeem);
		redeem.setOnClickListener(this);
	}

	@Override
	public boolean validation() {
		if (couponcode.length() == 0) {
			couponcode.setError(getStringFromResource(R.string.coupon_code));
			return false;
		}
		return true;
	}

	@Override
	public void getScreenData() {
		super.getScreenData();
		SharedPreferences pref = Util.getSharedPreferences(this, "PASSWORD");
		// Cleared so only this request's six parameters go, in the order put below.
		getRequestDataMap().clear();
		getRequestDataMap().put("CouponCode", couponcode.getText().toString().trim());
		// Goes in as an int, not text, because the map holds Objects.
		getRequestDataMap().put("RedeemType", redeemType);
		// The point holder is the "dealerid" LoginActivity stored, which it took from ContactID.
		getRequestDataMap().put("PointHolderID", pref.getString("dealerid", ""));
		getRequestDataMap().put("ContactTypeID", pref.getString("contacttypeid", ""));
		getRequestDataMap().put("UserID", pref.getString("username", ""));
		getRequestDataMap().put("Password", pref.getString("password", ""));
	}

	@Override
	public void startNextScreen() {
		super.startNextScreen();
		GetDataFromNetwork network = new GetDataFromNetwork(this, 0, "Redeeming coupon..", new GetDataCallBack() {
			@Override
			public void processResponse(Object response) {
				// A failed call only shows a toast; the typed code stays.
				if (response == null) {
					Toast.makeText(getCurrentContext(), getStringFromResource(R.string.error4), Toast.LENGTH_SHORT).show();
					return;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentContext());
				// Detected by substring anywhere in the text: "@@ERROR --->X" gets the error6
				// title and the message "X".
				if (response.toString().contains("@@ERROR --->")) {
					builder.setTitle(getStringFromResource(R.string.error6));
					builder.setMessage(response.toString().replace("@@ERROR --->", ""));
				} else {
					builder.setMessage(response.toString());
					// Cleared only on success, so a refused code stays in the field to be
					// corrected.
					couponcode.setText("");
				}
				builder.setPositiveButton(android.R.string.ok, null);
				builder.show();
			}
		});
		// This call uses a different web service path and SOAP component from the login and bank
		// search calls.
		network.setConfig(getResources().getString(R.string.ipaddress), getResources().getString(R.string.Webservice_mis_android),
				getResources().getString(R.string.nameSpace), "RedeemCoupon", getResources().getString(R.string.soapcomponent_androidmis));
		network.sendData(getRequestDataMap());
		network.execute();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.redeem && validation()) {
			getScreenData();
			startNextScreen();
		}
	}
}
