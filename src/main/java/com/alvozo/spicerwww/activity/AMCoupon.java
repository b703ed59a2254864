/*
 * Shows a two-row coupon menu and opens the matching coupon screen when a row is tapped. Each row
 * pairs one drawable from IMAGE with one localized title, and the rows are wrapped in Beanclass
 * objects that ListbaseAdapter renders.
 */
package com.alvozo.spicerwww.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alvozo.spicerwww.R;
import com.alvozo.spicerwww.adapter.ListbaseAdapter;
import com.alvozo.spicerwww.model.Beanclass;

import java.util.ArrayList;

public class AMCoupon extends BaseActivity {

	private ListbaseAdapter baseAdapter;

	private ListView list;

	private ArrayList<Beanclass> Bean;

	public static final String EXTRA_ACTION = "action";
	public static final String EXTRA_USER_CONTACT_TYPE_ID = "usertype";

	private SharedPreferences pref;

	/**
	 * Indexed in step with the titles array in inti, so entry i is the icon for title i; both hold
	 * two entries.
	 */
	private int[] IMAGE = { R.drawable.selector1,
			R.drawable.selector5, };

	@Override
	public void inti() {
		super.inti();
		setContentView(R.layout.activity_coupon);
		pref = Util.getSharedPreferences(this,
				"PASSWORD");

		String titles[] = { getResources().getString(R.string.coupon),
				getResources()
						.getString(R.string.coupon_redemption_account) };

		list = findViewById(R.id.list);

		Bean = new ArrayList<Beanclass>();

		// The loop runs over titles.length and reads IMAGE[i], so IMAGE needs at least as many
		// entries as titles.
		for (int i = 0; i < titles.length; i++) {
			Beanclass beanclass = new Beanclass(IMAGE[i], titles[i]);
			Bean.add(beanclass);
		}
		baseAdapter = new ListbaseAdapter(AMCoupon.this, Bean);
		list.setAdapter(baseAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions follow the titles order: row 0 is the coupon title and opens Coupon
				// with RedeemType 1, and row 1 opens CouponRedemptionDetails.
				if (position == 0) {

					Intent intent = new Intent(AMCoupon.this, Coupon.class);
					intent.putExtra("RedeemType", 1);
					startActivity(intent);
				} else if (position == 1) {

					Intent cpe = new Intent(AMCoupon.this,
							CouponRedemptionDetails.class);
					startActivity(cpe);
				}
			}
		});
	}

}
