/*
 * Lets the user type an IFSC code, sends it with the saved login to the GetBankBranch SOAP method,
 * and lists the branches that come back. A click on Search runs validation, getScreenData and
 * startNextScreen in that order, so the request map is rebuilt before every call. The callback
 * replaces branches and the list's adapter together, so a row's position always indexes the list
 * that row was built from.
 */
package com.alvozo.spicerwww.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.alvozo.spicerwww.R;
import com.alvozo.spicerwww.connectivity.GetDataFromNetwork;
import com.alvozo.spicerwww.parser.FetchingdataParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Finds bank branches by IFSC code; the branch tapped is stored in "BANK" (ifsc, branchnameid,
 * bankname, branchname) for the screen that opened this one, and the screen closes.
 */
public class BankSearch extends BaseActivity {

	private EditText ifsc;
	private Button search;
	private ListView mlistView;
	/**
	 * Rows the list shows; each search answer replaces the whole list, and the adapter is rebuilt
	 * over the new one.
	 */
	private ArrayList<HashMap<String, String>> branches = new ArrayList<HashMap<String, String>>();

	@Override
	public void inti() {
		setContentView(R.layout.activity_bank_search);
		// The network task and the toasts use getCurrentContext, so it is pointed at this screen.
		setCurrentContext(this);
		ifsc = findViewById(R.id.ifsc);
		search = findViewById(R.id.search);
		search.setOnClickListener(this);
		mlistView = findViewById(android.R.id.list);
		// This screen is its own item listener; onItemClick saves the tapped branch.
		mlistView.setOnItemClickListener(this);
	}

	@Override
	public boolean validation() {
		if (ifsc.length() == 0) {
			ifsc.setError(getStringFromResource(R.string.ifsc_code));
			return false;
		}
		return true;
	}

	@Override
	public void getScreenData() {
		super.getScreenData();
		SharedPreferences pref = Util.getSharedPreferences(this, "PASSWORD");
		// Cleared first so no key from an earlier request stays behind; the order of the puts
		// below is the order the SOAP parameters are sent in.
		getRequestDataMap().clear();
		getRequestDataMap().put("IFSCCode", ifsc.getText().toString().trim());
		// The credentials LoginActivity saved in "PASSWORD"; a missing one is sent as an empty
		// string.
		getRequestDataMap().put("UserID", pref.getString("username", ""));
		getRequestDataMap().put("Password", pref.getString("password", ""));
	}

	@Override
	public void startNextScreen() {
		super.startNextScreen();
		GetDataFromNetwork network = new GetDataFromNetwork(this, 0, "Searching..", new GetDataCallBack() {
			@Override
			public void processResponse(Object response) {
				// null means the call failed, since GetDataFromNetwork returns null on any
				// exception; the list keeps its old rows.
				if (response == null) {
					Toast.makeText(getCurrentContext(), getStringFromResource(R.string.error4), Toast.LENGTH_SHORT).show();
					return;
				}
				// The parser returns an empty list, never null, when the answer holds no
				// NewDataSet, so the size check and adapter below always get a list.
				branches = new FetchingdataParser().getBankBranchList(response.toString());
				if (branches.size() == 0) {
					Toast.makeText(getCurrentContext(), getStringFromResource(R.string.message4), Toast.LENGTH_SHORT).show();
				}
				// Each row shows two lines, the IFSC code above and the branch name below, taken
				// from the row map's keys.
				mlistView.setAdapter(new SimpleAdapter(getCurrentContext(), branches, android.R.layout.simple_list_item_2,
						new String[] { "IFSCCode", "BranchName" }, new int[] { android.R.id.text1, android.R.id.text2 }));
			}
		});
		network.setConfig(getResources().getString(R.string.ipaddress), getResources().getString(R.string.webService),
				getResources().getString(R.string.nameSpace), "GetBankBranch", getResources().getString(R.string.soapcomponent));
		network.sendData(getRequestDataMap());
		network.execute();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.search && validation()) {
			getScreenData();
			startNextScreen();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position matches branches because the adapter was built over this same list.
		HashMap<String, String> branch = branches.get(position);
		// commit writes at once, before finish, so the screen returned to can read the four values
		// as it resumes.
		getSharedPreferences("BANK", MODE_PRIVATE).edit()
				.putString("ifsc", branch.get("IFSCCode"))
				.putString("branchnameid", branch.get("BankBranchID"))
				.putString("bankname", branch.get("BankName"))
				.putString("branchname", branch.get("BranchName"))
				.commit();
		finish();
	}
}
