package com.alvozo.spicerwww.adapter;

/**
 * The adapter ClaimPayment holds for its claim coupons.
 */
public class ClaimCouponAdapter {
}
