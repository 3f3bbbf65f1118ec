/*
 * Binds auto-reply entries in a refreshable RecyclerView list, showing each one either as text or
 * as a voice clip along with its review and use state, and wires three click actions per row.
 * convert casts each item and hands it to bindItem, which sets visibility and attaches the
 * listeners. A tap on the voice area rebuilds the shared frame animation through playSoundAnim and
 * plays the clip through the VoicePlayer singleton. A tap on the row asks the server to mark it in
 * use and, on success, marks only that position in use across the adapter's data list; a delete
 * tap sends status "-1" and, when the server reports success, passes the position to the listener
 * set by setDeleteListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hello.library.adapter.recyclerview.RefreshComRecyclerViewAdapter;
import com.hello.library.adapter.recyclerview.RefreshRecyclerViewHolder;
import com.hello.library.util.ToastUtils;
import com.hello.library.util.Util;
import com.hello.mj.R;
import com.hello.mj.common.VoicePlayer;
import com.hello.mj.data.model.BaseModel;
import com.hello.mj.data.model.THostAutoReply;

import java.util.ArrayList;
import java.util.List;

public class AutoReplyListAdapter extends RefreshComRecyclerViewAdapter {

    /**
     * Static, so one animation is shared by every row and every instance of this class; each play
     * tap stops the previous one before replacing it, so only the most recently tapped icon
     * animates.
     */
    private static AnimationDrawable frameAnim;

    /**
     * Declared with ReplyListAdapter's listener type, so the same interface serves both adapters;
     * it receives the row position after a successful server delete.
     */
    private ReplyListAdapter.OnReplyDeleteListener deleteListener;

    @Override
    public void convert(int position, RefreshRecyclerViewHolder holder, Object item) {
        // The cast assumes every item in the list is a THostAutoReply; any other type throws
        // ClassCastException here.
        THostAutoReply replyItem = (THostAutoReply) item;
        bindItem(position, holder, replyItem);
    }

    public AutoReplyListAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }


    /**
     * Views are looked up on each bind, and position and item are captured as finals, so the click
     * handlers act on the values from the bind that created them.
     */
    public void bindItem(final int position, RefreshRecyclerViewHolder holder, final THostAutoReply item) {
        final ImageView soundIcon = holder.getView(R.id.iv_reply_sound);
        final TextView text = holder.getView(R.id.tv_reply_text);
        final TextView sound = holder.getView(R.id.tv_reply_sound);
        final TextView tvDel = holder.getView(R.id.item_del_text);
        final ImageView ivStateUse = holder.getView(R.id.iv_state_selected);
        final TextView ivReview = holder.getView(R.id.iv_under_review);
        RelativeLayout rlSound = holder.getView(R.id.rl_sound);
        RelativeLayout rlContent = holder.getView(R.id.rl_content);
        // Even positions (0, 2, 4...) get the main_line background; this branch sets nothing for
        // odd positions.
        if (position % 2 == 0) {
            rlContent.setBackgroundResource(R.color.main_line);
        }
        if (item != null) {

            // A contentType of "1" shows the text view with the content; any other value shows the
            // sound row, and getContent is then handed to VoicePlayer as the clip to play.
            if (item.getContentType().equals("1")) {
                rlSound.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);
                text.setText(item.getContent());
            } else {
                rlSound.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                try {
                    // The bubble grows with the duration: an audioSecond of "6" gives a left
                    // margin of 25 and a right margin of 60 pixels, and the label reads 6''. A
                    // non-numeric value throws NumberFormatException, which is caught, so neither
                    // the margins nor the label are set.
                    int length = Integer.parseInt(item.getAudioSecond());
                    // -2 is LayoutParams.WRAP_CONTENT, used for both width and height.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                    params.setMargins(25, 0, length * 10, 0);
                    sound.setLayoutParams(params);
                    holder.setText(R.id.tv_reply_sound, item.getAudioSecond() + "''");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //显示v标 审核使用
            if (item.getAuditStatus().equals("1")) {
                ivStateUse.setVisibility(View.VISIBLE);
                ivReview.setVisibility(View.GONE);
            } else if (item.getAuditStatus().equals("0")) {
                ivStateUse.setVisibility(View.GONE);
                ivReview.setVisibility(View.VISIBLE);
            } else if (item.getAuditStatus().equals("-1")) {
                ivStateUse.setVisibility(View.GONE);
                ivReview.setVisibility(View.VISIBLE);
            }

            //播放
            rlSound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returning to frame 0 before stopping leaves the previously tapped icon on
                    // its first frame instead of mid-wave.
                    if (frameAnim != null) {
                        frameAnim.selectDrawable(0);
                        frameAnim.stop();
                    }
                    // Releasing the player first ends any clip still playing before the new one
                    // starts.
                    VoicePlayer.getInstance().release();
                    // Replaces frameAnim with a new animation drawn on this row's icon, so the
                    // start below runs on the new one.
                    playSoundAnim(soundIcon, mContext);
                    if (frameAnim != null) {
                        frameAnim.start();
                    }
                    VoicePlayer.getInstance().play(item.getContent(), new VoicePlayer.OnPlayListener() {
                        @Override
                        public void onFinished() {
                            // Stops whatever frameAnim holds when playback ends, which is the
                            // animation built by the latest tap.
                            frameAnim.stop();
                        }
                    });

                }
            });
            //选择 使用状态 0：未使用 1：使用中
            rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row already marked "1" ignores the tap, so no request is sent for the
                    // current selection.
                    if (!item.getUseStatus().equals("1")) {
                        ServerApi.updateReplyUseStatus(item.getGuid(), "1", new ResultCallback<BaseModel>() {
                            @Override
                            public void onResult(BaseModel result, boolean isCache) {
                                handleUseStatusResult(result, isCache);
                            }

                            // Makes the selection exclusive: with four rows and position 2 tapped,
                            // rows 0, 1 and 3 become "0" and row 2 becomes "1", then the whole
                            // list is redrawn; result and isCache are not read.
                            public void handleUseStatusResult(BaseModel result, boolean isCache) {
                                for (int i = 0; i < mDataList.size(); i++) {
                                    if (position == i) {
                                        ((THostAutoReply) mDataList.get(i)).setUseStatus("1");
                                    } else {
                                        ((THostAutoReply) mDataList.get(i)).setUseStatus("0");
                                    }
                                }
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onError(String errMsg, boolean isParseError) {
                                // Falls back to the request_faile string when the error arrives
                                // without a message.
                                ToastUtils.showShort(TextUtils.isEmpty(errMsg) ? mContext.getString(R.string.request_faile) : errMsg);
                            }
                        });
                    }
                }
            });
            // Use status only chooses which image the state icon shows; whether the icon is
            // visible was decided by the audit branch above.
            if (item.getUseStatus().equals("1")) {
                ivStateUse.setImageResource(R.drawable.auto_replay_seclet);
            } else if (item.getUseStatus().equals("0")) {
                ivStateUse.setImageResource(R.drawable.auto_replay_un_seclet);
            }

            //删除
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deletion is sent as a use-status update with the value "-1".
                    ServerApi.updateReplyUseStatus(item.getGuid(), "-1", new ResultCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel result, boolean isCache) {
                            handleDeleteResult(result, isCache);
                        }

                        public void handleDeleteResult(BaseModel result, boolean isCache) {
                            // Only an isSucceed of "1" notifies the listener; any other value, and
                            // onError, leave the row where it is.
                            if (result.getIsSucceed().equals("1")) {
                                if (deleteListener != null) {
                                    deleteListener.onDelete(position);
                                }
                            }
                        }

                        @Override
                        public void onError(String errMsg, boolean isParseError) {

                        }
                    });

                }
            });
        }
    }


    /**
     * Builds a three-frame animation from sound_wave_left1 to sound_wave_left3 via
     * Util.getFrameAnim, stores it in the shared field and sets it as the icon's drawable.
     */
    private void playSoundAnim(ImageView ivAnim, Context context) {
        List<Drawable> drawables = new ArrayList<>();
        drawables.add(context.getResources().getDrawable(R.drawable.sound_wave_left1));
        drawables.add(context.getResources().getDrawable(R.drawable.sound_wave_left2));
        drawables.add(context.getResources().getDrawable(R.drawable.sound_wave_left3));
        frameAnim = Util.getFrameAnim(drawables, true, 150);
        ivAnim.setImageDrawable(frameAnim);
    }


    /**
     * Passing null stops delete callbacks, but the server request on a delete tap is still sent.
     */
    public void setDeleteListener(ReplyListAdapter.OnReplyDeleteListener listener) {
        deleteListener = listener;
    }
}
