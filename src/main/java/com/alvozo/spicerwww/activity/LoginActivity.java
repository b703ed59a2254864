/*
 * Collects the user code and password and sends them to ValidateLogin. On a non-error answer it
 * takes the user's ids from the first row of the returned table. The pair as typed and those ids
 * go into "PASSWORD", which the other screens read for UserID, Password, dealerid and
 * contacttypeid. CouponRedemptionDetails then opens and this screen closes. The register and
 * forgot-password links open their screens without any check.
 */
package com.alvozo.spicerwww.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvozo.spicerwww.R;
import com.alvozo.spicerwww.connectivity.GetDataFromNetwork;
import com.alvozo.spicerwww.parser.FetchingdataParser;

import java.util.HashMap;

/**
 * The launcher. ValidateLogin checks the user code and password; a good pair is stored with
 * the user's ids in "PASSWORD" and opens CouponRedemptionDetails.
 */
public class LoginActivity extends BaseActivity {

	private EditText usercode, password;
	private Button login;
	private TextView register, forgotPassword;

	@Override
	public void inti() {
		setContentView(R.layout.activity_login);
		setCurrentContext(this);
		usercode = findViewById(R.id.usercode);
		password = findViewById(R.id.password);
		login = findViewById(R.id.login);
		register = findViewById(R.id.register);
		forgotPassword = findViewById(R.id.forgot_password);
		login.setOnClickListener(this);
		register.setOnClickListener(this);
		forgotPassword.setOnClickListener(this);
	}

	@Override
	public boolean validation() {
		// Both fields are checked before returning, so each empty one gets its own error mark.
		boolean valid = true;
		if (usercode.length() == 0) {
			usercode.setError(getStringFromResource(R.string.user_code));
			valid = false;
		}
		if (password.length() == 0) {
			password.setError(getStringFromResource(R.string.password));
			valid = false;
		}
		return valid;
	}

	@Override
	public void getScreenData() {
		super.getScreenData();
		getRequestDataMap().clear();
		// Sent as typed, with no trim; the same text is saved after a good answer.
		getRequestDataMap().put("UserCode", usercode.getText().toString());
		getRequestDataMap().put("Password", password.getText().toString());
	}

	@Override
	public void startNextScreen() {
		super.startNextScreen();
		GetDataFromNetwork network = new GetDataFromNetwork(this, 0, "Logging in..", new GetDataCallBack() {
			@Override
			public void processResponse(Object response) {
				if (response == null) {
					Toast.makeText(getCurrentContext(), getStringFromResource(R.string.error4), Toast.LENGTH_SHORT).show();
				} else if (response.toString().contains("@@ERROR --->")) {
					Toast.makeText(getCurrentContext(), response.toString().replace("@@ERROR --->", ""), Toast.LENGTH_SHORT).show();
				} else {
					// getLoginDetails returns an empty map when the answer has no table, and then
					// the ids below are put as null.
					HashMap<String, String> user = new FetchingdataParser().getLoginDetails(response.toString());
					SharedPreferences.Editor editor = Util.getSharedPreferences(getCurrentContext(), "PASSWORD").edit();
					// Later requests send these two values as UserID and Password.
					editor.putString("username", usercode.getText().toString());
					editor.putString("password", password.getText().toString());
					editor.putString("ID", user.get("UserID"));
					// ContactID is stored under both "Userid" and "dealerid"; Coupon and the menu
					// screens read "dealerid".
					editor.putString("Userid", user.get("ContactID"));
					editor.putString("dealerid", user.get("ContactID"));
					editor.putString("contacttypeid", user.get("ContactTypeID"));
					// commit writes before the next screen starts, so that screen reads the new
					// values.
					editor.commit();
					startActivity(new Intent(LoginActivity.this, CouponRedemptionDetails.class));
					// Closing login takes it off the back stack, so Back does not return to it.
					finish();
				}
			}
		});
		network.setConfig(getResources().getString(R.string.ipaddress), getResources().getString(R.string.webService),
				getResources().getString(R.string.nameSpace), "ValidateLogin", getResources().getString(R.string.soapcomponent));
		network.sendData(getRequestDataMap());
		network.execute();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.login:
			if (validation()) {
				getScreenData();
				startNextScreen();
			}
			break;
		case R.id.register:
			startActivity(new Intent(this, Registration.class));
			break;
		case R.id.forgot_password:
			startActivity(new Intent(this, ForgotPassword.class));
			break;
		}
	}
}
