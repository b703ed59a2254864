/*
 * Plain holder that FetchingdataParser fills field by field from one NewDataSet row, and that
 * ExternalCutomerMasterAdapter reads. No setter checks anything, so each field holds whatever
 * text, or null, the answer carried. Two value fields are doubles, parsed by the parser; all the
 * others stay as text.
 */
package com.alvozo.spicerwww.model;

/**
 * One customer of an area manager as the customer search lists it.
 */
public class ExternalCustomerMaster {
    /**
     * From the row's "Customer" column; the adapter shows it on the first line.
     */
    private String customer;
    private String mobileNo;
    private String address;
    private String city;
    private String area;
    private String email;
    /**
     * Kept as the text received; it is not parsed as a date.
     */
    private String birthday;
    private String category;
    private String avgcallsperyear;
    /**
     * Kept as the text received, like birthday.
     */
    private String lastcalldate;
    /**
     * From the "CustValuePMAvg" column, parsed as a double; 0.0 until it is set.
     */
    private double custvaluepermaonthavg;
    /**
     * From the "CustValueTM" column, parsed as a double; 0.0 until it is set.
     */
    private double custvalueTM;
    private String status;

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAvgcallsperyear() {
        return avgcallsperyear;
    }

    public void setAvgcallsperyear(String avgcallsperyear) {
        this.avgcallsperyear = avgcallsperyear;
    }

    public String getLastcalldate() {
        return lastcalldate;
    }

    public void setLastcalldate(String lastcalldate) {
        this.lastcalldate = lastcalldate;
    }

    public double getCustvaluepermaonthavg() {
        return custvaluepermaonthavg;
    }

    public void setCustvaluepermaonthavg(double custvaluepermaonthavg) {
        this.custvaluepermaonthavg = custvaluepermaonthavg;
    }

    public double getCustvalueTM() {
        return custvalueTM;
    }

    public void setCustvalueTM(double custvalueTM) {
        this.custvalueTM = custvalueTM;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
