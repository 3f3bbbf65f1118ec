package com.hello.mj.common;

import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.hello.library.util.ToastUtils;
import com.hello.mj.R;
import com.hello.mj.data.model.HostAutoReplyBean;
import com.hello.mj.event.ReplyEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import unnamed.ResultCallback;
import unnamed.ServerApi;

/**
 * The "add a reply" chooser of the host's auto-reply screen: the host picks a text or a voice reply, writes or
 * records it, and it is uploaded as an automatic reply (type 1) or a hello text (type 2). A reply the server
 * took posts ReplyEvent, which makes the reply lists and the tab counts reload.
 */
public class ReplyPopup {

    /** Automatic reply (the first tab). */
    public static final int TYPE_AUTO_REPLY = 1;
    /** Hello text (the second tab). */
    public static final int TYPE_HELLO = 2;

    private Context context;
    private int type = TYPE_AUTO_REPLY;
    private long recordStart;
    private String recordPath;

    /**
     * The context the dialogs are shown in; must be an activity.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Which kind of reply is added: 1 automatic reply (the default), 2 hello text.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Shows the text-or-voice chooser; nothing happens before setContext.
     */
    public void show() {
        if (context == null) {
            return;
        }
        String[] choices = {context.getString(R.string.reply_popup_text), context.getString(R.string.reply_popup_voice)};
        new AlertDialog.Builder(context)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            showTextInput();
                        } else {
                            showRecorder();
                        }
                    }
                })
                .show();
    }

    /**
     * Asks for the reply text and uploads it; an empty text is not sent.
     */
    private void showTextInput() {
        final EditText input = new EditText(context);
        input.setHint(R.string.reply_popup_hint);
        new AlertDialog.Builder(context)
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.reply_popup_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        if (!TextUtils.isEmpty(text)) {
                            ServerApi.saveHostAutoReply(String.valueOf(type), text, uploadCallback());
                        }
                    }
                })
                .show();
    }

    /**
     * Records a voice reply while the dialog is open: recording starts with the dialog, "send" stops and uploads
     * it with its length in seconds, "cancel" stops and drops it.
     */
    private void showRecorder() {
        File dir = StorageUtils.getCacheDirectory(context, "reply");
        dir.mkdirs();
        recordPath = new File(dir, "reply_" + System.currentTimeMillis() + ".aac").getAbsolutePath();
        recordStart = SystemClock.elapsedRealtime();
        VoicePlayer.getInstance().startRecording(recordPath);
        new AlertDialog.Builder(context)
                .setMessage(R.string.reply_popup_recording)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopRecorder();
                        new File(recordPath).delete();
                    }
                })
                .setPositiveButton(R.string.reply_popup_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopRecorder();
                        long seconds = Math.max(1, (SystemClock.elapsedRealtime() - recordStart + 500) / 1000);
                        File file = new File(recordPath);
                        if (file.exists() && file.length() > 0) {
                            ServerApi.uploadReplyAudio(String.valueOf(type), String.valueOf(seconds), file, uploadCallback());
                        } else {
                            ToastUtils.showShort(R.string.upload_fail);
                        }
                    }
                })
                .show();
    }

    private void stopRecorder() {
        VoicePlayer.getInstance().stopRecording();
        VoicePlayer.getInstance().releaseRecorder();
    }

    /**
     * Posts ReplyEvent when the server took the reply, else says the upload failed.
     */
    private ResultCallback<HostAutoReplyBean> uploadCallback() {
        return new ResultCallback<HostAutoReplyBean>() {
            @Override
            public void onResult(HostAutoReplyBean result, boolean flag) {
                if (result != null && "1".equals(result.getIsSucceed())) {
                    EventBus.getDefault().post(new ReplyEvent());
                } else {
                    ToastUtils.showShort(R.string.upload_fail);
                }
            }

            @Override
            public void onError(String message, boolean flag) {
                ToastUtils.showShort(R.string.upload_fail);
            }
        };
    }
}
