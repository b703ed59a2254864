/*
 * Lists the coupon claim rows for the point holder whose ids ClaimPayment passes in the intent.
 * The rows are fetched from the CouponClaimData_Detail service, and each row's fields are bound to
 * a claim_coupon_cell layout through a SimpleAdapter.
 */
package com.alvozo.spicerwww.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.alvozo.spicerwww.R;
import com.alvozo.spicerwww.connectivity.GetDataFromNetwork;
import com.alvozo.spicerwww.parser.FetchingdataParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ClaimPaymentDetails extends BaseActivity {
	
	SimpleAdapter adapter;
	String dealerID;
	String pointHolderTypeID;
	
	ListView mlistView;
	@Override
	public void inti() {
		super.inti();
		setCurrentContext(ClaimPaymentDetails.this);
		setContentView(R.layout.claim_payment_details);
		
		Bundle b = this.getIntent().getExtras();
		// retrieving data from intent
		if (b != null) {
			dealerID=b.getString("dealerID", "");
			pointHolderTypeID=b.getString("pointHolderTypeID", "");
		}
		 mlistView=findViewById(android.R.id.list);
		 
		 mlistView.setOnTouchListener(listTouchListener);
		 // Passing this compiles only because the class is an OnItemClickListener through
		 // BaseActivity. The override below does nothing on a tap.
		 mlistView.setOnItemClickListener(this);
		 GetClaimCouponList();
	}
	
	private void GetClaimCouponList() {

		GetDataFromNetwork getStatus = new GetDataFromNetwork(
				getCurrentContext(), 0, "Loading...",
				new GetDataCallBack() {

					@Override
					public void processResponse(Object response) {
						try {
							
							if (response == null) {
								
								Toast.makeText(getCurrentContext(),
										getResources().getString(R.string.error4),
										Toast.LENGTH_SHORT).show();
							} else if (response != null) {
								 FetchingdataParser fetchingdata = new FetchingdataParser();
								 ArrayList<HashMap<String, String>> 	claimCoupon=fetchingdata.getClaimCoupon(response.toString());
								 // A null or empty parse result shows the raw response text as a
								 // toast instead of a list.
								 if(claimCoupon!=null&&claimCoupon.size()!=0){
									 // Each key in the from-array fills the view id at the same
									 // index. A key absent from a row leaves that view blank.
									 SimpleAdapter adapter=new SimpleAdapter(getCurrentContext(),claimCoupon,R.layout.claim_coupon_cell,
												new String[] { "CouponCode", "ProductCode ", "Amount ", "ClaimStatus " }, 
												new int[] { R.id.coupon, R.id.product,R.id.amount,R.id.claimStatus });
										mlistView.setAdapter(adapter);
								 }else
								 {
									 Toast.makeText(getCurrentContext(),response.toString(),Toast.LENGTH_SHORT).show();
								 }
								

								
								
							}

						} catch (Exception ex) {
							// Parse or binding failures are printed, and the list is left as it
							// was.
							ex.printStackTrace();
						}
					}
				});

		LinkedHashMap<String, Object> request = new LinkedHashMap<String, Object>();
		try {
			request.put("PointHolderID", dealerID);
			request.put("PointHolderTypeID", pointHolderTypeID);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		getStatus.setConfig(getResources().getString(R.string.ipaddress),getResources()
						.getString(R.string.Webservice_mis_android),
						getResources().getString(R.string.nameSpace),
						"CouponClaimData_Detail",
						getResources().getString(R.string.soapcomponent_androidmis));
		getStatus.sendData(request);
		getStatus.execute();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		
	}

}
