/*
 * Adapts a list of Beanclass menu entries for a ListView. It holds the caller's list rather than a
 * copy, and each position is both the item index and its id.
 */
package com.alvozo.spicerwww.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvozo.spicerwww.R;
import com.alvozo.spicerwww.model.Beanclass;

import java.util.ArrayList;

/**
 * Shows menu entries, each an icon and a title, in list_item_menu rows.
 */
public class ListbaseAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Beanclass> beans;

	public ListbaseAdapter(Context context, ArrayList<Beanclass> beans) {
		this.context = context;
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, because entries have no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only without a recycled view; a recycled row has its icon and title
			// overwritten below.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_menu, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.image)).setImageResource(beans.get(position).getImage());
		((TextView) convertView.findViewById(R.id.title)).setText(beans.get(position).getTitle());
		return convertView;
	}
}
