package com.hello.mj.data.model;

/**
 * A gift as carried inside a chat message.
 */
public class PicInfo {

    private String picId;

    private String picName;

    private String picPrice;

    /**
     * How many were sent.
     */
    private String picNum;

    /**
     * Icon URL.
     */
    private String picIcon;

    /**
     * Used by Gson and by callers that fill the fields through the setters.
     */
    public PicInfo() {
    }

    /**
     * Fills every field.
     */
    public PicInfo(String picId, String picName, String picPrice, String picNum, String picIcon) {
        this.picId = picId;
        this.picName = picName;
        this.picPrice = picPrice;
        this.picNum = picNum;
        this.picIcon = picIcon;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getPicPrice() {
        return picPrice;
    }

    public void setPicPrice(String picPrice) {
        this.picPrice = picPrice;
    }

    public String getPicNum() {
        return picNum;
    }

    public void setPicNum(String picNum) {
        this.picNum = picNum;
    }

    public String getPicIcon() {
        return picIcon;
    }

    public void setPicIcon(String picIcon) {
        this.picIcon = picIcon;
    }
}
