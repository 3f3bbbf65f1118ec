/*
 * Holds one payment order record as plain fields with getters and setters and no link to
 * BaseModel. Most fields are boxed wrappers (Long, Integer, Byte, Short), so an unset value is
 * null rather than zero, while amount is a primitive double that defaults to 0.0. Every string
 * setter except setCurrencyTag trims surrounding whitespace and keeps null as null.
 */
package com.hello.mj.data.model;

public class PayOrderFlow {
    private Long guid;

    private String pid;

    private Long userId;

    /**
     * status is a Byte and payType a Short; unboxing either into a primitive while it is null
     * throws NullPointerException.
     */
    private Byte status;

    private Long serviceId;

    private Integer payChannelId;

    private String orderId;

    private String ip;

    private String payAccount;

    /**
     * Unlike the other fields, amount cannot be null: a record never given an amount reports 0.0.
     */
    private double amount;

    private String currencyTag;

    private Integer bankType;

    private Integer bankId;

    private String bankName;

    private Integer product;

    private Integer fromChannel;

    private String transactionId;

    private String payWay;

    private Short payType;

    private Long addTime;

    private Long clientTime;

    private Long recordTime;

    public String getCurrencyTag() {
        return currencyTag;
    }

    /**
     * Stores currencyTag exactly as given, without the trim the other string setters apply.
     */
    public void setCurrencyTag(String currencyTag) {
        this.currencyTag = currencyTag;
    }

    public Long getGuid() {
        return guid;
    }

    public void setGuid(Long guid) {
        this.guid = guid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        // Trims before storing, e.g. "  P100 " becomes "P100"; a string of only spaces becomes the
        // empty string, and null stays null without calling trim.
        this.pid = pid == null ? null : pid.trim();
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public Integer getPayChannelId() {
        return payChannelId;
    }

    public void setPayChannelId(Integer payChannelId) {
        this.payChannelId = payChannelId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        // Same trim rule as setPid, so getOrderId can differ from the raw input, and comparing it
        // with an untrimmed value fails.
        this.orderId = orderId == null ? null : orderId.trim();
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip == null ? null : ip.trim();
    }

    public String getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount == null ? null : payAccount.trim();
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Accepts any double, including negative or NaN values; no range check is applied.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Integer getBankType() {
        return bankType;
    }

    public void setBankType(Integer bankType) {
        this.bankType = bankType;
    }

    public Integer getBankId() {
        return bankId;
    }

    public void setBankId(Integer bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName == null ? null : bankName.trim();
    }

    public Integer getProduct() {
        return product;
    }

    public void setProduct(Integer product) {
        this.product = product;
    }

    public Integer getFromChannel() {
        return fromChannel;
    }

    public void setFromChannel(Integer fromChannel) {
        this.fromChannel = fromChannel;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId == null ? null : transactionId.trim();
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay == null ? null : payWay.trim();
    }

    public Short getPayType() {
        return payType;
    }

    public void setPayType(Short payType) {
        this.payType = payType;
    }

    public Long getAddTime() {
        return addTime;
    }

    /**
     * addTime, clientTime and recordTime are stored as the given Long values with no conversion
     * between them.
     */
    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public Long getClientTime() {
        return clientTime;
    }

    public void setClientTime(Long clientTime) {
        this.clientTime = clientTime;
    }

    public Long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(Long recordTime) {
        this.recordTime = recordTime;
    }
}
