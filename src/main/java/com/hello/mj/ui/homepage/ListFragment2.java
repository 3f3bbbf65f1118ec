/*
 * Shows users as a stack of swipeable cards. The presenter loads users and hands this view a
 * SearchUserAdapter through setAdapter, and the card frame reports swipes back through the fling
 * callbacks. A right exit, the big say-hello button or a LikeEvent asks the server for match info
 * on the top user. The reply either sends a greeting over IM or opens the match screen. needLoad
 * lets only one loadMore run until hideLoading reopens it, and reply and retry paths call
 * presenter.refresh.
 */
package com.hello.mj.ui.homepage;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.hello.library.util.ArgumentUtil;
import com.hello.library.util.LaunchHelper;
import com.hello.mj.R;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.base.BaseFragment;
import com.hello.mj.customload.SwipeFlingAdapterView;
import com.hello.mj.customload.TopCardListener;
import com.hello.mj.data.model.MatchInfo;
import com.hello.mj.data.model.NettyMessage;
import com.hello.mj.data.model.SearchUser;
import com.hello.mj.data.model.UserBase;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.DislikeEvent;
import com.hello.mj.event.LikeEvent;
import com.hello.mj.event.MessageArrive;
import com.hello.mj.event.ReplySuccessEvent;
import com.hello.mj.event.SearchEvent;
import com.hello.mj.parcelable.ListParcelable;
import com.hello.mj.parcelable.MatchParcelable;
import com.hello.mj.parcelable.UserDetailParcelable;
import com.hello.mj.ui.detail.UserDetailActivity;
import com.hello.mj.ui.match.MatchActivity;
import com.hello.mj.view.LoadingDialog;
import com.im.room.model.MessageInterceptBean;
import com.im.room.model.SendMessageParam;
import com.im.room.net.MessageInterceptCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.HomepageContract;
import unnamed.HomepagePresenter;
import unnamed.LocaleTranslator;
import unnamed.ResultCallback;
import unnamed.ServerApi;

/************************************************************************
 * <p>
 * Description: fragment 侧滑
 * <p>
 ************************************************************************/
public class ListFragment2 extends BaseFragment implements View.OnClickListener, SwipeFlingAdapterView.OnFlingListener, HomepageContract.View2 {
    /**
     * This is the card stack. Its selected view and selected item are the top card, which the
     * scroll and click handlers read.
     */
    @BindView(R.id.list_frament_frame) SwipeFlingAdapterView frame;
    @BindView(R.id.list_fragment_item_ll) LinearLayout ll_frame_item;
    @BindView(R.id.list_fragment_iv_big_sayhello) ImageView iv_big_say_hello;
    @BindView(R.id.list_fragment_iv_big_dislike) ImageView iv_big_dislike;
    private HomepagePresenter presenter;
    private ListParcelable parcelable;
    /**
     * onAdapterAboutToEmpty clears this before calling loadMore, and only hideLoading sets it
     * back, so only one page request is outstanding at a time.
     */
    private boolean needLoad = true;
    /**
     * It is set by ReplySuccessEvent and consumed once in onResume.
     */
    private boolean needRefreshOnResume = false; // 评论后刷新列表标志位
    private boolean viewReady;
    /**
     * This is shown in initView and dismissed at most once by hideLoading. hideLoading then nulls
     * it, so later calls skip the dismiss.
     */
    private LoadingDialog loadingDialog;

    /**
     * 构建fragment
     */
    public static ListFragment2 newInstance(ListParcelable parcelable) {
        ListFragment2 fragment = new ListFragment2();
        fragment.setArguments(ArgumentUtil.setArgumentBundle(parcelable));
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_fragment2;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected View getRootContainer() {
        return ll_frame_item;
    }

    @Override
    protected void initParams(Parcelable params) {
        parcelable = (ListParcelable) params;
    }

    @Override
    protected void initView() {
        // initData, the click handlers and the event handlers use the presenter without a null
        // check, so they rely on initView having run first.
        presenter = new HomepagePresenter(this);
        viewReady = true;
        // The dialog appears as soon as the view is set up and stays until the presenter calls
        // hideLoading.
        loadingDialog = LoadingDialog.create(getActivity()).showDialog();
        frame.setFlingListener(this);
        // Tapping a card opens that user's detail screen. The id is passed as a string, together
        // with the fixed value 1.
        frame.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int position, Object o) {
                SearchUser user = (SearchUser) o;
                if (user != null) {
                    LaunchHelper.getInstance().
                            launch(context, UserDetailActivity.class, new UserDetailParcelable(String.valueOf(user.getUesrId()), 1));
                }
            }
        });
    }

    @Override
    protected void initListener() {
        iv_big_say_hello.setOnClickListener(this);
        iv_big_dislike.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter.setSortType(parcelable.type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLeftCardExit(Object o) {

    }

    /**
     * A card leaving to the right counts as a like and sends a match request for that user.
     * onLeftCardExit is empty, so a left exit sends nothing to the server.
     */
    @Override
    public void onRightCardExit(Object o) {
        SearchUser user = (SearchUser) o;
        if (user != null) {
            requestMatch(String.valueOf(user.getUesrId()));
        }
    }

    @Override
    public void onAdapterAboutToEmpty(int i) {
        // Paging starts only when the frame reports 3 and needLoad is set. needLoad is cleared
        // first, so later reports cannot start a second load before hideLoading runs.
        if (i == 3 && needLoad) {
            needLoad = false;
            presenter.loadMore();
        }
    }

    @Override
    public void onScroll(float scrollProgressPercent) {
        if (frame != null) {
            View view = frame.getSelectedView();
            if (view != null) {
                // 滑动过程中根据滑动进度改变透明度
                view.findViewById(R.id.list_fragment_item_iv_sayhello).setAlpha(scrollProgressPercent > 0 ? scrollProgressPercent + 10 : 0);
                view.findViewById(R.id.list_fragment_item_iv_dislike).setAlpha(scrollProgressPercent < 0 ? -scrollProgressPercent + 10: 0);
            }
        }
    }

    /**
     * Both like paths share this callback: onRightCardExit and the say-hello branch of onClick.
     * Errors are dropped silently.
     */
    ResultCallback callback = new ResultCallback() {
        @Override
        public void onResult(Object o, boolean ok) {
            handleMatchInfo((MatchInfo) o, ok);
        }

        @Override
        public void onError(String msg, boolean ok) {

        }

        private void handleMatchInfo(MatchInfo matchInfo, boolean ok) {
            // Non-empty message content means a greeting is delivered over IM from the current
            // user. On success, a MessageArrive event keyed by the recipient's id is posted on
            // EventBus. Otherwise, a matched user opens the match screen. If neither is present,
            // nothing happens.
            if (matchInfo != null && matchInfo.getMessage() != null && !TextUtils.isEmpty(matchInfo.getMessage().getContent())) { // 发送对话
                NettyMessage message = matchInfo.getMessage();
                final SendMessageParam messageParam = new SendMessageParam(message.getRecvUserId() + "", message.getRecvUserAccount(),
                        message.getRecvUserName(), message.getRecvUserIcon(),
                        UserPreference.getId(), message.getContent(), 1);

                BaseApplication.imManager.sendMessage(messageParam, new MessageInterceptCallback() {
                    @Override
                    public void onSuccess(MessageInterceptBean bean) {
                        EventBus.getDefault().post(new MessageArrive(message.getRecvUserId()+""));
                    }

                    @Override
                    public void onFailure(int code, String msg) {}
                });

            } else if (matchInfo != null && matchInfo.getMatcherUser() != null) {
                UserBase userBase = matchInfo.getMatcherUser();
                // The nickname goes through LocaleTranslator before being passed on, as it does in
                // SearchUserAdapter.
                LaunchHelper.getInstance().launch(context, MatchActivity.class, new MatchParcelable(userBase.getGuid(), userBase.getAccount(), LocaleTranslator.translate(userBase.getNickName()),
                        userBase.getIconUrlMininum()));
            }
        }
    };

    private void requestMatch(String userId) {
        ServerApi.loadMatchInfo(userId, callback);
    }

    @Override
    public void showTip(boolean show, String s) {
        // The retry button hides the error view and reloads through the presenter. showFailure
        // does the same with the empty view.
        super.showErrorView(show, s, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showErrorView(false, null, null);
                presenter.refresh();
            }
        });
    }

    @Override
    public void showFailure(boolean show, String s) {
        super.showEmptyView(show, s, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmptyView(false, null, null);
                presenter.refresh();
            }
        });
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public void setPageState(int pageState) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        return getFragmentManager();
    }

    @Override
    public void setAdapter(SearchUserAdapter adapter, int startPosition) {
        frame.setAdapter(adapter);
    }

    @Override
    public void hideLoading() {
        // Reopens paging because a page has arrived. The dialog exists only until its first
        // dismissal, so later calls only reset the flag.
        needLoad = true;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Subscribe
    public void onEvent(ReplySuccessEvent event) {
        // This refreshes now and also flags a second refresh for the next onResume, so the list
        // reloads again when the screen is resumed.
        needRefreshOnResume = true; // 标识回复成功
        presenter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needRefreshOnResume) {
            needRefreshOnResume = false;
            presenter.refresh();
        }
    }

    @Override
    public void scrollToTop() {
        if(presenter != null) {
            presenter.scrollToTop(0);
        }
    }

    @Subscribe
    public void onEvent(SearchEvent event) {

    }

    @Subscribe
    public void onEvent(DislikeEvent event) {
        // performClick runs the dislike branch of onClick, which highlights the badge and calls
        // swipeLeft(400). This handler then also calls swipeLeft(800) on whichever top-card
        // listener is current.
        iv_big_dislike.performClick();
        // A NullPointerException from the frame is only printed, so the event handler does not
        // crash when no top card is available.
        try {
            TopCardListener topCardListener = frame.getTopCardListener();
            if (topCardListener != null) {
                topCardListener.swipeLeft(800);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(LikeEvent event) {
        // This routes through the say-hello branch of onClick, so a LikeEvent requests a match and
        // swipes right just as the button does.
        iv_big_say_hello.performClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list_fragment_iv_big_sayhello : {
                if (frame != null) {
                    // The item is read before swipeRight starts, so the request targets the card
                    // that is on top when the button is pressed.
                    SearchUser loserUser = (SearchUser) frame.getSelectedItem();
                    if (loserUser != null) {
                        requestMatch(String.valueOf(loserUser.getUesrId()));
                    }
                    View view = frame.getSelectedView();
                    if (view != null) {
                        // The say-hello badge is forced fully visible so the choice shows on the
                        // card while it animates out.
                        view.findViewById(R.id.list_fragment_item_iv_sayhello).setAlpha(1);
                    }
                    try {
                        TopCardListener topCardListener = frame.getTopCardListener();
                        if (topCardListener != null) {
                            topCardListener.swipeRight(400);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case R.id.list_fragment_iv_big_dislike : {
                if (frame != null) {
                    View view = frame.getSelectedView();
                    if (view != null) {
                        // The dislike badge is forced fully visible for the same reason before the
                        // left swipe.
                        view.findViewById(R.id.list_fragment_item_iv_dislike).setAlpha(1);
                    }
                    try {
                        TopCardListener topCardListener = frame.getTopCardListener();
                        if (topCardListener != null) {
                            topCardListener.swipeLeft(400);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            default:
                break;
        }
    }
}
