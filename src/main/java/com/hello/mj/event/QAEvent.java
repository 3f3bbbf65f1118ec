/*
 * Bundles a QaMessage, a QaMsg, a user account string and a guid string into one object. All four
 * are assigned only in the constructor and read through getters, with no setters, so the
 * references stay fixed after creation. toString prints every field, wrapping the two string
 * values in single quotes.
 */
package com.hello.mj.event;

import com.hello.mj.data.model.QaMessage;
import com.hello.mj.data.model.QaMsg;

public class QAEvent {
    private QaMessage qaMessage;
    private String userAccount;
    private String guid;
    private QaMsg qaMsg;


    public QAEvent(QaMessage qaMessage, String userAccount, String guid, QaMsg qaMsg) {
        this.qaMessage = qaMessage;
        this.userAccount = userAccount;
        this.guid = guid;
        this.qaMsg = qaMsg;
    }

    public QaMessage getQaMessage() {
        return qaMessage;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getGuid() {
        return guid;
    }

    public QaMsg getQaMsg() {
        return qaMsg;
    }

    @Override
    public String toString() {
        return "QAEvent{" +
                "qaMessage=" + qaMessage +
                ", userAccount='" + userAccount + '\'' +
                ", guid='" + guid + '\'' +
                ", qaMsg=" + qaMsg +
                '}';
    }
}
