/*
 * Fills a cell from the ExternalCustomerMaster at each position and reuses recycled cells. The
 * layout passed in must contain tv_customer, tv_mobile, tv_area and tv_category.
 */
package com.alvozo.spicerwww.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvozo.spicerwww.R;
import com.alvozo.spicerwww.model.ExternalCustomerMaster;

import java.util.ArrayList;

/**
 * Shows the customer search's rows, name, mobile, area and city, and category, in the given
 * cell layout.
 */
public class ExternalCutomerMasterAdapter extends ArrayAdapter<ExternalCustomerMaster> {

	private int resource;

	public ExternalCutomerMasterAdapter(Context context, int resource, ArrayList<ExternalCustomerMaster> list) {
		super(context, resource, list);
		// Kept here so getView can inflate the same layout the superclass was given.
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled view comes in; the parent supplies layout params, and
			// false leaves attaching the view to the list.
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		// All four views are set every time, so a recycled cell keeps no old text; area "A" and
		// city "B" show as "A, B".
		ExternalCustomerMaster customer = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_customer)).setText(customer.getCustomer());
		((TextView) convertView.findViewById(R.id.tv_mobile)).setText(customer.getMobileNo());
		((TextView) convertView.findViewById(R.id.tv_area)).setText(customer.getArea() + ", " + customer.getCity());
		((TextView) convertView.findViewById(R.id.tv_category)).setText(customer.getCategory());
		return convertView;
	}
}
