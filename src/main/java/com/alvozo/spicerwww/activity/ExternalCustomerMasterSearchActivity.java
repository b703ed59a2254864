/*
 * Lets a user search customer records by city, area, contact type, name and mobile number, then
 * open a detail screen for a tapped result. On startup, inti fills the city spinner from a web
 * request for the stored user. Choosing any city after the first entry fetches that city's areas
 * into the area spinner. The search button collects the selections and sends them to the
 * AMCustomerMaster operation, and the results fill the list. All three requests run asynchronously
 * through GetDataFromNetwork, and each callback updates widgets held in this class's fields.
 */
package com.alvozo.spicerwww.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import com.alvozo.spicerwww.R;
import com.alvozo.spicerwww.adapter.ExternalCutomerMasterAdapter;
import com.alvozo.spicerwww.connectivity.GetDataFromNetwork;
import com.alvozo.spicerwww.data.Constants;
import com.alvozo.spicerwww.model.ExternalCustomerMaster;
import com.alvozo.spicerwww.parser.FetchingdataParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ExternalCustomerMasterSearchActivity extends BaseActivity{

	private ListView mlistView;

	private Spinner spnr_city,spnr_area,spnr_contacttype;

	/**
	 * Contact type labels, where index 0 is a placeholder that onClick never sends.
	 */
	private String[] contacttypedata;

	private EditText edttxt_contactName,edttxt_mobileNO;
	
	private Button btn_search;

	@Override
	public void inti(){
		
		contacttypedata=new String[]{"Please select","Dealer","Mechanic"};

		// The layout must be set before the findViewById calls below, or they would return null.
		setContentView(R.layout.external_customer_master_layout);

		setCurrentContext(this);

		spnr_city = findViewById(R.id.spinner1);
		spnr_area = findViewById(R.id.spinner2);
		spnr_contacttype = findViewById(R.id.spinner3);

		edttxt_contactName=findViewById(R.id.editText_custname);

		edttxt_mobileNO=findViewById(R.id.editText_mobileno);
		
		btn_search=findViewById(R.id.search);
		
		// The activity itself is the listener, and onClick picks the action by view id.
		btn_search.setOnClickListener(this);

		mlistView = findViewById(android.R.id.list);

		mlistView.setOnTouchListener(listTouchListener);

		mlistView.setOnItemClickListener(this);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getCurrentContext(),
				android.R.layout.simple_spinner_item, contacttypedata);

		adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);

		spnr_contacttype.setAdapter(adapter);

		// The city spinner stays empty until this asynchronous response arrives, so the listener
		// attached below only matters once the adapter is bound.
		getAMCity();

		spnr_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// Position 0 never triggers an area request, and that includes the selection the
				// spinner reports after its adapter is bound.
				if(position!=0){
					// The items are the HashMaps bound by getAMCity's SimpleAdapter, and the city
					// id is under the "ID" key.
					HashMap<String, String> mapToFindId = (HashMap<String, String>) arg0.getSelectedItem();

					String selectedCityId=mapToFindId.get("ID");

					// "A" selects the area-binding branch in getGeographyByCode's callback, while
					// "Area" only appears in the loading text.
					getGeographyByCode("A",selectedCityId,"Area");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	@SuppressWarnings("unchecked")
	private void getAMCustomerMaster(String city,String area,String contactType,String contactName,String mobNo) {

		GetDataFromNetwork cmFromNetwork = new GetDataFromNetwork(getCurrentContext(),
				0, "Loading...", new GetDataCallBack() {

					@Override
					public void processResponse(Object object) {
						if (object != null) {
							ArrayList<ExternalCustomerMaster> cmList = FetchingdataParser.getExternalcustomerMAsterList(object.toString());
							if (cmList.size() > 0) {
								// list adapter
								ExternalCutomerMasterAdapter cmListAdapter = new ExternalCutomerMasterAdapter(
										getCurrentContext(),R.layout.external_customer_master_cell, cmList);

								mlistView.setAdapter(cmListAdapter);

							} else{

								mlistView.setAdapter(null);
							}
						}
					}
				});

		LinkedHashMap<String, Object> sender_map = new LinkedHashMap<String, Object>();

		SharedPreferences sharedpreferences = getSharedPreferences("PASSWORD", MODE_PRIVATE);

		try {

			// The user id comes from the "PASSWORD" preferences file and is sent as an empty
			// string if it was never stored.
			sender_map.put("AMID", sharedpreferences.getString("Userid", ""));
			sender_map.put("City",city);
			sender_map.put("Area",area);
			sender_map.put("Type",contactType);
			sender_map.put("Name", contactName);
			sender_map.put("MobileNo", mobNo);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The MIS service and component resources are used here and in getAMCity, with the
		// operation name AMCustomerMaster.
		cmFromNetwork.setConfig(getResources().getString(R.string.ipaddress),
				getResources().getString(R.string.Webservice_mis),
				getResources().getString(R.string.nameSpace),
				"AMCustomerMaster",
				getResources().getString(R.string.soapcomponent_mis));
		cmFromNetwork.sendData(sender_map);
		cmFromNetwork.execute();
	}

	@SuppressWarnings("unchecked")
	private void getAMCity() {

		GetDataFromNetwork cmFromNetwork = new GetDataFromNetwork(getCurrentContext(),
				0, "Loading...", new GetDataCallBack() {

					@Override
					public void processResponse(Object object) {
						if (object != null) {
							// Only a non-empty city list is bound, so an empty response keeps
							// whatever adapter the spinner already had. Each row shows the map's
							// "City" value.
							ArrayList<HashMap<String, String>> cityList = FetchingdataParser.getAMMappedCity(object.toString());
							if (cityList.size() > 0) {
								//Binding data on spinner.
								SimpleAdapter adapter2 = new SimpleAdapter(getCurrentContext(), cityList,
										android.R.layout.simple_spinner_item,
										new String[] { "City" },
										new int[] { android.R.id.text1});

								adapter2.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);

								spnr_city.setAdapter(adapter2);
							}
						}
					}
				});

		LinkedHashMap<String, Object> sender_map = new LinkedHashMap<String, Object>();

		SharedPreferences sharedpreferences = getSharedPreferences("PASSWORD", MODE_PRIVATE);

		try {

			sender_map.put("AMID", sharedpreferences.getString("Userid", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}

		cmFromNetwork.setConfig(getResources().getString(R.string.ipaddress),
				getResources().getString(R.string.Webservice_mis),
				getResources().getString(R.string.nameSpace),
				"AMMappedCity",
				getResources().getString(R.string.soapcomponent_mis));
		cmFromNetwork.sendData(sender_map);
		cmFromNetwork.execute();
	}

	/**
	 * geogName is sent as GeoType and is also checked in the callback, so only "A" (in any case)
	 * binds the area spinner. Other codes still fetch data but discard it. Unlike the other
	 * requests, this one authenticates with the stored username and password and uses the non-MIS
	 * web service.
	 */
	private void getGeographyByCode(final String geogName, String locationID,String title) {
		GetDataFromNetwork geogMaster = new GetDataFromNetwork(
				getCurrentContext(), 0, "Loading " + title + " Details..", new GetDataCallBack() {

					@Override
					public void processResponse(Object object) {
						if (object != null) {
							ArrayList<HashMap<String,Object>> listOfArea=FetchingdataParser.getarealistparser(object.toString());

							// There is no size check here, so an empty area list binds an empty
							// adapter and clears areas left over from the previous city.
							if(geogName.equalsIgnoreCase("A")){

								//Binding data on spinner.
								SimpleAdapter adapter2 = new SimpleAdapter(getCurrentContext(), listOfArea,
										android.R.layout.simple_spinner_item,
										new String[] { "GeoType" },
										new int[] { android.R.id.text1});

								adapter2.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);

								spnr_area.setAdapter(adapter2);
							}
						}
					}
				});

		LinkedHashMap<String, Object> sender_map = new LinkedHashMap<String, Object>();

		SharedPreferences sharedpreferences = getSharedPreferences("PASSWORD", MODE_PRIVATE);

		try {

			sender_map.put("GeoType", geogName);
			sender_map.put("LocationID", locationID);
			sender_map.put("UserID", sharedpreferences.getString("username", ""));
			sender_map.put("Password", sharedpreferences.getString("password", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		geogMaster.setConfig(getResources().getString(R.string.ipaddress),
				getResources().getString(R.string.webService),
				getResources().getString(R.string.nameSpace),
				"GetGeographyByID",
				getResources().getString(R.string.soapcomponent));
		geogMaster.sendData(sender_map);
		geogMaster.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The rows are ExternalCustomerMaster objects from the adapter set in getAMCustomerMaster.
		ExternalCustomerMaster cm=(ExternalCustomerMaster)parent.getItemAtPosition(position);
		Bundle mBundle = new Bundle();
		mBundle.putString(Constants.NAME, cm.getCustomer());
		mBundle.putString("MobileNo", cm.getMobileNo());
		mBundle.putString(Constants.address, cm.getAddress());
		mBundle.putString("City", cm.getCity());
		mBundle.putString("Area", cm.getArea());
		mBundle.putString("EmailId",cm.getEmail());
		mBundle.putString("BDay", cm.getBirthday());
		mBundle.putString("Category", cm.getCategory());
		mBundle.putString("AvgCallsperYear", cm.getAvgcallsperyear());
		mBundle.putString("LASTCALLDATE", cm.getLastcalldate());
		// The numeric customer values are passed as text through String.valueOf.
		mBundle.putString("CUSTVALUEPMAVG", String.valueOf(cm.getCustvaluepermaonthavg()));
		mBundle.putString("CUSTVALUEPMAVG", String.valueOf(cm.getCustvaluepermaonthavg()));
		mBundle.putString("CUSTVALUETM", String.valueOf(cm.getCustvalueTM()));
		mBundle.putString("Status", cm.getStatus());
		// The detail screen receives only the copied strings, not the model object.
		Intent intent=new Intent(getCurrentContext(),ExternalCustomerDetailsActivity.class);
		intent.putExtras(mBundle);
		startActivity(intent);

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View view) {

		switch(view.getId()){
		case R.id.search:
			// City and area are sent as "0" when nothing or only the first entry is selected, and
			// the text and type filters default to an empty string.
			String selectedValue="0";
			// A position of -1 means no selection, for example when the search is tapped before
			// the city response has bound an adapter.
			if(spnr_city.getSelectedItemPosition()!=-1&&spnr_city.getSelectedItemPosition()!=0){
				HashMap<String, String> mapToFindId=(HashMap<String, String>)spnr_city.getSelectedItem();
				selectedValue=mapToFindId.get("ID");
			}
			String selectedValueArea="0";
			if(spnr_area.getSelectedItemPosition()!=-1&&spnr_area.getSelectedItemPosition()!=0){
				HashMap<String, String> mapToFindId=(HashMap<String, String>)spnr_area.getSelectedItem();
				// The area id is read from the "LocationID" key, not "ID" as for cities.
				selectedValueArea=mapToFindId.get("LocationID");
			}

			String selectedValueConatctType="";
			if(spnr_contacttype.getSelectedItemPosition()!=-1&&spnr_contacttype.getSelectedItemPosition()!=0){
				// The label itself is sent, for example "Dealer", rather than its index.
				selectedValueConatctType=(String)spnr_contacttype.getSelectedItem();
			}

			String contactName="";
			// Fields with no text keep the empty-string default.
			if(edttxt_contactName.getText().length()>0){
				contactName=edttxt_contactName.getText().toString();
			}

			String contactMobileNo="";
			if(edttxt_mobileNO.getText().length()>0){
				contactMobileNo=edttxt_mobileNO.getText().toString();
			}

			getAMCustomerMaster(selectedValue,selectedValueArea,selectedValueConatctType,contactName,contactMobileNo);
			break;
		}
	}
}
