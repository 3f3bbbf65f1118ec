package com.hello.mj.ui.chat;

import android.os.Message;

import unnamed.BaseView;

/**
 * Chat接口
 */

public interface ChatContract {
    /**
     * Methods the chat screen implements on top of BaseView. getAdapter hands out the
     * ChatMessageAdapter that holds the message list.
     */
    interface View2 extends BaseView {

        void scrollToBottom();
        void refreshList();
        void setUnreadCount(int count);
        void showTypingState(int state, int nTime);
        void setItemSelected(int selected, boolean isSelected);
        void updateMessageState(long displayCount, int state);
        void handleMessage2(Message msg);

        String getInputText();


        void showToast(String s);
        void showLoading();
        void showError(String msg);

        ChatMessageAdapter getAdapter();

        void dismissRecordPopup();
        void showSnackBar(String message);
        void onRecordResult(boolean success, String path);
        void showRecordButton();

    }
}
