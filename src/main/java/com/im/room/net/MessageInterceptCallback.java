/*
 * Receives either the intercept result bean or an error code with message.
 */
package com.im.room.net;

import com.im.room.model.MessageInterceptBean;

public interface MessageInterceptCallback {
    // 消息拦截
    void onSuccess(MessageInterceptBean msgbean);

    void onFailure(int iretCode, String sretMessage);
}
