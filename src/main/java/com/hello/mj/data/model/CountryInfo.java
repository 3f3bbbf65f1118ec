/*
 * Wraps a TDicCountry list on BaseModel; the field is named countrys but the constructor and
 * accessors use country, storing the list reference as given.
 */
package com.hello.mj.data.model;

import java.util.List;

public class CountryInfo extends BaseModel {

    private List<TDicCountry> countrys;

    public CountryInfo() {
    }

    public CountryInfo(List<TDicCountry> country) {
        this.countrys = country;
    }

    public List<TDicCountry> getCountry() {
        return countrys;
    }

    public void setCountry(List<TDicCountry> country) {
        this.countrys = country;
    }
}
