/*
 * Holds a dealer's id and name as two strings with plain getters and setters; both start null and
 * nothing links or checks them.
 */
package com.alvozo.spicerwww.model;

public class DealerNameModel {
    private String dealerNameId;
    private String dealerName;

    public String getDealerNameId() {
        return dealerNameId;
    }

    public void setDealerNameId(String dealerNameId) {
        this.dealerNameId = dealerNameId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }
}
