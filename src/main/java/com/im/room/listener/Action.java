package com.im.room.listener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means the annotation itself is discarded at compile time. Only the constant
 * action strings below remain usable.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Action {
    String ACTION_RECEIVE_ONE_TO_ONE_MESSAGE = "com.github.opensource.im.intent.ReceiveOneToOneMessage";
    String ACTION_RECEIVE_NEW_MESSAGE = "com.github.opensource.im.intent.ReceiveNewMessage";
    String ACTION_MESSAGE_SEND_SUCCESS = "com.github.opensource.im.intent.MessageSendSuccess";
    String ACTION_MESSAGE_SEND_FAILURE = "com.github.opensource.im.intent.MessageSendFailure";
    String ACTION_CONVERSATION_LIST_UPDATE = "com.github.opensource.im.intent.ConversationListUpdate";
    String ACTION_RECEIVE_USER_STATUS = "com.github.opensource.im.intent.ReceiveUserStatusMessage";
}
