package com.hello.mj.data.model;

/**
 * Answer of the photo upload call.
 */
public class UpLoadMyPhoto extends BaseModel {

    /**
     * The photo as stored by the server.
     */
    private UserPhoto userPhoto;

    public UserPhoto getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(UserPhoto userPhoto) {
        this.userPhoto = userPhoto;
    }
}
