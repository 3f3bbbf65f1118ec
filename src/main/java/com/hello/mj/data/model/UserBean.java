package com.hello.mj.data.model;

/**
 * The user's diamond wallet.
 */
public class UserBean {

    /**
     * Diamond balance.
     */
    private int counts;

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    /**
     * Lists every field; callers write it to the log.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "counts=" + counts +
                '}';
    }
}
