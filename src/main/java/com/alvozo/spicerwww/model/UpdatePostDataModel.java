package com.alvozo.spicerwww.model;

/**
 * The geography ids chosen on the customer details screen, sent with the update; null until
 * chosen.
 */
public class UpdatePostDataModel {
    private String CountryID;
    private String ZoneID;
    private String StateID;
    private String CityID;
    private String AreaID;

    public String getCountryID() {
        return CountryID;
    }

    public void setCountryID(String countryID) {
        CountryID = countryID;
    }

    public String getZoneID() {
        return ZoneID;
    }

    public void setZoneID(String zoneID) {
        ZoneID = zoneID;
    }

    public String getStateID() {
        return StateID;
    }

    public void setStateID(String stateID) {
        StateID = stateID;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public String getAreaID() {
        return AreaID;
    }

    public void setAreaID(String areaID) {
        AreaID = areaID;
    }
}
