/*
 * Declares the view side of the chat screen as an interface nested in ChatContract.
 */
package com.hello.mj.ui.chat;

import android.os.Message;

import unnamed.BaseView;

/**
 * Chat接口
 */

public interface ChatContract {
    /**
     * Covers list refresh and scrolling, recording and typing indicators, the input bar,
     * Message-based timed ticks, toasts, dialogs and the snack bar, plus access to the list
     * adapter.
     */
    interface View2 extends BaseView {

        void stopRefreshing();
        void scrollToBottom();
        void showRecordPopup(int state);
        void showTypingState(int state, int nTime);
        void updateInputBar(int messageCount, boolean firstHasQa);
        void sendTickDelayed(long delay, int what);
        void sendTickMessage(Message msg);

        String getInputText();


        void showToast(String s);
        void showInterceptDialog();
        void showVipDialog(String msg);

        ChatMessageAdapter getAdapter();

        void dismissRecordPopup();
        void showSnackBar(String message);
        void onRecordResult(boolean success, String path);
        void clearInput();

    }
}
