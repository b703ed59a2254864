package com.alvozo.spicerwww.model;

/**
 * One claim coupon row; ClaimPayment keeps a list of them.
 */
public class ClaimCoupon {
}
