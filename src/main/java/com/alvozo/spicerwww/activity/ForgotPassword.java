/*
 * Runs a two-step password reset. The user enters an ID and sends "VerifyForNewPassword". A good
 * reply stores the returned OTP and that ID in fields, hides the ID panel and shows the
 * new-password panel. The second step checks the form against the stored values and sends
 * "ChangePassword" with the same ID, the new password and the OTP. A reply containing "Success"
 * then restarts the app at LoginActivity. Both requests follow one order: build GetDataFromNetwork
 * with a callback, fill an ordered parameter map, call setConfig and sendData, then execute.
 */
package com.alvozo.spicerwww.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alvozo.spicerwww.R;
import com.alvozo.spicerwww.connectivity.GetDataFromNetwork;
import com.alvozo.spicerwww.parser.FetchingdataParser;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ForgotPassword extends AppCompatActivity {

	private LinearLayout ll_change_password, ll_otp;
	private EditText userID, NewPassword, ConfirmNewPassword, otp;
	private Button get_otp, submit;
	/**
	 * Both are set only by a successful OTP reply and are read later by submitNewPassword.
	 */
	private String otpValue, userIDValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);

		ll_otp = findViewById(R.id.ll_otp);
		ll_change_password = findViewById(R.id.ll_change_password);
		// Only the OTP-request panel shows at first; getOTP swaps the panels when the OTP arrives.
		ll_change_password.setVisibility(View.GONE);

		userID = findViewById(R.id.userID);
		NewPassword = findViewById(R.id.NewPassword);
		ConfirmNewPassword = findViewById(R.id.ConfirmNewPassword);
		otp = findViewById(R.id.otp);
		get_otp = findViewById(R.id.get_otp);
		submit = findViewById(R.id.submit);

		get_otp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getOTP();

			}
		});

		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				submitNewPassword();
			}
		});
	}

	private void getOTP() {

		// An empty ID stops here and no request is made.
		if (TextUtils.isEmpty(userID.getText())) {
			Toast.makeText(this, "Enter user ID", Toast.LENGTH_SHORT).show();
		} else {
			GetDataFromNetwork get = new GetDataFromNetwork(this,
					0,
					"Please Wait ..", new GetDataCallBack() {

				@Override
				public void processResponse(Object obj) {
					if (obj != null) {
						// A reply with the "@@ERROR --->" marker is shown with the marker removed.
						// Any other non-null reply is parsed as an OTP reply.
						if (obj.toString().contains("@@ERROR --->")) {

							String Error = obj.toString().replace("@@ERROR --->",
									"");
							Toast.makeText(ForgotPassword.this, Error, Toast.LENGTH_SHORT).show();
						} else {
							FetchingdataParser sp = new FetchingdataParser();
							HashMap<String, Object> otp = sp.getOTP(obj.toString());

							// String.valueOf turns a missing "OTP" entry into the text "null", not
							// a null reference.
							otpValue = String.valueOf(otp.get("OTP"));
							// The ID is captured now, so the change request uses the ID the OTP
							// was issued for even if the field is edited later.
							userIDValue = userID.getText().toString();
							ll_otp.setVisibility(View.GONE);
							ll_change_password.setVisibility(View.VISIBLE);
						}

					} else if (obj == null) {
						Toast.makeText(ForgotPassword.this, getResources().getString(R.string.error4), Toast.LENGTH_SHORT).show();
					}
				}
			});

			// LinkedHashMap keeps the parameters in insertion order.
			LinkedHashMap<String, Object> item = new LinkedHashMap<String, Object>();
			try {
				item.put("UserCode", userID.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			get.setConfig(
					getResources().getString(R.string.ipaddress),
					getResources().getString(R.string.Webservice_mis_android),
					getResources().getString(R.string.nameSpace),
					"VerifyForNewPassword",
					getResources().getString(R.string.soapcomponent_androidmis));
			get.sendData(item);
			get.execute();

		}
	}

	private void submitNewPassword() {

		// Every check runs even after one fails, so several toasts may appear and each failing
		// field is cleared. The request is sent only when all checks pass.
		boolean checkOTP = true;

		if (otp.length() == 0) {
			Toast.makeText(ForgotPassword.this, "Enter OTP", Toast.LENGTH_LONG).show();
			checkOTP = false;
		}

		// For example, a five-character password fails here and its field is emptied.
		if (NewPassword.length() == 0 || NewPassword.length() < 6) {
			Toast.makeText(ForgotPassword.this, "Enter Minimum 6 characters password", Toast.LENGTH_LONG).show();
			NewPassword.setText("");
			checkOTP = false;
		}
		// This is an exact, case-sensitive text comparison.
		if (!ConfirmNewPassword.getText().toString().equals((NewPassword.getText().toString()))) {
			ConfirmNewPassword.setText("");
			Toast.makeText(ForgotPassword.this, "Password does not match. ", Toast.LENGTH_LONG).show();
			checkOTP = false;
		}
		// Compares the typed OTP with the one stored from the VerifyForNewPassword reply.
		if (!otpValue.equals(otp.getText().toString())) {
			Toast.makeText(ForgotPassword.this, "Enter correct OTP ", Toast.LENGTH_LONG).show();
			otp.setText("");
			checkOTP = false;
		}
		if (checkOTP) {

			final String submitNewPassword = NewPassword.getText().toString();

			GetDataFromNetwork get = new GetDataFromNetwork(this,
					0,
					"Please Wait ..", new GetDataCallBack() {

				@Override
				public void processResponse(Object obj) {
					if (obj != null) {
						if (obj.toString().contains("@@ERROR --->")) {

							String Error = obj.toString().replace("@@ERROR --->",
									"");
							Toast.makeText(ForgotPassword.this, Error, Toast.LENGTH_SHORT).show();
						} else if (obj.toString().contains("Success")) {
							Toast.makeText(ForgotPassword.this, "Password change successfully. Login!", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(ForgotPassword.this, LoginActivity.class);
							// These flags clear the current task, so LoginActivity becomes its
							// root and Back cannot return here.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
									| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
							finish();

						}

					} else if (obj == null) {
						Toast.makeText(ForgotPassword.this, getResources().getString(R.string.error4), Toast.LENGTH_SHORT).show();
					}
				}
			});

			LinkedHashMap<String, Object> item = new LinkedHashMap<String, Object>();
			try {

				// Sends the ID saved at the OTP step, not the current text of the field.
				item.put("UserCode", userIDValue);
				item.put("NewPassword", submitNewPassword);
				item.put("OTP", otp.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

			get.setConfig(
					getResources().getString(R.string.ipaddress),
					getResources().getString(R.string.Webservice_mis_android),
					getResources().getString(R.string.nameSpace),
					"ChangePassword",
					getResources().getString(R.string.soapcomponent_androidmis));
			get.sendData(item);
			get.execute();

		}

	}

}
