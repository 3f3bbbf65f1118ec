package com.hello.mj.data.model;

/**
 * Answer of the country/city call: wraps the country list under the key "data".
 */
public class CountryCity extends BaseModel {

    /**
     * The country list; its getCountry() gives the entries.
     */
    private CountryInfo data;

    public CountryInfo getData() {
        return data;
    }

    public void setData(CountryInfo data) {
        this.data = data;
    }
}
