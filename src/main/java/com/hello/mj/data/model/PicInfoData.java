package com.hello.mj.data.model;

/**
 * JSON body of a gift chat message: its type and the gift.
 */
public class PicInfoData {

    private int type;

    private PicInfo data;

    /**
     * Used by Gson and by callers that fill the fields through the setters.
     */
    public PicInfoData() {
    }

    /**
     * Fills every field.
     */
    public PicInfoData(int type, PicInfo data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PicInfo getData() {
        return data;
    }

    public void setData(PicInfo data) {
        this.data = data;
    }
}
