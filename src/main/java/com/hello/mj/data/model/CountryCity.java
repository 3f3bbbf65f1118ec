package com.hello.mj.data.model;

/**
 * Answer of the country/city call: the caller's country, looked up from its address, under the key
 * "data" ({"data":{"country":"Taiwan"}}).
 */
public class CountryCity extends BaseModel {

    private City data;

    public City getData() {
        return data;
    }

    public void setData(City data) {
        this.data = data;
    }

    /**
     * The country the server places the caller in.
     */
    public static class City {

        private String country;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }
    }
}
