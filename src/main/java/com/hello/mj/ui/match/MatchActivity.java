/*
 * Shows the partner's nickname and both users' avatars after a match, then lets the user open a
 * chat with the partner or close the screen. matchData is filled from the incoming parcelable, and
 * initView posts a MatcherEvent on the default EventBus and then draws the screen from that data.
 * initData wires the three clickable views, and the chat button builds its ChatParcelable from the
 * same matchData fields. The screen opts out of its own EventBus registration and the immersion
 * bar, and its network callbacks do nothing.
 */
package com.hello.mj.ui.match;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.net.NetUtil;
import com.hello.library.util.LaunchHelper;
import com.hello.mj.R;
import com.hello.mj.base.BaseAppCompatActivity;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.MatcherEvent;
import com.hello.mj.parcelable.ChatParcelable;
import com.hello.mj.parcelable.MatchParcelable;
import com.hello.mj.ui.chat.ChatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen shown after a match. Its data arrives as a MatchParcelable through onParcelableReceived
 * before initView reads it.
 */
public class MatchActivity extends BaseAppCompatActivity {


    @BindView(R.id.tv_match_with)
    TextView tv_match_with;
    @BindView(R.id.tv_finish)
    TextView tv_finish;

    @BindView(R.id.iv_match_mine)
    ImageView iv_match_mine;
    @BindView(R.id.iv_match_person)
    ImageView iv_match_person;
    @BindView(R.id.btn_match_chat)
    Button btn_match_chat;
    @BindView(R.id.rl_back_match)
    RelativeLayout rl_back_match;
    /**
     * Set only by onParcelableReceived; while it stays null, initView leaves the name and avatars
     * as the layout defines them.
     */
    private MatchParcelable matchData;

    @Override
    protected void onParcelableReceived(Parcelable dataParcelable) {
        // The cast throws ClassCastException if any other Parcelable type is handed in.
        matchData = (MatchParcelable) dataParcelable;
    }

    @Override
    protected boolean useEventBus() {
        // This screen only posts MatcherEvent and never subscribes, and posting on EventBus needs
        // no registration.
        return false;
    }

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match;
    }

    @Override
    protected View getLoadingContainer() {
        // Returns null because this screen has no view to host a loading state.
        return null;
    }

    @Override
    protected void initView() {
        // Posted before the null check, so subscribers such as MessageFragment, which refreshes
        // its match strip on this event, are told even when no data arrived.
        EventBus.getDefault().post(new MatcherEvent());
        if (matchData != null) {
            tv_match_with.setText(getString(R.string.match_with_who, matchData.nickName));
            // The partner's avatar comes from the parcelable's small image URL, and
            // getRandomCircleIcon is evaluated separately for each of the two arguments it fills.
            ImageLoaderUtil.getInstance().load(this, matchData.iconUrlMininum, CommonUtils.getRandomCircleIcon(), CommonUtils.getRandomCircleIcon(), null,
                    iv_match_person, null);
            // The user's own avatar is read from UserPreference, not from the parcelable.
            ImageLoaderUtil.getInstance().load(this, UserPreference.getSmallImage(), CommonUtils.getRandomCircleIcon(), CommonUtils
                    .getRandomCircleIcon(), null, iv_match_mine, null);
        }
    }

    @Override
    protected void initData() {
        btn_match_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ChatActivity with the partner's guid, account, nickname and avatar URL,
                // passing 0 as the last ChatParcelable argument.
                LaunchHelper.getInstance().launchFinish(context, ChatActivity.class, new ChatParcelable(matchData.guid, matchData.account, matchData
                        .nickName, matchData.iconUrlMininum, 0));
            }
        });
        // The back area and the finish text both just close this screen.
        rl_back_match.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Click listeners are set in initData, so nothing is needed here.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

    }

}
