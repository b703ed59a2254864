/*
 * Extends the mechanic menu with two entries added after super.inti(), so they come last;
 * setDataOnScreen then shows all five.
 */
package com.alvozo.spicerwww.activity;

import android.content.Intent;

import com.alvozo.spicerwww.R;

/**
 * The home menu of every contact type but the mechanic: the mechanic's entries, then the
 * customer search and the customer trend report.
 */
public class ViewAll_RetailerActivity extends UserSummaryMechanicActivity {

	@Override
	public void inti() {
		// Must run first: it sets the layout and adds the three shared entries.
		super.inti();
		addEntry(R.drawable.selector5, R.string.customer_search, new Intent(this, ExternalCustomerMasterSearchActivity.class));
		addEntry(R.drawable.selector1, R.string.customer_trend, new Intent(this, CustomerTrendSearchResultActivity.class));
	}
}
