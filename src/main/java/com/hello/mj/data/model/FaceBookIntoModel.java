/*
 * Adds a single abTest string to BaseModel's isSucceed, with a plain getter and setter.
 */
package com.hello.mj.data.model;

public class FaceBookIntoModel extends BaseModel {
    private String abTest;

    public String getAbTest() {
        return abTest;
    }

    public void setAbTest(String abTest) {
        this.abTest = abTest;
    }
}
