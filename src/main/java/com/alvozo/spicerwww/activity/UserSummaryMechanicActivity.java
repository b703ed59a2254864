/*
 * Builds a menu as two parallel lists: icons and titles in Bean, target intents in screens.
 * addEntry fills both in inti, and setDataOnScreen, which onCreate calls after inti, shows them.
 * Subclasses add entries by calling addEntry after super.inti().
 */
package com.alvozo.spicerwww.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alvozo.spicerwww.R;
import com.alvozo.spicerwww.adapter.ListbaseAdapter;
import com.alvozo.spicerwww.model.Beanclass;

import java.util.ArrayList;

/**
 * The mechanic's home menu: coupons, claim payment and the profile. Each entry opens its screen.
 */
public class UserSummaryMechanicActivity extends BaseActivity {

	private ArrayList<Beanclass> Bean = new ArrayList<Beanclass>();

	/**
	 * Entry i here is the screen for row i of Bean; addEntry adds to both lists together to keep
	 * them in step.
	 */
	private ArrayList<Intent> screens = new ArrayList<Intent>();

	@Override
	public void inti() {
		super.inti();
		setContentView(R.layout.activity_coupon);
		addEntry(R.drawable.selector1, R.string.coupon, new Intent(this, AMCoupon.class));
		addEntry(R.drawable.selector5, R.string.claim_payment, new Intent(this, ClaimPayment.class));
		// The profile screen gets the "dealerid" saved at login, read once when the menu is built.
		addEntry(R.drawable.selector1, R.string.my_profile, new Intent(this, ExternalCustomerDetailsUpdateActivity.class)
				.putExtra("ContactID", Util.getSharedPreferences(this, "PASSWORD").getString("dealerid", "")));
	}

	protected void addEntry(int image, int title, Intent screen) {
		Bean.add(new Beanclass(image, getStringFromResource(title)));
		screens.add(screen);
	}

	@Override
	public void setDataOnScreen() {
		super.setDataOnScreen();
		ListView list = findViewById(R.id.list);
		// The adapter holds the Bean list itself, so every entry added in inti, by this class or a
		// subclass, is shown.
		list.setAdapter(new ListbaseAdapter(this, Bean));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes screens exactly as it indexes Bean.
		startActivity(screens.get(position));
	}
}
