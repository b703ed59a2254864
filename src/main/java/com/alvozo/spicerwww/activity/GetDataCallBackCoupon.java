/*
 * Receives a reply together with a pdf string and an integer status code.
 */
package com.alvozo.spicerwww.activity;

public interface GetDataCallBackCoupon {
	public void processResponse(Object result, String pdf, int statusCode);
}
