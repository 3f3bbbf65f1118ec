/*
 * Fills 22 view fields of ChatActivity from the inflated layout by resource id and clears them
 * again in unbind. Each lookup requires the view to exist and to have the given class, so a layout
 * change that drops or retypes one of these ids makes the constructor fail. No listeners are
 * attached here, so unbind has only fields to reset.
 */
package com.hello.mj.ui.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.hello.library.widget.AutoSwipeRefreshLayout;
import com.hello.mj.R;
import com.hello.mj.view.ToolbarLayout;

import butterknife.internal.Utils;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; it is null afterwards, so a second unbind throws instead of
   * running twice.
   */
  private ChatActivity target;

  /**
   * The fields are assigned directly from this class, so they cannot be private in ChatActivity;
   * source is the view tree the ids are searched in.
   */
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    // Two separate RelativeLayouts are bound: chat_root to mRlRoot and chat_item_root to mRoot.
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.chat_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.chat_item_root, "field 'mRoot'", RelativeLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chat_refresh, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvSwitch = Utils.findRequiredViewAsType(source, R.id.chat_switch, "field 'mIvSwitch'", ImageView.class);
    target.btn_receive = Utils.findRequiredViewAsType(source, R.id.chat_activity_btn_receive, "field 'btn_receive'", Button.class);
    // Field and id names differ here: btn_qa_interrupt is bound to chat_activity_btn_wite_report,
    // so search by id, not by field name, when editing the layout.
    target.btn_qa_interrupt = Utils.findRequiredViewAsType(source, R.id.chat_activity_btn_wite_report, "field 'btn_qa_interrupt'", Button.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.chat_text_input, "field 'mEtInput'", EditText.class);
    target.mBtnVoiceSend = Utils.findRequiredViewAsType(source, R.id.chat_voice, "field 'mBtnVoiceSend'", Button.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.chat_send, "field 'mBtnSend'", Button.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.chat_more, "field 'mIvMore'", ImageView.class);
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.chat_more_container, "field 'mLlMore'", LinearLayout.class);
    target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.chat_album, "field 'mTvAlbum'", TextView.class);
    target.mTvCamera = Utils.findRequiredViewAsType(source, R.id.chat_camera, "field 'mTvCamera'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.chat_bottom, "field 'll_bottom'", LinearLayout.class);
    target.iv_send_gifts = Utils.findRequiredViewAsType(source, R.id.chat_activity_iv_send_gifts, "field 'iv_send_gifts'", ImageView.class);
    // The field named view holds a TextView, bound to chat_activity_bottom_view.
    target.view = Utils.findRequiredViewAsType(source, R.id.chat_activity_bottom_view, "field 'view'", TextView.class);
    // toolbarLayout is the app's own ToolbarLayout class; the cast fails if the layout declares a
    // different view type for toolbar_layout.
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
    target.chatIvPhoto = Utils.findRequiredViewAsType(source, R.id.chat_iv_photo, "field 'chatIvPhoto'", ImageView.class);
    target.chatIvVideo = Utils.findRequiredViewAsType(source, R.id.chat_iv_video, "field 'chatIvVideo'", ImageView.class);
    target.chatIvPhone = Utils.findRequiredViewAsType(source, R.id.chat_iv_phone, "field 'chatIvPhone'", ImageView.class);
    target.chatIvText = Utils.findRequiredViewAsType(source, R.id.chat_iv_text, "field 'chatIvText'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marked unbound first; then every field set in the constructor goes back to null, so the
    // activity no longer holds these views.
    this.target = null;

    target.mRlRoot = null;
    target.mRoot = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mIvSwitch = null;
    target.btn_receive = null;
    target.btn_qa_interrupt = null;
    target.mEtInput = null;
    target.mBtnVoiceSend = null;
    target.mBtnSend = null;
    target.mIvMore = null;
    target.mLlMore = null;
    target.mTvAlbum = null;
    target.mTvCamera = null;
    target.ll_bottom = null;
    target.iv_send_gifts = null;
    target.view = null;
    target.toolbarLayout = null;
    target.chatIvPhoto = null;
    target.chatIvVideo = null;
    target.chatIvPhone = null;
    target.chatIvText = null;
  }
}
