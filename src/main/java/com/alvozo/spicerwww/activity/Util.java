/*
 * Static helpers for named private preference stores, used by the screens to read the "PASSWORD"
 * store that LoginActivity writes, and for building toasts.
 */
package com.alvozo.spicerwww.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class Util {

	/** The app's private store of that name, as getSharedPreferences(name, MODE_PRIVATE) gives it. */
	public static SharedPreferences getSharedPreferences(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Makes the toast; the caller shows it. */
	public static Toast showToast(Context context, String message, int duration) {
		return Toast.makeText(context, message, duration);
	}
}
