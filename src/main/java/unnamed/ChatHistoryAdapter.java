/*
 * Binds each chat-history row from a MsgBox: avatar, name, a one-line preview of the last message,
 * an unread badge and a relative send time. CommonRecyclerViewAdapter calls convert for each row,
 * which casts the item and passes it to bindChatItem. The admin sender takes its name from a
 * string resource and its avatar from DataPreference's system icon, which the same bind first
 * overwrites with that row's avatar. Other senders show their translated nickname and their own
 * avatar, with a random circle icon as placeholder.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hello.library.adapter.CommonRecyclerViewAdapter;
import com.hello.library.adapter.RecyclerViewHolder;
import com.hello.library.image.CropCircleTransformation;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.mj.R;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.common.TimeUtils2;
import com.hello.mj.data.preference.DataPreference;
import com.hello.mj.data.preference.UserPreference;
import com.im.room.database.model.MsgBox;

public class ChatHistoryAdapter extends CommonRecyclerViewAdapter {

    public ChatHistoryAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Every item in this adapter must be a MsgBox; any other type fails the cast.
     */
    @Override
    public void convert(Object customData, int position, RecyclerViewHolder holder) {
        bindChatItem((MsgBox) customData, position, holder);
    }


    public void bindChatItem(final MsgBox item, int position, RecyclerViewHolder holder) {
        // Rows with no item or no sender uid return before any view is set, so the holder keeps
        // what it showed before.
        if (item == null || TextUtils.isEmpty(item.getFromUid()))
            return;
        ImageView chatAvatar = holder.getView(R.id.item_chat_history_avatar);
        TextView chatName = holder.getView(R.id.item_chat_history_nickname);
        TextView chatMsg = holder.getView(R.id.item_chat_history_message);
        TextView chatTime = holder.getView(R.id.item_chat_is_tv_time);
        TextView chatId = holder.getView(R.id.item_chat_history_tv_msgnum);
        // Stays 0 unless the unread count is nonzero; a negative count gets through here but is
        // hidden by the num > 0 test below.
        int num = 0;
        if (item.getUnReadMsgCount() != 0)
            num = item.getUnReadMsgCount();
        if (item.getFromUid().equals("10000")) {//admin
            holder.setText(R.id.item_chat_history_nickname, mContext.getString(R.string.kefu_desc));
            // Saves this row's avatar as the system icon before loading it, so later rows with an
            // empty avatar take this value at the fallback below.
            DataPreference.setSystemIcon(item.getFromAvatar());
            ImageLoaderUtil.getInstance().loadImage(mContext,
                    new ImageLoader.Builder()
                            .url(DataPreference.getSystemIcon())
                            .transform(new CropCircleTransformation(mContext))
                            .placeHolder(R.drawable.chat_admin)
                            .error(R.drawable.chat_admin)
                            .imageView(chatAvatar)
                            .build());

        } else {
            chatName.setText(LocaleTranslator.translate(item.getFromNickName()));
            ImageLoaderUtil.getInstance().loadImage(mContext,
                    new ImageLoader.Builder()
                            .url(item.getFromAvatar())
                            .transform(new CropCircleTransformation(mContext))
                            .placeHolder(CommonUtils.getRandomCircleIcon())
                            .error(CommonUtils.getRandomCircleIcon())
                            .imageView(chatAvatar)
                            .build());
        }

        // Runs after the avatar load, so it does not change this bind's image; it only fills the
        // MsgBox field for later reads.
        if (TextUtils.isEmpty(item.getFromAvatar())){
            item.setFromAvatar(DataPreference.getSystemIcon());
        }

        // The checks run in order and the first match wins: content containing picIcon shows the
        // gift label even when baseType is 3, and extendType 19 wins over baseType 2. Only when
        // none match and getKxlj2 is not 1 is the translated content itself shown.
        if (!TextUtils.isEmpty(item.getContent()) &&
                item.getContent().contains("picIcon")) {
            chatMsg.setText(mContext.getResources().getString(R.string.gift));
        }else if (item.getExtendType() == 19){
            chatMsg.setText(mContext.getString(R.string.voice));
        }else if (item.getBaseType() == 3) {
            chatMsg.setText(mContext.getString(R.string.picture));
        } else if (item.getBaseType() == 2) {
            chatMsg.setText(mContext.getString(R.string.user_detail_voice));
        } else if (item.getExtendType() == 2) {
            chatMsg.setText(mContext.getString(R.string.video_type));
        } else if (item.getExtendType() == 4) {
            chatMsg.setText(mContext.getString(R.string.voice_type));
        } else if (UserPreference.getKxlj2() == 1) {
            chatMsg.setText(mContext.getString(R.string.chat_new_message_fragment));

        } else
            chatMsg.setText(LocaleTranslator.translate(item.getContent()));
        if (num > 0) {
            chatId.setVisibility(View.VISIBLE);
            chatId.setText("" + num);
        } else {
            chatId.setVisibility(View.GONE);
        }

        // A zero send time leaves the time view's text as it was.
        if (item.getSendTime() != 0) {
            chatTime.setText(TimeUtils2.formatRelativeTime(mContext, System.currentTimeMillis(), item.getSendTime()));
        }


    }

}
