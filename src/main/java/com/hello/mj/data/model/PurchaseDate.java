/*
 * Holds one store purchase as seven text fields: transaction id, pay time, package name, reply
 * type, service id, product id and purchase token. They are set and read through plain accessors.
 * Nothing here validates, orders or deduplicates purchases, and each field reads null until set.
 */
package com.hello.mj.data.model;

/**
 * A store purchase kept until the server has taken it, so it can be sent again.
 */
public class PurchaseDate {

    private String transactionId;

    /**
     * Pay time kept as text; nothing here parses it, so its format is whatever the setter got.
     */
    private String payTime;

    private String packageName;

    private String replyType;

    /**
     * Shares its name with the field in ReplyDict; nothing in either class links the two.
     */
    private String serviceId;

    private String productId;

    private String purchaseToken;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getReplyType() {
        return replyType;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
