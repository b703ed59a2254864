/*
 * Receives one reply object; ForgotPassword treats a null reply as a failure.
 */
package com.alvozo.spicerwww.activity;

public interface GetDataCallBack {
	public void processResponse(Object obj);
}
