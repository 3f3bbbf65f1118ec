package com.hello.mj.data.model;

/**
 * Extra profile data of a user.
 */
public class UserMend {

    /**
     * Height in cm, empty when unknown.
     */
    private String height;

    /**
     * Weight in kg, empty when unknown.
     */
    private String weight;

    /**
     * "1" offline, "2" online, "3" in a call.
     */
    private String isLogin;

    /**
     * Marital status key; "31" means secret.
     */
    private String relationshipId;

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getRelationshipId() {
        return relationshipId;
    }

    public void setRelationshipId(String relationshipId) {
        this.relationshipId = relationshipId;
    }
}
