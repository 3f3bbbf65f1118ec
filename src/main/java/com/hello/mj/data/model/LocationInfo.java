/*
 * Carries one device location as a mutable bean of text fields, filled through setters and read
 * back through getters. No method checks, parses or converts a value, so each field reads null
 * until it is set. The address runs from province down to street number, beside coordinates and
 * locale fields.
 */
package com.hello.mj.data.model;

/**
 * The device location as sent to the server.
 */
public class LocationInfo {

    /**
     * Full address as one string, held apart from the parts below; nothing here keeps it in step
     * with them.
     */
    private String addrStr;

    private String province;

    private String city;

    private String cityCode;

    private String district;

    private String street;

    private String streetNumber;

    /**
     * Latitude and longitude are kept as text, not numbers, so a value is carried as given with no
     * parsing or rounding.
     */
    private String latitude;

    private String longitude;

    /**
     * Locale values kept beside the address; nothing in this class ties them to the other fields.
     */
    private String language;

    private String country;

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
