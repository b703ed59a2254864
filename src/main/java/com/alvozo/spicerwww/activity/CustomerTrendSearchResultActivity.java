/*
 * Loads a customer trend report each time the screen starts and shows it as a twelve-column list.
 * getTrendReport extends the base request map with credentials from the PASSWORD preferences and
 * calls the CustomersTrendMIS SOAP method. Its callback parses the reply with
 * FetchingdataParser.getTrendList and binds the rows through a SimpleAdapter. A null response or a
 * null parsed list each shows a different toast.
 */
package com.alvozo.spicerwww.activity;

import android.content.SharedPreferences;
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

public class CustomerTrendSearchResultActivity extends BaseActivity {

	private ListView mlistView = null;

	@Override
	public void inti() {
		setContentView(R.layout.customertrend_search_result_layout);
		setCurrentContext(this);
		mlistView = findViewById(android.R.id.list);
		// Selection events go to this activity, whose onItemSelected only forwards to
		// BaseActivity.
		mlistView.setOnItemSelectedListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Running this in onStart rather than inti sends a fresh request each time the screen
		// becomes visible again, for example after returning from another activity.
		getTrendReport();
	}

	private void getTrendReport() {
		GetDataFromNetwork networkTask = new GetDataFromNetwork(
				getCurrentContext(), 0, "Loading...", new GetDataCallBack() {
					@Override
					public void processResponse(Object response) {
						if (response != null) {
							ArrayList<HashMap<String, String>> trendList = FetchingdataParser
									.getTrendList(response.toString());
							// A null list means the reply could not be turned into rows and shows
							// message4. A missing response shows error4 instead.
							if (trendList != null) {
								// Keys and view ids pair up by position: DirectDealerName goes
								// into position2, DirectDealerCity into position3, and so on, up
								// to MechValue in position13. Both arrays must keep the same order
								// and length.
								SimpleAdapter adapter = new SimpleAdapter(
										getCurrentContext(),
										trendList,
										R.layout.customer_trend_list_celll,
										new String[] { "DirectDealerName",
												"DirectDealerCity", "Quantity",
												"DirectDealerValue",
												"DealerName", "DealerCity",
												"DealerQuantity",
												"DealerValue", "MechName",
												"MechCity", "MechQuantity",
												"MechValue" }, new int[] {
												R.id.position2, R.id.position3,
												R.id.position4, R.id.position5,
												R.id.position6, R.id.position7,
												R.id.position8, R.id.position9,
												R.id.position10,
												R.id.position11,
												R.id.position12,
												R.id.position13 });
								mlistView.setAdapter(adapter);
							} else {
								Util.showToast(getCurrentContext(),
										getStringFromResource(R.string.message4),
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Util.showToast(getCurrentContext(),
									getStringFromResource(R.string.error4),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		// Starts from the map that BaseActivity supplies and adds the credentials after it.
		LinkedHashMap<String, Object> requestValues = getRequestDataMap();
		SharedPreferences pref = getSharedPreferences("PASSWORD", MODE_PRIVATE);
		try {
			// UserID is taken from the preference key "ID", and both values default to an empty
			// string when missing.
			requestValues.put("UserID", pref.getString("ID", ""));
			requestValues.put("Password", pref.getString("password", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		networkTask.setConfig(getResources().getString(R.string.ipaddress),
				getResources().getString(R.string.webService), getResources()
						.getString(R.string.nameSpace), "CustomersTrendMIS",
				getResources().getString(R.string.soapcomponent));
		networkTask.sendData(requestValues);
		networkTask.execute();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Adds nothing to the base handler.
		super.onItemSelected(parent, view, position, id);
	}
}
