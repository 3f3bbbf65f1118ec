/*
 * Holds a host's prices, income figures and sent-message totals as plain fields with getters and
 * setters, plus a toString that lists them for logging. Unlike the answer models it does not
 * extend BaseModel. No setter checks or converts its value, so whatever is set comes back
 * unchanged, and an unset field reads 0 or 0.0.
 */
package com.hello.mj.data.model;

/**
 * Host (anchor) data: prices, income and message counts.
 */
public class HostInfo {

    /**
     * Video call price per minute in diamonds.
     */
    private double price;

    /**
     * Income of all time.
     */
    private double totalIncome;

    /**
     * Income not yet paid out.
     */
    private float incomeBalance;

    /**
     * Income of this month.
     */
    private long monthlyIncome;

    /**
     * Voice call price per minute in diamonds.
     */
    private int audioPrice;

    /**
     * Rate from diamonds to cash.
     */
    private float balanceCash;

    /**
     * The three send totals are ints that stay 0 until set; each is stored on its own and nothing
     * here adds them up.
     */
    private int totalSendText;

    private int totalSendPhoto;

    private int totalSendVideo;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public float getIncomeBalance() {
        return incomeBalance;
    }

    public void setIncomeBalance(float incomeBalance) {
        this.incomeBalance = incomeBalance;
    }

    public long getMonthlyIncome() {
        return monthlyIncome;
    }

    /**
     * The setter takes a long while totalIncome is a double, so a caller holding a fractional
     * month figure has to convert it before passing it in.
     */
    public void setMonthlyIncome(long monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    public int getAudioPrice() {
        return audioPrice;
    }

    public void setAudioPrice(int audioPrice) {
        this.audioPrice = audioPrice;
    }

    public float getBalanceCash() {
        return balanceCash;
    }

    public void setBalanceCash(float balanceCash) {
        this.balanceCash = balanceCash;
    }

    public int getTotalSendText() {
        return totalSendText;
    }

    public void setTotalSendText(int totalSendText) {
        this.totalSendText = totalSendText;
    }

    public int getTotalSendPhoto() {
        return totalSendPhoto;
    }

    public void setTotalSendPhoto(int totalSendPhoto) {
        this.totalSendPhoto = totalSendPhoto;
    }

    public int getTotalSendVideo() {
        return totalSendVideo;
    }

    public void setTotalSendVideo(int totalSendVideo) {
        this.totalSendVideo = totalSendVideo;
    }

    /**
     * Lists every field; callers write it to the log.
     */
    @Override
    public String toString() {
        // Joins the primitives directly, so a fresh instance prints price=0.0, incomeBalance=0.0
        // and monthlyIncome=0; the float and double fields keep Java's default decimal text.
        return "HostInfo{" +
                "price=" + price +
                ", totalIncome=" + totalIncome +
                ", incomeBalance=" + incomeBalance +
                ", monthlyIncome=" + monthlyIncome +
                ", audioPrice=" + audioPrice +
                ", balanceCash=" + balanceCash +
                ", totalSendText=" + totalSendText +
                ", totalSendPhoto=" + totalSendPhoto +
                ", totalSendVideo=" + totalSendVideo +
                '}';
    }
}
