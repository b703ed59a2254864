/*
 * Builds a two-line list that pairs the i-th string of customer_detail_labels with the extra named
 * KEYS[i].
 */
package com.alvozo.spicerwww.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.alvozo.spicerwww.R;
import com.alvozo.spicerwww.data.Constants;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the customer the search passed in its extras, one labelled line an extra.
 */
public class ExternalCustomerDetailsActivity extends BaseActivity {

	/**
	 * Labels are matched by index, so the label array must have at least this many entries, in
	 * this order.
	 */
	private static final String[] KEYS = { Constants.NAME, "MobileNo", Constants.address, "City", "Area", "EmailId",
			"BDay", "Category", "AvgCallsperYear", "LASTCALLDATE", "CUSTVALUEPMAVG", "CUSTVALUETM", "Status" };

	@Override
	public void inti() {
		setContentView(R.layout.activity_external_customer_details);
		String[] labels = getResources().getStringArray(R.array.customer_detail_labels);
		Bundle extras = getIntent().getExtras();
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < KEYS.length; i++) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("label", labels[i]);
			// Without extras, or with one key missing, that value shows as empty.
			row.put("value", extras == null ? "" : extras.getString(KEYS[i], ""));
			rows.add(row);
		}
		((ListView) findViewById(android.R.id.list)).setAdapter(new SimpleAdapter(this, rows,
				android.R.layout.simple_list_item_2, new String[] { "label", "value" },
				new int[] { android.R.id.text1, android.R.id.text2 }));
	}
}
