package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hello.library.adapter.recyclerview.RefreshComRecyclerViewAdapter;
import com.hello.library.adapter.recyclerview.RefreshRecyclerViewHolder;
import com.hello.library.util.Util;
import com.hello.mj.R;
import com.hello.mj.common.VoicePlayer;
import com.hello.mj.data.model.BaseModel;
import com.hello.mj.data.model.THostAutoReply;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds auto-reply entries in a refreshable RecyclerView list as text or voice rows, with a review
 * label or a use-state icon, and defines the delete listener interface that both adapters and both
 * presenters use. convert casts each item and passes it to bindItem, which sets visibility and
 * attaches the play, select and delete handlers. Playback goes through the VoicePlayer singleton
 * while playSoundAnim animates the tapped icon via a shared static animation. Selecting a row
 * marks it in use on the server and then locally; deleting sends status "-1" and reports the
 * position through OnReplyDeleteListener.
 */
public class ReplyListAdapter extends RefreshComRecyclerViewAdapter {

    /**
     * Static and separate from AutoReplyListAdapter's field: it is shared by every row of every
     * ReplyListAdapter and is replaced on each play tap.
     */
    private static AnimationDrawable frameAnim;

    /**
     * Set through setDeleteListener; when it is null, the server delete still runs but no one is
     * told.
     */
    private OnReplyDeleteListener deleteListener;

    @Override
    public void convert(int position, RefreshRecyclerViewHolder holder, Object item) {
        // Every list item must be a THostAutoReply, or the cast throws ClassCastException.
        THostAutoReply replyItem = (THostAutoReply) item;
        bindItem(position, holder, replyItem);
    }

    public ReplyListAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }


    /**
     * Captured finals let the click handlers use this bind's position and item after the method
     * returns.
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
        // Only even positions get the main_line background from this branch.
        if (position % 2 == 0) {
            rlContent.setBackgroundResource(R.color.main_line);
        }
        if (item != null) {

            // contentType "1" means text content is shown; any other value shows the voice row and
            // passes getContent to the player.
            if (item.getContentType().equals("1")) {
                rlSound.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);
                text.setText(item.getContent());
            } else {
                rlSound.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                try {
                    // For an audioSecond of "4", the margins are 20 on the left and 40 on the
                    // right, and the label reads 4''. A value that is not a number is caught,
                    // leaving the margins and label unset.
                    int length = Integer.parseInt(item.getAudioSecond());
                    // -2 is LayoutParams.WRAP_CONTENT for both width and height.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                    params.setMargins(20, 0, length * 10, 0);
                    sound.setLayoutParams(params);
                    holder.setText(R.id.tv_reply_sound, item.getAudioSecond() + "''");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //显示v标 审核不使用
            if (item.getAuditStatus().equals("1")) {
                ivStateUse.setVisibility(View.VISIBLE);
                ivReview.setVisibility(View.GONE);
                // 选择使用状态 0：未使用 1：使用中
                if (item.getUseStatus().equals("1")) {
                    ivStateUse.setImageResource(R.drawable.auto_replay_seclet);
                } else if (item.getUseStatus().equals("0")) {
                    ivStateUse.setImageResource(R.drawable.auto_replay_un_seclet);
                }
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
                    // Puts the previous animation back on frame 0 and stops it before a new one is
                    // built.
                    if (frameAnim != null) {
                        frameAnim.selectDrawable(0);
                        frameAnim.stop();
                    }
                    // Ends any clip already playing before the new clip starts.
                    VoicePlayer.getInstance().release();
                    // Builds a fresh animation on this row's icon and stores it in the shared
                    // field.
                    playSoundAnim(soundIcon, mContext);
                    if (frameAnim != null) {
                        frameAnim.start();
                    }
                    VoicePlayer.getInstance().play(item.getContent(), new VoicePlayer.OnPlayListener() {
                        @Override
                        public void onFinished() {
                            // Stops the shared animation when the clip ends, which is the one
                            // built by the latest tap.
                            frameAnim.stop();
                        }
                    });

                }
            });
            // Runs for every audit status, so the icon image is set even while the icon is hidden
            // for review.
            if (item.getUseStatus().equals("1")) {
                ivStateUse.setImageResource(R.drawable.auto_replay_seclet);
            } else if (item.getUseStatus().equals("0")) {
                ivStateUse.setImageResource(R.drawable.auto_replay_un_seclet);
            }
            //选择 使用状态 0：未使用 1：使用中
            rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs at error level with the tag content on every row tap.
                    Log.e("content", "content");
                    // Tapping the row already marked "1" sends no request.
                    if (!item.getUseStatus().equals("1")) {
                        ServerApi.updateReplyUseStatus(item.getGuid(), "1", new ResultCallback<BaseModel>() {
                            @Override
                            public void onResult(BaseModel result, boolean isCache) {
                                handleUseStatusResult(result, isCache);
                            }

                            // Only the tapped position becomes "1": with three rows and position 0
                            // tapped, rows 1 and 2 become "0"; notifyDataSetChanged then rebinds
                            // every row.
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

                            // A failed selection changes nothing and shows no message.
                            @Override
                            public void onError(String errMsg, boolean isParseError) {
                            }
                        });
                    }
                }
            });
            //删除
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deletion is requested as a use-status update with the value "-1".
                    ServerApi.updateReplyUseStatus(item.getGuid(), "-1", new ResultCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel result, boolean isCache) {
                            handleDeleteResult(result, isCache);
                        }

                        public void handleDeleteResult(BaseModel result, boolean isCache) {
                            // The listener is called only when isSucceed is "1"; other values and
                            // errors leave the row in place.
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
     * Builds a three-frame animation from sound_wave_left1 to sound_wave_left3 with
     * Util.getFrameAnim, stores it in the static field and sets it on the given icon.
     */
    private void playSoundAnim(ImageView ivAnim, Context context) {
        List<Drawable> drawables = new ArrayList<>();
        drawables.add(context.getResources().getDrawable(R.drawable.sound_wave_left1));
        drawables.add(context.getResources().getDrawable(R.drawable.sound_wave_left2));
        drawables.add(context.getResources().getDrawable(R.drawable.sound_wave_left3));
        frameAnim = Util.getFrameAnim(drawables, true, 150);
        ivAnim.setImageDrawable(frameAnim);
    }


    public void setDeleteListener(OnReplyDeleteListener listener) {
        deleteListener = listener;
    }


    /**
     * Receives the bound row position once the server confirms a delete; the presenters use it to
     * remove that index from their stored lists.
     */
    public interface OnReplyDeleteListener {
        void onDelete(int position);
    }
}
