/*
 * Describes one package on sale as a mutable bean: a service id, a name, two description lines, a
 * price with its currency tag, a validity flag, the store product id, and the VIP days and
 * diamonds it grants. Price and validity are text. The two amounts are primitive ints that read 0
 * until set. ReplyWay carries lists of these.
 */
package com.hello.mj.data.model;

/**
 * One package on sale (diamonds or VIP).
 */
public class ReplyDict {

    private String serviceId;

    private String serviceName;

    private String serviceDesc;

    /**
     * Second description line, independent of serviceDesc; either reads null until it is set.
     */
    private String serviceDescTwo;

    /**
     * Price is text, not a number; nothing here parses it, so any format or rounding is kept as
     * received.
     */
    private String price;

    /**
     * Kept apart from price; nothing here joins the two for display.
     */
    private String currencyTag;

    /**
     * Validity is a text value, not a boolean; no method here reads or checks it.
     */
    private String isvalid;

    /**
     * Product id in the store.
     */
    private String storeProductId;

    /**
     * VIP days the package gives.
     */
    private int dayNumber;

    /**
     * Diamonds the package gives.
     */
    private int beanNumber;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public String getServiceDescTwo() {
        return serviceDescTwo;
    }

    public void setServiceDescTwo(String serviceDescTwo) {
        this.serviceDescTwo = serviceDescTwo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrencyTag() {
        return currencyTag;
    }

    public void setCurrencyTag(String currencyTag) {
        this.currencyTag = currencyTag;
    }

    public String getIsvalid() {
        return isvalid;
    }

    public void setIsvalid(String isvalid) {
        this.isvalid = isvalid;
    }

    public String getStoreProductId() {
        return storeProductId;
    }

    public void setStoreProductId(String storeProductId) {
        this.storeProductId = storeProductId;
    }

    /**
     * Reads 0 when unset, so a package with no days and one whose day count was never filled look
     * the same here.
     */
    public int getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public int getBeanNumber() {
        return beanNumber;
    }

    public void setBeanNumber(int beanNumber) {
        this.beanNumber = beanNumber;
    }
}
