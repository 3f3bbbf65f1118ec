/*
 * Loads another user's profile, turns it into view calls, and then serves the profile screen's
 * actions: follow and unfollow, match, chat or VIP page, video and voice calls, and a check-status
 * query. loadUserDetail is the entry point. It stores the UserBase in the user field, which
 * matchUser, openChatOrVipPage and the call methods read, so their main action happens only after
 * a successful load. Each server request goes through ServerApi with a ResultCallback whose
 * onResult forwards to a local handler method. The viewer's role, VIP state and status come from
 * UserPreference, not from the loaded profile.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hello.library.util.LaunchHelper;
import com.hello.mj.R;
import com.hello.mj.common.CallLauncher;
import com.hello.mj.data.model.BaseModel;
import com.hello.mj.data.model.CheckStatus;
import com.hello.mj.data.model.HostInfo;
import com.hello.mj.data.model.HuanXinUser;
import com.hello.mj.data.model.MatchInfo;
import com.hello.mj.data.model.TUserVideoShow;
import com.hello.mj.data.model.UserBase;
import com.hello.mj.data.model.UserDetail;
import com.hello.mj.data.model.UserDetailforOther;
import com.hello.mj.data.model.UserMend;
import com.hello.mj.data.model.UserPhoto;
import com.hello.mj.data.model.UserTag;
import com.hello.mj.data.model.VideoOrImage;
import com.hello.mj.data.preference.AnchorPreference;
import com.hello.mj.data.preference.DataPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.SayHelloEvent;
import com.hello.mj.parcelable.MatchParcelable;
import com.hello.mj.ui.match.MatchActivity;
import com.hello.mj.ui.reply.activity.VipActivity;
import com.hello.mj.ui.reply.activity.VipNewActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserDetailPresenter {

    private UserDetailContract.UserDetailView view;
    /**
     * Taken from the view once in the constructor and used for strings, toasts and launching
     * screens.
     */
    private Context context;
    /**
     * auditStatus and showStatus start at 0 and are overwritten only by a non-null check-status
     * result.
     */
    private int auditStatus = 0; // 审核状态
    private int showStatus = 0;

    /**
     * Set only when loadUserDetail receives a non-null UserBase. Until then matchUser,
     * openChatOrVipPage, startVideoCall and startVoiceCall do nothing.
     */
    private UserBase user; // 保存用户基本信息

    public UserDetailPresenter(UserDetailContract.UserDetailView view) {
        this.view = view;
        context = view.getContext();
    }

    public void onStop() {

    }

    /**
     * 加载用户详情
     */
    public void loadUserDetail() {
        // Loading is shown before the request, and the viewer's anchor flag is passed to the view
        // before any profile data arrives.
        view.showLoading();
        view.onStateChanged(UserPreference.isAnchor());
        ServerApi.loadUserDetail(view.getRemoteUserId(), new ResultCallback<UserDetailforOther>() {
            @Override
            public void onResult(UserDetailforOther data, boolean dataFromCache) {
                onUserDetail(data, dataFromCache);
            }

            @Override
            public void onError(String message, boolean noNetwork) {
                // Errors that need a login show the net error. Other failures show the server
                // message and end loading.
                if (noNetwork) {
                    view.showNetError();
                } else {
                    view.showMessage(message);
                    view.hideLoading();
                }
            }

            public void onUserDetail(UserDetailforOther data, boolean cache) {
                if (data != null) {
                    UserDetail userData = data.getUserDetail();
                    if (userData != null) {
                        // Banner order is fixed: the first video show (only index 0 is used), then
                        // the avatar if a base record exists, then each photo. Example: two shows,
                        // an avatar and three photos give five items, with the video first.
                        List<VideoOrImage> videoOrImages = new ArrayList<>();
                        List<TUserVideoShow> userVideoShows = userData.getUserVideoShows();
                        if (userVideoShows != null && userVideoShows.size() != 0) {
                            TUserVideoShow thisShow = userVideoShows.get(0);
                            VideoOrImage videoOrImage = new VideoOrImage(thisShow.getThumbnailUrl(), true, thisShow.getVideoUrl());
                            videoOrImages.add(videoOrImage);
                        }
                        //设置用户基本信息
                        UserBase userBase = userData.getUserBase();
                        String day = userData.getVipDays();
                        // The VIP day string is parsed with Integer.parseInt, and a count above
                        // zero or exactly -1 calls onEmpty. A non-numeric string makes parseInt
                        // throw.
                        if (!TextUtils.isEmpty(day) && day.length() > 0) {
                            int dayC = Integer.parseInt(day);
                            if (dayC > 0 || dayC == -1) {
                                view.onEmpty();
                            }
                        }
                        if (userBase != null) {
                            // The city replaces the distance only for a viewer who is not male and
                            // a user with a city. Otherwise the distance is shown with "km",
                            // unless it is 0, in which case setDistance is not called.
                            if (UserPreference.isMale() || TextUtils.isEmpty(userBase.getCity())) {
                                if (userData.getDistance() != 0) {
                                    view.setDistance(userData.getDistance() + "km");
                                }
                            } else {
                                view.setDistance(userBase.getCity());
                            }
                            // From here on user is non-null, which enables the action methods. The
                            // sign below reads user, the same object as userBase.
                            user = userBase;
                            VideoOrImage bean = new VideoOrImage(userBase.getIconUrlMiddle(), false, null);
                            videoOrImages.add(bean);
                            view.setRemoteNickname(userBase.getNickName());
                            view.setAge(userBase.getAge() + context.getString(R.string.new_register_years));
                            view.setSign(DataPreference.getSignValue("" + user.getSign()));
                            view.setRemoteAccount(userBase.getAccount());
                            view.setRemoteAvatar(userBase.getIconUrlMininum());
                            view.setOwnWords(userBase.getOwnWords());

                            // User type 1 hides the talk background and shows only the gender tip.
                            // Otherwise a male profile (gender 0) gets updateSendButtons(true),
                            // and a female one gets updateSendButtons(false) only when the type is
                            // 0. Other types leave the buttons as they were.
                            if (userBase.getUserType() == 1) {
                                view.hideTalkBackground();
                                if (userBase.getGender() == 0) {
                                    view.onTip(context.getString(R.string.user_man));
                                } else {
                                    view.onTip(context.getString(R.string.user_woman));
                                }
                            } else {
                                if (userBase.getGender() == 0) {
                                    view.onTip(context.getString(R.string.user_man));

                                    view.updateSendButtons(true);
                                } else {
                                    view.onTip(context.getString(R.string.user_woman));
                                    if (userBase.getUserType() == 0) {
                                        view.updateSendButtons(false);
                                    }
                                }
                            }
                        }
                        List<UserPhoto> userPhotos = userData.getUserPhotos();
                        if (userPhotos != null && userPhotos.size() > 0) {
                            for (UserPhoto photo : userPhotos) {
                                VideoOrImage bean = new VideoOrImage(photo.getFileUrlMiddle(), false, null);
                                videoOrImages.add(bean);
                            }
                        }
                        view.setBannerImages(videoOrImages);
                        //设置是否打完招呼的状态
                        if (userData.getIsSayHello() == 1) {
                            view.markSayHelloSent();
                        }
                        //设置用户属性扩展
                        UserMend userMend = userData.getUserMend();
                        if (userMend != null) {
                            //设置状态
                            String status = userMend.getIsLogin();
                            // isLogin arrives as a string. Codes 1 and unknown values show the
                            // default status text, 2 shows the chat status, and 3 shows the
                            // talking text.
                            if (!TextUtils.isEmpty(status) && status.length() > 0) {
                                switch (Integer.parseInt(status)) {
                                    case 1:
                                        view.setPortrait(context.getString(R.string.edit_info_status));
                                        break;
                                    case 2:
                                        view.setPortrait(context.getString(R.string.online_status_chat));
                                        break;
                                    case 3:
                                        view.setPortrait(context.getString(R.string.talking));
                                        break;
                                    default:
                                        view.setPortrait(context.getString(R.string.edit_info_status));
                                }
                            }
                            //设置身高
                            if (!TextUtils.isEmpty(userMend.getHeight())) {
                                view.setHeight(userMend.getHeight() + "cm");
                            } else {
                                view.setHeight("173cm");
                            }
                            //设置婚姻状况
                            if (!TextUtils.isEmpty(userMend.getRelationshipId())
                                    && (!userMend.getRelationshipId().equals("31"))) {
                                view.setMaritalStatus(DataPreference.getValueByKey(userMend.getRelationshipId(), 1));
                            } else {
                                view.setMaritalStatus(context.getString(R.string.user_secret));

                            }
                            //设置体重
                            if (!TextUtils.isEmpty(userMend.getWeight())) {
                                view.setWeight(userMend.getWeight() + "kg");
                            } else {
                                view.setWeight(context.getString(R.string.user_secret));
                            }
                        }
                        HostInfo hostInfo = userData.getHostInfo();
                        // Host info is saved to AnchorPreference, and its price is truncated
                        // toward zero for the invite count, so 19.9 becomes 19. Without host info
                        // the count is 0.
                        if (hostInfo != null) {
                            AnchorPreference.saveHostInfo(hostInfo);
                            double coast = hostInfo.getPrice();
                            int coastInt = (int) coast;
                            view.setInviteVideoCount(coastInt);
                        } else {
                            view.setInviteVideoCount(0);
                        }

                        // The whole detail record is passed to the view after the individual
                        // fields, so the view can read any part that was not set one by one above.
                        view.bindUserDetail(userData);

                        List<UserTag> userTags = userData.getUserTags();
                        if (userTags != null) {
                            // Tags appear only when there are exactly three; a null list or any
                            // other count, such as two or four, hides them.
                            if (userTags.size() == 3) {
                                UserTag userTag0 = userTags.get(0);
                                UserTag userTag1 = userTags.get(1);
                                UserTag userTag2 = userTags.get(2);

                                view.setTags(userTag0.getTagName(), userTag1.getTagName(), userTag2.getTagName());
                                view.showTags();
                            } else {
                                view.hideTags();
                            }
                        } else {
                            view.hideTags();
                        }
                    }
                }
                // Runs even for null data or a null detail, so a successful response ends loading.
                view.hideLoading();
            }
        });
    }

    /**
     * 关注用户
     *
     * @param userId
     */
    public void addFollow(String userId) {
        // Only a no-network failure is reported, and other errors are silent. Any result, whatever
        // its content, calls showFollowResult.
        ServerApi.followUser(userId, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel data, boolean dataFromCache) {
                onFollowResult(data, dataFromCache);
            }

            @Override
            public void onError(String message, boolean noNetwork) {
                if (noNetwork) {
                    view.showNetError();
                }
            }

            public void onFollowResult(BaseModel data, boolean dataFromCache) {
                view.showFollowResult();
            }
        });
    }

    /**
     * 取消关注用户
     *
     * @param userId
     */
    public void cancelFollow(String userId) {
        // Unlike addFollow, failures that are not network errors show the server message.
        ServerApi.unfollowUser(userId, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel data, boolean dataFromCache) {
                onFollowResult(data, dataFromCache);
            }

            @Override
            public void onError(String message, boolean noNetwork) {
                if (noNetwork) {
                    view.showNetError();
                } else {
                    view.showMessage(message);
                }
            }

            public void onFollowResult(BaseModel data, boolean dataFromCache) {
                view.showFollowResult();
            }
        });
    }

    public void matchUser() {
        // Needs a profile from loadUserDetail, because the match request uses the loaded user's
        // guid.
        if (user == null) {
            return;
        }

        if (!TextUtils.isEmpty(String.valueOf(user.getGuid()))) {
            ServerApi.loadMatchInfo(String.valueOf(user.getGuid()), new ResultCallback<MatchInfo>() {
                @Override
                public void onResult(MatchInfo data, boolean dataFromCache) {
                    onMatchInfo(data, dataFromCache);
                }

                @Override
                public void onError(String message, boolean noNetwork) {
                }

                public void onMatchInfo(MatchInfo data, boolean dataFromCache) {
                    // The say-hello event is posted and the view is marked before the match flag
                    // is checked, so both happen for any result, even null data.
                    EventBus.getDefault().post(new SayHelloEvent());

                    view.markSayHelloSent();

                    String iMatcher = data == null ? null : data.getIsMatcher();//1是成功
                    // MatchActivity opens only when isMatcher is "1" and the matched user has an
                    // account. Putting the constant first in equals also covers a null flag.
                    if ("1".equals(iMatcher)) {

                        UserBase matcher = data.getMatcherUser();
                        if (matcher != null && !TextUtils.isEmpty(matcher.getAccount())) {
                            new HuanXinUser(matcher.getGuid() + "", matcher.getNickName(), matcher.getIconUrlMininum(), matcher.getAccount(), "1", context.getString(R.string.match_success), 0, System.currentTimeMillis() + "", 10);
                            //启动匹配界面
                            MatchParcelable matchParcelable = new MatchParcelable(matcher.getGuid(),matcher.getAccount(), matcher.getNickName(), matcher.getIconUrlMininum());
                            LaunchHelper.getInstance().launch(context, MatchActivity.class, matchParcelable);
                        }
                    }

                }
            });
        }
    }

    public void openChatOrVipPage() {
        if (user == null){
            return;
        }
        // Anchors open the chat. A viewer who is neither VIP nor anchor is sent to one of the two
        // VIP pages, chosen by isShowNewVip. A VIP who is not an anchor opens the chat.
        if (UserPreference.isAnchor()){
            Navigator.openChat(new MessageParams.ChatParams(user.getGuid(), user.getAccount(), user.getNickName(), user.getIconUrlMininum()));

        } else if (!UserPreference.isVip() && !UserPreference.isAnchor()) {
            if (UserPreference.isShowNewVip()) {
                LaunchHelper.getInstance().launch(context, VipNewActivity.class);
            } else {
                LaunchHelper.getInstance().launch(context, VipActivity.class);
            }
        }else {
            Navigator.openChat(new MessageParams.ChatParams(user.getGuid(), user.getAccount(), user.getNickName(), user.getIconUrlMininum()));
        }
    }

    public void startVideoCall(String userId) {
        // A viewer status of "3" blocks the call with a toast before the user is checked, so the
        // toast appears even if no profile has loaded.
        if (UserPreference.getStatus().equals("3")) {
            Toast.makeText(context, context.getString(R.string.quiet_hours_me), Toast.LENGTH_SHORT).show();
            return;
        }
        // The userId argument picks who is called; the loaded profile supplies only the nickname
        // and icon shown for the call.
        if (user != null) {
            // This method starts a video call. startVoiceCall below starts an audio call.
            CallLauncher.startVideoCall(userId, user.getNickName(), user.getIconUrlMininum());
        }
    }

    public void startVoiceCall(String userId) {
        // Same status gate as startVideoCall; the audio call also needs a loaded profile for its
        // nickname and icon.
        if (UserPreference.getStatus().equals("3")) {
            Toast.makeText(context, context.getString(R.string.quiet_hours_me), Toast.LENGTH_SHORT).show();
            return;
        }
        if (user != null) {
            CallLauncher.startAudioCall(userId, user.getNickName(), user.getIconUrlMininum());
        }
    }

    public void loadCheckStatus(){
        // Failures are ignored, so both status fields keep their last values.
        ServerApi.loadCheckStatus(new ResultCallback<CheckStatus>() {
            @Override
            public void onResult(CheckStatus data, boolean dataFromCache) {
                onCheckStatus(data, dataFromCache);
            }

            @Override
            public void onError(String message, boolean noNetwork) {
            }

            private void onCheckStatus(CheckStatus data, boolean dataFromCache) {
                // A null result leaves both status fields unchanged; a non-null one is also logged
                // at error level before its values are stored.
                if (null != data){
                    Log.e("AAAAAAA", "onResult: "+data.toString());
                    auditStatus = data.getAuditStatus();
                    showStatus = data.getShowStatus();
                }
            }
        });
    }

}
