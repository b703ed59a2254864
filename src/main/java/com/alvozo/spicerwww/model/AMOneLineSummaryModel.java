/*
 * Mutable holder for one summary row: a name, an id and five further values, all kept as strings
 * with plain getters and setters that store and return them unchanged. There is no constructor
 * logic or validation, so every field reads as null until its setter is called.
 */
package com.alvozo.spicerwww.model;

public class AMOneLineSummaryModel {
    private String AMName;
    private String AMID;
    /**
     * Held as text, so any caller doing arithmetic on it must parse it first and handle null or
     * non-numeric content itself.
     */
    private String TotalOutstanding;
    private String Current;
    private String OD_UPTO_30;
    private String OD_LESS_30;
    /**
     * OD_LESS_30 and OD_LESSS_60 are distinct fields, each with its own accessors.
     */
    private String OD_LESSS_60;

    public String getAMName() {
        return AMName;
    }

    public void setAMName(String AMName) {
        this.AMName = AMName;
    }

    public String getAMID() {
        return AMID;
    }

    public void setAMID(String AMID) {
        this.AMID = AMID;
    }

    public String getTotalOutstanding() {
        return TotalOutstanding;
    }

    public void setTotalOutstanding(String totalOutstanding) {
        TotalOutstanding = totalOutstanding;
    }

    public String getCurrent() {
        return Current;
    }

    public void setCurrent(String current) {
        Current = current;
    }

    public String getOD_UPTO_30() {
        return OD_UPTO_30;
    }

    public void setOD_UPTO_30(String OD_UPTO_30) {
        this.OD_UPTO_30 = OD_UPTO_30;
    }

    public String getOD_LESS_30() {
        return OD_LESS_30;
    }

    public void setOD_LESS_30(String OD_LESS_30) {
        this.OD_LESS_30 = OD_LESS_30;
    }

    public String getOD_LESSS_60() {
        return OD_LESSS_60;
    }

    public void setOD_LESSS_60(String OD_LESSS_60) {
        this.OD_LESSS_60 = OD_LESSS_60;
    }
}
