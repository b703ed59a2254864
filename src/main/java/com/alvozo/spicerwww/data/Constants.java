/*
 * Key strings for the extras that pass customer fields between screens.
 */
package com.alvozo.spicerwww.data;

/** Keys of the extras that carry a customer's name and address. */
public class Constants {
    public static final String NAME = "Name";
    public static final String address = "Address";
}
