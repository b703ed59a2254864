/*
 * Shows a point holder's claim summary fetched from the CouponClaimData service, lets the user
 * tick the locked and running amounts to build a claimable total, and submits the claim through
 * ClaimCouponForPayment. GetClaimDetails resets the checkboxes and the claim button, then fills
 * the fields that showClaimableAmount and onClick read. The checkbox listeners copy the loaded
 * amounts into currentLockedAmount and currentrunningAmount. Before a claim is confirmed, missing
 * bank details send the user to AddBankDetails, and a missing email opens a prompt that posts to
 * UpdateEmail. Each successful update or claim reloads the details, so the form returns to its
 * unchecked, disabled state.
 */
package com.alvozo.spicerwww.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvozo.spicerwww.R;
import com.alvozo.spicerwww.adapter.ClaimCouponAdapter;
import com.alvozo.spicerwww.connectivity.GetDataFromNetwork;
import com.alvozo.spicerwww.model.ClaimCoupon;
import com.alvozo.spicerwww.parser.FetchingdataParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * onItemClick is not declared in this non-abstract class, so the AdapterView.OnItemClickListener
 * method must be inherited from BaseActivity.
 */
public class ClaimPayment extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private String contactID;
	private String contactTypeID;
	private String pointHolderTypeID;
	private TextView customerClassTV;
	private TextView targetTV;
	private TextView targetPointsTV;
	private TextView lockedAmtTV;
	private TextView runningAmtTV;
	private TextView claimableAmountTV;
	private CheckBox lockedAmtCB;
	private CheckBox runningAmtCB;
	private Button claimAmtBT;
	private Button viewDetailsBT;
	
	private String isClaimable;
	
	private ClaimCouponAdapter claimCouponAdapter;
	private ArrayList<ClaimCoupon> claimCouponslist = new ArrayList<ClaimCoupon>();
	private String dealerID;
	private String contactType;
	private String lockedAmount;
	private String runningAmount;
	/**
	 * Amounts counted toward the claim: the loaded amount while its checkbox is ticked, "0"
	 * otherwise. showClaimableAmount sums them.
	 */
	private String currentLockedAmount="0";
	private String currentrunningAmount="0";
	/**
	 * Parsed from TargetPoint. The summed amount must reach it before the claim button is enabled.
	 */
	private int targetPoints;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.claim_payment);
		// Contact type and dealer id come from the stored login preferences. dealerID is sent as
		// PointHolderID in every request from this screen.
		SharedPreferences preferences = Util.getSharedPreferences(this, "PASSWORD");
		contactTypeID=preferences.getString("contacttypeid", "");
		dealerID=preferences.getString("dealerid", "");
		
		customerClassTV=findViewById(R.id.customerClassTV);
		targetTV=findViewById(R.id.targetTV);
		targetPointsTV=findViewById(R.id.targetPointsTV);
		lockedAmtTV=findViewById(R.id.lockedAmtTV);
		runningAmtTV=findViewById(R.id.runningAmtTV);
		claimableAmountTV=findViewById(R.id.claimableAmountTV);
		lockedAmtCB=findViewById(R.id.lockedAmtCB);
		runningAmtCB=findViewById(R.id.runningAmtCB);
		claimAmtBT=findViewById(R.id.claimAmtBT);
		viewDetailsBT=findViewById(R.id.viewDetailsBT);
		 viewDetailsBT.setOnClickListener(this);
		 claimAmtBT.setOnClickListener(this);
		 // Ticking copies the last loaded lockedAmount into the sum, and unticking contributes
		 // zero. Either way the total and the button state are recomputed.
		 lockedAmtCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	            	 try {
						if(isChecked)
						 currentLockedAmount=lockedAmount;
						else
							currentLockedAmount="0";
						
					} catch (Exception e) {
						e.printStackTrace();
					}
	            	 showClaimableAmount();
				   }

				 });
		 // Same pattern as the locked checkbox, applied to the running amount.
		 runningAmtCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	            	try {
						 if(isChecked)
						 currentrunningAmount=runningAmount;
						 else
								currentrunningAmount="0";
					} catch (Exception e) {
						e.printStackTrace();
					}
	            	showClaimableAmount();
				
				   }

				 });
		// The fetch runs once at creation. Later reloads follow an email update, a claim response
		// or a successful return from AddBankDetails.
		GetClaimDetails();
	}
	
	/**
	 * Disables the claim button and clears the total and checkboxes before the request, so nothing
	 * can be claimed against stale figures while the call is pending. Unchecking a ticked box
	 * fires its listener, which zeroes that box's current amount.
	 */
	protected void GetClaimDetails()
	{
		claimAmtBT.setEnabled(false);
		claimableAmountTV.setText("0");
		lockedAmtCB.setChecked(false);
		runningAmtCB.setChecked(false);
		
		GetDataFromNetwork networkTask =new GetDataFromNetwork(ClaimPayment.this, 0, "Loading...", new GetDataCallBack() {
			
			@Override
			public void processResponse(Object response) {
				// Only the first row of the parsed result is used. An empty list leaves the
				// previous texts in place, with the button still disabled.
				if (response != null) {
					ArrayList<HashMap<String, String>> claimDetails=FetchingdataParser.getClaimDetails(response.toString());
							
							if(claimDetails!=null){
								if(claimDetails.size()!=0){
									customerClassTV.setText(claimDetails.get(0).get("CustomerClass"));
									targetTV.setText(claimDetails.get(0).get("TargetDays"));
									targetPointsTV.setText(claimDetails.get(0).get("TargetPoint"));
									lockedAmtTV.setText(claimDetails.get(0).get("LockedAmount"));
									runningAmtTV.setText(claimDetails.get(0).get("RunningAmount"));
									isClaimable=claimDetails.get(0).get("ClaimStatus");
									// Integer.parseInt throws here if TargetPoint is missing or
									// not a whole number, so the fields after it are not assigned.
									targetPoints=Integer.parseInt(claimDetails.get(0).get("TargetPoint"));
									lockedAmount=claimDetails.get(0).get("LockedAmount");
									runningAmount=claimDetails.get(0).get("RunningAmount");
									isbankDetailsGiven=claimDetails.get(0).get("BankDetailExist");
									isEmailGiven=claimDetails.get(0).get("EmailExist");
									// Both boxes were just cleared, so the total is 0 here. The
									// button therefore enables only if targetPoints is 0 or less
									// and ClaimStatus is TRUE.
									showClaimableAmount();
								}
							}else
							{
								Toast.makeText(ClaimPayment.this, getResources().getString(R.string.message4) + "4",Toast.LENGTH_SHORT).show();
							}
					
				}
				else if (response ==null)
				{		
						Toast.makeText(ClaimPayment.this, getResources().getString(R.string.error4),Toast.LENGTH_SHORT).show();
				}
			}
		});

		LinkedHashMap<String, Object> request = new LinkedHashMap<String, Object>();
		SharedPreferences preferences = getSharedPreferences("PASSWORD", MODE_PRIVATE);
		request.put("PointHolderID", dealerID);
		try {
			// Maps the stored contact type id to the point holder type id sent to the service:
			// 14→1, 1→3, 3→5, 16→2, and 15, 17, 19 or 20→4. Any other id leaves pointHolderTypeID
			// as it was, which is null on the first call.
			if(contactTypeID.equalsIgnoreCase("14"))
				pointHolderTypeID="1";
			else if(contactTypeID.equalsIgnoreCase("1"))
				pointHolderTypeID="3";
			else if(contactTypeID.equalsIgnoreCase("3"))
				pointHolderTypeID="5";
			else if(contactTypeID.equalsIgnoreCase("16"))
				pointHolderTypeID="2";
			else if(contactTypeID.equalsIgnoreCase("15")||contactTypeID.equalsIgnoreCase("17")||
					contactTypeID.equalsIgnoreCase("19")||contactTypeID.equalsIgnoreCase("20"))
				pointHolderTypeID="4";
			
			request.put("PointHolderTypeID ",pointHolderTypeID );
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Selects the CouponClaimData operation. The request is attached with sendData and the
		// task started with execute, and its result arrives in processResponse above.
		networkTask.setConfig(getResources().getString(R.string.ipaddress),
				getResources().getString(R.string.Webservice_mis_android),
				getResources().getString(R.string.nameSpace),
				"CouponClaimData",
				getResources().getString(R.string.soapcomponent_androidmis));
		networkTask.sendData(request);
		networkTask.execute();
	}

	/**
	 * Adds the two current amounts as integers. For example, locked "120" and running "80", both
	 * ticked, give 200. The button is set only when ClaimStatus is TRUE: enabled if 200 ≥
	 * targetPoints, otherwise disabled. For any other status it keeps its prior state, which
	 * GetClaimDetails left disabled. Non-numeric amounts, or a status not yet loaded, raise an
	 * exception that is caught and printed, skipping the rest.
	 */
	private void showClaimableAmount() {
		try {
		int currentClaimableAmout=Integer.parseInt(currentLockedAmount)+Integer.parseInt(currentrunningAmount);
	    claimableAmountTV.setText(""+currentClaimableAmout);
	    
	    if(isClaimable.equalsIgnoreCase("TRUE")){
	    if(currentClaimableAmout>=targetPoints){
	    	claimAmtBT.setEnabled(true);
	    }else
	    {
	    	claimAmtBT.setEnabled(false);
	    }
	    }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Passes the ids that ClaimPaymentDetails reads from its extras under the same keys.
		case R.id.viewDetailsBT:
			Intent intent=new Intent(ClaimPayment.this,ClaimPaymentDetails.class);
			intent.putExtra("dealerID", dealerID);
			intent.putExtra("pointHolderTypeID", pointHolderTypeID);
			startActivity(intent);
			break;
			
		case R.id.claimAmtBT:
			// The checks run in order: bank details first, then email. The claim is confirmed only
			// when neither flag is "false". Both flags default to "false" until a load assigns
			// them.
			if(isbankDetailsGiven.equalsIgnoreCase("false"))
				bankDitailsNoGivenDialog();
			
			else if(isEmailGiven.equalsIgnoreCase("false"))
			 emailNotGiven();
			
			else
			 confirmClaimDialog();
			break;

		default:
			break;
		}
		
	}

	/**
	 * Held in a field so the dialog's own button listeners, which run after create() assigns it,
	 * can dismiss it.
	 */
	private AlertDialog alertDialog;
	private void emailNotGiven() {
		
		LayoutInflater inflater;
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View dialogView = inflater.inflate(R.layout.prompts, null);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogView);
		final EditText et_email=dialogView.findViewById(R.id.et_email);
		final Button okBT=dialogView.findViewById(R.id.bt_ok);
		final Button canlcleBT=dialogView.findViewById(R.id.bt_cancel);
		
		okBT.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog closes only for a non-empty address that matches
				// Patterns.EMAIL_ADDRESS. Otherwise it stays open and shows a toast.
				if (!et_email.getText().toString().isEmpty()
						&& isEmailValide(et_email.getText().toString())) {
					alertDialog.dismiss();
					updateEmailDetails(et_email.getText().toString());
				}else
				{
					Toast.makeText(ClaimPayment.this, "Please Enter Valid Email.", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		canlcleBT.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		alertDialog=builder.create();
		alertDialog.show();
	
		
	}

	private boolean isEmailValide(String emailString) {
		return Patterns.EMAIL_ADDRESS.matcher(emailString).matches();
	}
	/**
	 * Posts the address to UpdateEmail together with the contact ids and the stored login
	 * credentials.
	 */
	protected void updateEmailDetails(String email) {
		
		GetDataFromNetwork updtaEmail=new GetDataFromNetwork(ClaimPayment.this, 0, "Loading...", new GetDataCallBack() {
			
			@Override
			public void processResponse(Object response) {
				if (response != null) {
					// A response containing the "@@ERROR --->" marker is treated as a failure. The
					// text with the marker removed is shown in a dialog that only its OK button
					// closes.
					if(response.toString().contains("@@ERROR --->"))
					{
						String responseMSG=response.toString().replace("@@ERROR --->", "");
						AlertDialog.Builder builder = new AlertDialog.Builder(ClaimPayment.this);
				        builder.setMessage(responseMSG)
				        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				        	   public void onClick(DialogInterface dialog, int id) {
				        		   dialog.dismiss();
				        	   }
				        	  });
				        
				        AlertDialog alert = builder.create();
				        alert.setCancelable(false);
				        alert.show();
					}
					else
					{
						Toast.makeText(ClaimPayment.this, "Email Updated successFully.", Toast.LENGTH_SHORT).show();
						// Reloading refreshes EmailExist, so the next claim tap can get past the
						// email check.
						GetClaimDetails();
					}
				}else if (response ==null)
				{		
					Toast.makeText(ClaimPayment.this, getResources().getString(R.string.error4),Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		LinkedHashMap<String, Object> request = new LinkedHashMap<String, Object>();
		SharedPreferences preferences = getSharedPreferences("PASSWORD", MODE_PRIVATE);
		try {
			request.put("EmailID", email);
			request.put("ContactID", dealerID);
			request.put("ContactTypeID", contactTypeID);
			request.put("UserID", preferences.getString("ID", ""));
			request.put("Password", preferences.getString("password", ""));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		updtaEmail
				.setConfig(
						getResources().getString(R.string.ipaddress),
						getResources().getString(
								R.string.Webservice_mis_android),
						getResources().getString(R.string.nameSpace),
						"UpdateEmail",
						getResources().getString(
								R.string.soapcomponent_androidmis));
		updtaEmail.sendData(request);
		updtaEmail.execute();
	
	}

	/**
	 * Request code matched in onActivityResult to recognise the AddBankDetails result.
	 */
	private static final int REQUEST_FOR_BANK_DETAILS = 11;
	private String isbankDetailsGiven="false";
	private String isEmailGiven="false";
	private void bankDitailsNoGivenDialog() {
	   AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert !");
        builder.setMessage("Kindly update the bank details for payment transactions")
         .setPositiveButton("OK", new DialogInterface.OnClickListener() {
         	   public void onClick(DialogInterface dialog, int id) {
         		   // Opened for a result so that onActivityResult can reload the claim details
         		   // once bank details are saved.
         		   Intent intent=new Intent(ClaimPayment.this,AddBankDetails.class);
             	   intent.putExtra("PointHolderID ",dealerID);
             	   intent.putExtra("PointHolderTypeID ",pointHolderTypeID);
             	   startActivityForResult(intent,REQUEST_FOR_BANK_DETAILS);
         	   }
         	  })
           .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
         });
       
       AlertDialog alert = builder.create();
       alert.show();
	}

	private void confirmClaimDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert !");
        // The amount shown is the total text currently displayed, that is, the sum of the ticked
        // amounts.
        builder.setMessage("Are you sure want to claim Rs. "+claimableAmountTV.getText()+" for payment transfer ?")
         .setPositiveButton("YES", new DialogInterface.OnClickListener() {
         	   public void onClick(DialogInterface dialog, int id) {
         		  GoForClaim();
         	   }
         	  })
           .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
         });
       
       AlertDialog alert = builder.create();
       alert.show();
		
	}

	/**
	 * Sends which boxes are ticked rather than the amounts themselves. Success and error responses
	 * both end in a non-cancelable dialog whose OK reloads the details, which resets the
	 * checkboxes and disables the button.
	 */
	protected void GoForClaim() {
		GetDataFromNetwork networkTask=new GetDataFromNetwork(ClaimPayment.this, 0, "Loading...", new GetDataCallBack() {
			
			@Override
			public void processResponse(Object response) {
				if (response != null) {
					String message="Congratulation! your request for payment has been successfully processed ";
					if(response.toString().contains("@@ERROR --->"))
					{
						message=response.toString().replace("@@ERROR --->", "");
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(ClaimPayment.this);
			        builder.setMessage(message)
			        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			        	   public void onClick(DialogInterface dialog, int id) {
			        		   GetClaimDetails();
			        	   }
			        	  });
			        
			        AlertDialog alert = builder.create();
			        alert.setCancelable(false);
			        alert.show();
					
				}else if (response ==null)
				{		
					Toast.makeText(ClaimPayment.this, getResources().getString(R.string.error4),Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		LinkedHashMap<String, Object> request = new LinkedHashMap<String, Object>();
		SharedPreferences preferences = getSharedPreferences("PASSWORD", MODE_PRIVATE);
		try {
			request.put("PointHolderID", dealerID);
			request.put("PointHolderTypeID ", pointHolderTypeID);
			request.put("Locked", lockedAmtCB.isChecked());
			request.put("Running", runningAmtCB.isChecked());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		networkTask
				.setConfig(
						getResources().getString(R.string.ipaddress),
						getResources().getString(
								R.string.Webservice_mis_android),
						getResources().getString(R.string.nameSpace),
						"ClaimCouponForPayment",
						getResources().getString(
								R.string.soapcomponent_androidmis));
		networkTask.sendData(request);
		networkTask.execute();
	
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK reloads. Any other result leaves the screen unchanged, with
		// BankDetailExist as last loaded.
		if (requestCode == REQUEST_FOR_BANK_DETAILS) {
			if (resultCode == RESULT_OK)
				GetClaimDetails();
			}
		
	}


}
