package com.alvozo.spicerwww.model;

/**
 * The values chosen on the customer details screen to send with the update; it carries the
 * geography ids as CustomerDetails does, null until chosen.
 */
public class UpdatePostDataModel extends CustomerDetails {
}
