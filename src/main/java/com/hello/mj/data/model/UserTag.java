package com.hello.mj.data.model;

/**
 * One personality tag of a user.
 */
public class UserTag {

    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
