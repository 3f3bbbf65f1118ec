package com.im.room.net;

import com.hello.mj.data.model.PushInfo;

import java.util.List;

/**
 * The JSON envelope every IM answer carries ({@code isSucceed}, {@code msg}); it is also the
 * failure body of every request. GsonConverter fills it from the answer, or sets the HTTP code
 * and a message itself when the answer cannot be read.
 */
public class HttpEntity {

    /**
     * "1" means success; any other value is the error code, as a string.
     */
    private String isSucceed;
    private String msg;
    /**
     * Call pushes the poll delivers even when it reports a failure.
     */
    private List<PushInfo> oneToOneMsgList;

    public void setIsSucceed(String isSucceed) {
        this.isSucceed = isSucceed;
    }

    /**
     * Only the exact string "1" counts as success.
     */
    public boolean isSuccess() {
        return "1".equals(isSucceed);
    }

    /**
     * The status as a number (for example -31 for a block, or the HTTP code GsonConverter set);
     * 0 when it is missing or not numeric.
     */
    public int getCode() {
        try {
            return Integer.parseInt(isSucceed.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<PushInfo> getOneToOneMsgList() {
        return oneToOneMsgList;
    }

    @Override
    public String toString() {
        return "HttpEntity{" +
                "isSucceed='" + isSucceed + '\'' +
                ", msg='" + msg + '\'' +
                ", oneToOneMsgList=" + oneToOneMsgList +
                '}';
    }
}
