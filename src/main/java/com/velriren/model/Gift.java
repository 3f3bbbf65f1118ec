package com.velriren.model;

import java.io.Serializable;

/**
 * One gift of the catalogue. Two gifts are equal when their ids are equal, so a list can be searched
 * with {@code new Gift(giftId)}. Serializable because the app caches the list on disk.
 */
public class Gift implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Id of the gift, e.g. "145" for the rose. */
    private String giftId;
    /** Name of the gift. */
    private String giftName;
    /** Address of the gift's icon. */
    private String giftUrl;
    /** Address of the gift's SVGA animation. */
    private String svgaUrl;
    /** English name. */
    private String english;
    /** Traditional Chinese name (the server's field name is spelt this way). */
    private String taditional;
    /** Price in diamonds. */
    private int price;
    /** Whether the gift is selected in the gift panel; UI state only, not sent or stored. */
    private transient boolean selected;

    /**
     * @param giftId id of the gift
     */
    public Gift(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public String getEnglish() {
        return english;
    }

    public String getTaditional() {
        return taditional;
    }

    public int getPrice() {
        return price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Gifts are equal when their ids are equal. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Gift)) {
            return false;
        }
        String otherId = ((Gift) o).giftId;
        return giftId == null ? otherId == null : giftId.equals(otherId);
    }

    @Override
    public int hashCode() {
        return giftId == null ? 0 : giftId.hashCode();
    }

    @Override
    public String toString() {
        return "Gift{giftId='" + giftId + "', giftName='" + giftName + "', price=" + price + "}";
    }
}
