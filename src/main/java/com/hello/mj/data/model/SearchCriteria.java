/*
 * Holds the search filter as one country string and a list of spoken languages. The setter stores
 * the given list reference itself, so later changes to that list show through the getter.
 */
package com.hello.mj.data.model;

import java.util.List;

/**
 * The home search filter.
 */
public class SearchCriteria {

    private String country;

    private List<String> spokenLanguage;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public List<String> getSpokenLanguage() {
        return spokenLanguage;
    }

    public void setSpokenLanguage(List<String> spokenLanguage) {
        this.spokenLanguage = spokenLanguage;
    }
}
