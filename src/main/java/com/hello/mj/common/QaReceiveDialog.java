/*
 * Shows a bottom popup listing the answer choices for a received Q&A question and handles the
 * user's pick. show fills the popup. The first answer tapped closes it, clears the Q&A interrupt
 * flag for the peer, submits the answer to the server through sendQaMessage and sends it to the
 * peer through sendAnswerMessage. The latest popup is kept in a static field so that dismiss can
 * close it from elsewhere.
 */
package com.hello.mj.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.library.adapter.RecyclerViewHolder;
import com.hello.library.util.LogUtils;
import com.hello.mj.R;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.customload.AnswerAdapter;
import com.hello.mj.data.model.BaseModel;
import com.hello.mj.data.model.QaAnswer;
import com.hello.mj.data.model.QaMessage;
import com.hello.mj.data.model.QaMsg;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.ChatInterruptQaEvent;
import com.hello.mj.event.ChatQAInterruptEvent;
import com.hello.mj.event.MessageArrive;
import com.im.room.model.SendMessageParam;

import org.greenrobot.eventbus.EventBus;

import unnamed.LocaleTranslator;
import unnamed.ResultCallback;
import unnamed.ServerApi;

public class QaReceiveDialog {
    private static final String tag = "e";
    /**
     * Overwritten by each show call; both dismiss and the item click handler close whichever popup
     * was created last.
     */
    private static PopupWindow popupWindow;

    public static void show(final Context context, final QaMessage qaMessage, final String account, final String remoteUid, final String avatar, final String nickName, final QaMsg msg, View menuView) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_qa_receive, null);
        layout.setFocusable(false);
        // A one-element array lets the anonymous listener flip the flag, so only the first tap on
        // an answer is acted on, even if more taps arrive before the popup closes.
        final boolean[] mClick = {true};
        layout.setFocusableInTouchMode(false);
        // Created focusable, then set non-focusable before showing, so the popup is displayed
        // without focus.
        popupWindow = new PopupWindow(layout,   //设置布局View
                RelativeLayout.LayoutParams.MATCH_PARENT,   //设置弹框宽度
                RelativeLayout.LayoutParams.WRAP_CONTENT,   //设置弹框高度
                true);     //可获取焦点

        TextView queston = layout.findViewById(R.id.dialog_qa_receive_tv_question);
        RecyclerView rlCommentList = layout.findViewById(R.id.dialog_qa_receive_recyclerview);
        rlCommentList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final AnswerAdapter answerAdapter = new AnswerAdapter(context, R.layout.qa_question_item);
        answerAdapter.bind(qaMessage.getAnswers());
        String question = qaMessage.getQuestionContent();
        // When the question view reports a visible cursor, ChatInterruptQaEvent is posted before
        // the popup appears.
        if (queston.isCursorVisible()) {
            EventBus.getDefault().post(new ChatInterruptQaEvent());
        }
        // Questions containing ".mp3" hide the text row and show only the answers; others show the
        // translated question. getQuestionContent must not be null here.
        if (question.contains(".mp3")) {
            queston.setVisibility(View.GONE);
        } else {
            queston.setText(LocaleTranslator.translate(qaMessage.getQuestionContent()));
        }
        rlCommentList.setAdapter(answerAdapter);
        /**
         * adapter监听点击事件
         */
        answerAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, RecyclerViewHolder holder) {
                if (mClick[0]) {
                    mClick[0] = false;
                    popupWindow.dismiss();
                    // The interrupt flag is cleared and ChatQAInterruptEvent is posted before the
                    // answer is looked up, so both happen even when the position yields no answer.
                    UserPreference.setQAInterrupt(remoteUid, false);
                    EventBus.getDefault().post(new ChatQAInterruptEvent(remoteUid));
                    QaAnswer qaAnswer = (QaAnswer) answerAdapter.getItemByPosition(pos);
                    if (qaAnswer != null) {
                        sendQaMessage(qaAnswer.getAnswerId(), qaAnswer.getAnswer(), remoteUid);
                        sendAnswerMessage(account, qaAnswer.getAnswer(), remoteUid, avatar, nickName, msg);
                    }
                }

            }
        });
        popupWindow.setFocusable(false);
        popupWindow.showAtLocation(menuView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 关闭问题列表弹框
     */
    public static void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 提交QA回答
     */
    private static void sendQaMessage(final String answerId, final String answerText, final String remoteUid) {
        ServerApi.submitAnswer(answerId, answerText, remoteUid, new ResultCallback<BaseModel>() {

            @Override
            public void onResult(BaseModel baseModel, boolean isCache) {
                handleSubmitResult(baseModel, isCache);
            }

            public void handleSubmitResult(final BaseModel model, final boolean isCache) {

                // Logs the server's success flag under tag "e"; onError does nothing.
                LogUtils.e(tag, "QA消息发送成功：" + model.getIsSucceed());

            }

            @Override
            public void onError(String error, boolean isConnected) {

            }
        });
    }

    /**
     * 发送QA的回答消息
     */
    private static void sendAnswerMessage(final String account, String answerText, final String remoteUid, final String avatar, final String nickName, final QaMsg msg) {
        // The IM message carries the trimmed answer, while the tag-match request below sends the
        // untrimmed text.
        SendMessageParam sendMessageParam = new SendMessageParam(remoteUid, account, nickName, avatar, UserPreference.getId(), answerText.trim(), 1);
        BaseApplication.imManager.sendOfflineMessage(sendMessageParam);
        // After sending, the original Q&A message is marked read and MessageArrive is posted for
        // the peer, all before the server request starts.
        BaseApplication.imManager.setQAMessageStatusRead(msg.getMsgId());
        EventBus.getDefault().post(new MessageArrive(remoteUid));

        ServerApi.sendTagMatchWithContent(UserPreference.getId(), account, "50", "0", answerText, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel model, boolean isCache) {
                handleResult(model, isCache);
            }

            public void handleResult(BaseModel model, boolean isCache) {
            }

            @Override
            public void onError(String error, boolean isConnected) {

            }
        });
    }
}
