/*
 * Gives every screen the same life cycle: onCreate sets currentContext and then calls inti and
 * setDataOnScreen, which subclasses override to build their views and fill them. The form hooks
 * validation, getScreenData and startNextScreen do nothing or pass by default; subclasses call
 * them from their own click handlers. Each screen owns one requestDataMap and reuses it for every
 * request it sends.
 */
package com.alvozo.spicerwww.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import java.util.LinkedHashMap;

/**
 * Base of the screens: onCreate runs inti() then setDataOnScreen(); a form screen checks its
 * fields in validation(), fills getRequestDataMap() in getScreenData() and posts it in
 * startNextScreen(). It is the click and item listener its screens pass as this.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * Context for dialogs, toasts and the network task; set to this before inti runs, and
	 * subclasses may set it again.
	 */
	protected Context currentContext;

	/**
	 * LinkedHashMap keeps insertion order, and GetDataFromNetwork sends the parameters in that
	 * order.
	 */
	private LinkedHashMap<String, Object> requestDataMap = new LinkedHashMap<String, Object>();

	/**
	 * Lets a list scroll inside a scrolling screen: its parents leave the touch to the list.
	 */
	protected View.OnTouchListener listTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Stops the parent from taking over the gesture; returning false still lets the list
			// handle the touch.
			v.getParent().requestDisallowInterceptTouchEvent(true);
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentContext = this;
		// inti must set the content view, because setDataOnScreen looks up views in it next.
		inti();
		setDataOnScreen();
	}

	public void inti() {
	}

	public void setDataOnScreen() {
	}

	public boolean validation() {
		// Passes by default, so a screen without checks goes straight on.
		return true;
	}

	public void getScreenData() {
	}

	public void startNextScreen() {
	}

	public LinkedHashMap<String, Object> getRequestDataMap() {
		// The same map object on every call; callers clear it before they fill it.
		return requestDataMap;
	}

	public void setCurrentContext(Context context) {
		currentContext = context;
	}

	public Context getCurrentContext() {
		return currentContext;
	}

	public String getStringFromResource(int id) {
		return getResources().getString(id);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
