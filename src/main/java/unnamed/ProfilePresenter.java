/*
 * Drives a profile screen: each load method sends one ServerApi request, and its callback stores
 * the response through preference helpers and pushes derived values into the ProfileView. Each
 * callback casts the result to the type that request returns before handling it. Two pieces of
 * state are shared. allPsEnabled is written when the switches arrive and read when the profile
 * info arrives, so the order of those two responses decides whether gender is set. lastActionTime
 * is static and limits purchase tracking across all presenters. Purchase tracking reports either
 * the newest order or a VIP-day tier as a Tracker event.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.hello.library.adapter.MultiTypeRecyclerViewAdapter;
import com.hello.library.adapter.RecyclerViewHolder;
import com.hello.library.util.LaunchHelper;
import com.hello.mj.R;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.common.TimeUtils2;
import com.hello.mj.data.model.BaseModel;
import com.hello.mj.data.model.CheckStatus;
import com.hello.mj.data.model.HostInfo;
import com.hello.mj.data.model.MyInfo;
import com.hello.mj.data.model.PayOrderFlow;
import com.hello.mj.data.model.Switch;
import com.hello.mj.data.model.TUserVideoShow;
import com.hello.mj.data.model.UpLoadMyPhoto;
import com.hello.mj.data.model.UserBase;
import com.hello.mj.data.model.UserBean;
import com.hello.mj.data.model.UserDetail;
import com.hello.mj.data.model.UserPhoto;
import com.hello.mj.data.preference.AnchorPreference;
import com.hello.mj.data.preference.BeanPreference;
import com.hello.mj.data.preference.DataPreference;
import com.hello.mj.data.preference.SwitchPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.parcelable.BigPhotoParcelable;
import com.hello.mj.ui.photo.BigPhotoActivity;
import com.kochava.base.Tracker;

import java.io.File;
import java.util.List;

public class ProfilePresenter {
    /**
     * Screen that every callback writes to.
     */
    private ProfileContract.ProfileView view;
    /**
     * Starts true, so loadMyInfo sets gender until a switch response with allPS of -1 turns it
     * off; only the switch handler writes it.
     */
    private boolean allPsEnabled = true;
    /**
     * Static, so the five-second window in isDoubleClick is shared by all presenters; it starts at
     * 0, so the first call returns false.
     */
    private static long lastActionTime;
    /**
     * Photo grid created in setup; the tap handler reads its current data list on every tap.
     */
    private PhotoGridAdapter adapter;

    public ProfilePresenter(ProfileContract.ProfileView view) {
        this.view = view;
    }

    /**
     * Creates the photo grid adapter, gives it to the view, and registers a tap handler that opens
     * the full-screen photo viewer.
     */
    public void setup() {
        loadLaunchers();
        adapter = new PhotoGridAdapter(TimeUtils2.context, R.layout.album_recyclerview_item, 0);
        view.setAdapter(adapter);
        //添加点击item监听事件
        adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerViewHolder holder) {
                List list = adapter.getAdapterDataList();
                // A null or empty list launches nothing; otherwise the viewer gets the tapped
                // position plus every photo URL, so it can open at that photo.
                if (list != null && list.size() > 0) {
                    LaunchHelper.getInstance().launch(TimeUtils2.context, BigPhotoActivity.class,
                            new BigPhotoParcelable(position, CommonUtils.getPhotoUrls(list)));
                }
            }
        });

    }

    private void loadLaunchers() {
        Intent localIntent = new Intent( "android.intent.action.MAIN", null);
        localIntent.addCategory( "android.intent.category.LAUNCHER");
        List localList = TimeUtils2.context.getPackageManager().queryIntentActivities(localIntent, 0);
        for(int j=0;j<localList.size(); j++) {
            ResolveInfo localApp = (ResolveInfo)localList.get(j);
            //获取应用程序包的名称
            String pkname = localApp.activityInfo.packageName;
            //返回此Activity的完全限定的类名
            String appLaunchActivity = localApp.activityInfo.name;
            //获取应用程序的名称
            localApp.activityInfo.loadLabel(TimeUtils2.context.getPackageManager());

        }
    }

    /**
     * 加载开关
     */
    public void loadSwitches() {
        // Set before the request is sent, so it holds even when loading the switches fails.
        UserPreference.canOpenInviteVideo(true);
        ServerApi.loadSwitch(new ResultCallback() {
            @Override
            public void onResult(Object result, boolean cache) {
                Switch aSwitch = (Switch) result;
                onSwitchLoaded(aSwitch, cache);
            }

            private void onSwitchLoaded(Switch s, boolean recursion) {
                // Saved before the null check, so a null response is passed to the preference too.
                SwitchPreference.saveSwitch(s);
                if (s != null) {
                    view.setAllPaySwitch(s.getAllPS() == -1);
                    // Read later by loadMyInfo: -1 disables it and any other value enables it.
                    allPsEnabled = s.getAllPS() != -1;
                    view.setAllPaySwitch(s.getAllPS()!=-1);
                    view.setBeanVisible(s.getBeanPS() != -1);
                    view.setWalletVisible(s.getWalletSwitch() != -1);
                    view.setVipVisible(s.getVipPS() != -1);
                    // The refund entry shows only for exactly 1, while bean, wallet and VIP show
                    // for any value except -1; e.g. a refund switch of 0 hides the entry.
                    view.setRefundVisible(s.getRefundHelpSwitch() == 1);
                    // Stored inverted: the gift preference becomes true only when the server sends
                    // -1.
                    UserPreference.setGiftSwitch(s.getGiftSwitch() == -1);
                    UserPreference.setPabTest(s.getPabTest() == 1);
                    // The video button is hidden for any value other than 1.
                    UserPreference.setHideVideoBtn(s.getSendVideoSwitch() != 1);
                    UserPreference.setCloseMsgInterceptSwitch(s.getCloseMsgInterceptSwitch() == 1);
                    UserPreference.setRefundHelpSwitch(s.getRefundHelpSwitch() == 1);
                    UserPreference.setRefundHelpUrl(s.getRefundHelpUrl());
                    UserPreference.setVipShow(s.getPay347() == 1);
                    UserPreference.setLjysSwitch(s.getLjysSwitch() != -1);
                    UserPreference.setKxlj(s.getKxlj());
                    UserPreference.setKxlj2(s.getKxlj2());
                }
            }

            @Override
            public void onError(String msg, boolean cache) {

            }
        });
    }

    /**
     * 设置在线状态
     *
     * @param onlineState
     */
    public void setOnlineStatus(boolean onlineState) {
        // Status "3" is sent for online and "1" for offline; e.g. asking for online while the
        // stored status is already "3" returns without a request.
        String status = UserPreference.getStatus();
        if ((onlineState && "3".equals(status)) ||
                (!onlineState && !"3".equals(status))) {//上传状态与当前状态相同不处理
            return;
        }
        // The stored status changes only in the success callback, so a failed request leaves it as
        // it was and a later call sends the request again.
        ServerApi.updateStatus(onlineState ? "3" : "1", new ResultCallback() {
            @Override
            public void onResult(Object result, boolean cache) {
                BaseModel baseModel = (BaseModel) result;
                onStatusSet(baseModel, cache);
            }

            private void onStatusSet(BaseModel baseModel, boolean recursion) {
                UserPreference.setStatus(onlineState ? "3" : "1");
            }

            @Override
            public void onError(String error, boolean cache) {

            }
        });
    }

    public void loadMyInfo() {
        ServerApi.loadMyInfo(new ResultCallback() {
            @Override
            public void onResult(Object result, boolean cache) {
                MyInfo myInfo = (MyInfo) result;
                onMyInfoLoaded(myInfo, cache);
            }

            private void onMyInfoLoaded(MyInfo myInfo, boolean recursion) {
                // A null response changes nothing.
                if (myInfo != null) {
                    UserDetail userDetail = myInfo.getUserDetail();
                    int vipshow = userDetail.getVipShow();
                    // Only vipShow 1 shows the VIP section; any other value hides it.
                    if (vipshow == 1) {
                        view.setVipHidden(false);
                    } else {
                        view.setVipHidden(true);
                    }
                    String vipDays = userDetail.getVipDays();
                    // Null or empty day text shows 0; otherwise the text is parsed, e.g. "30"
                    // shows 30.
                    if (!TextUtils.isEmpty(vipDays) && vipDays.length() > 0) {
                        int vipdays = Integer.parseInt(vipDays);
                        view.setVipDays(vipdays);
                    } else {
                        view.setVipDays(0);
                    }
                    // Tracking runs only for male users, and at most once per five-second window,
                    // because isDoubleClick records the time only when it returns false.
                    if (UserPreference.isMale() && !isDoubleClick()) {
                        trackVipPurchase(userDetail);
                    }
                    //获取用户金豆
                    UserBean userBean = userDetail.getUserBean();
                    if (userBean != null) {
                        BeanPreference.saveUserBean(userBean);
                        view.setBeanBalance("100", "0");
                    }
                    //获取用户信息
                    UserBase userBase = userDetail.getUserBase();
                    if (userBase != null) {
                        view.setNickname(userBase.getNickName());
                        view.setAccount(String.valueOf(userBase.getAccount()));
                        UserPreference.saveUserInfo(userBase);
                        int userType = userBase.getUserType();
                        // Gender is set only while allPsEnabled is true; user type 0 maps to false
                        // and any other type maps to true.
                        if (allPsEnabled) {
                            if (userType == 0) {
                                view.setGender(false);
                            } else {
                                view.setGender(true);
                            }
                        }
                        // uploadPhoto also writes this small-image preference, so whichever
                        // response arrives last decides the stored value.
                        UserPreference.setSmallImage(userBase.getIconUrl());
                    }
                    //获取主播信息
                    HostInfo hostInfo = userDetail.getHostInfo();
                    // Without host info, the income, price and ratio setters are not called.
                    if (hostInfo != null) {
                        AnchorPreference.saveHostInfo(hostInfo);
                        view.setMonthlyIncome(String.valueOf(hostInfo.getMonthlyIncome()));
                        view.setIncomeBalance(String.valueOf(hostInfo.getIncomeBalance()));
                        view.setPrice(String.valueOf((int) hostInfo.getPrice()), hostInfo.getAudioPrice());
                        view.setRatio(hostInfo.getBalanceCash());
                    }
                    List<TUserVideoShow> userVideoShows = userDetail.getUserVideoShows();
                    if (userVideoShows != null && userVideoShows.size() > 0) {
                        //保存第一个审核通过的视频
                        for (int i = 0; i < userVideoShows.size(); i++) {
                            TUserVideoShow userVideoShow = userVideoShows.get(i);
                            if (userVideoShow != null) {
                                String videoUrl = userVideoShow.getVideoUrl();
                                // Only an entry with a non-empty URL and audit status 1 qualifies;
                                // null entries are skipped.
                                if (!TextUtils.isEmpty(videoUrl) && userVideoShow.getAuditStatus() == 1) {
                                    UserPreference.setUserVideo(videoUrl);
                                    // Stops at the first approved video; nothing follows the loop,
                                    // so returning ends the handler.
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String error, boolean cache) {

            }
        });
    }

    /**
     * 加载状态
     */
    public void loadCheckStatus() {
        ServerApi.loadCheckStatus(new ResultCallback() {
            @Override
            public void onResult(Object result, boolean cache) {
                CheckStatus checkStatus = (CheckStatus) result;
                onCheckStatusLoaded(checkStatus, cache);
            }

            private void onCheckStatusLoaded(CheckStatus checkStatus, boolean recursion) {
                // A null response leaves the view untouched; otherwise both codes go to the view
                // as they are.
                if (checkStatus != null) {
                    int auditStatus = checkStatus.getAuditStatus();
                    int  showStatus = checkStatus.getShowStatus();
                    view.setAuditState(auditStatus, showStatus);
                }
            }

            @Override
            public void onError(String error, boolean cache) {

            }
        });
    }

    /**
     * 加载数据json
     */
    public void loadDataJson() {
        ServerApi.loadServiceConfig(new ResultCallback() {
            @Override
            public void onResult(Object result, boolean cache) {
                String json = (String) result;
                onDataJsonLoaded(json, cache);
            }

            private void onDataJsonLoaded(String json, boolean recursion) {
                // The raw JSON is stored as it arrives; a null result stores nothing, so any copy
                // saved earlier remains.
                if (json != null) {
                    DataPreference.saveDataJson(json);
                }
            }

            @Override
            public void onError(String error, boolean cache) {

            }
        });
    }

    /**
     * 上传图片
     */
    public void uploadPhoto(File file, boolean isMainPhoto) {
        // The loading indicator shown here is hidden again on both the success path and the error
        // path.
        view.showLoading();
        ServerApi.uploadPhoto(file, isMainPhoto, new ResultCallback() {
            @Override
            public void onResult(Object object, boolean cache) {
                UpLoadMyPhoto upLoadMyPhoto = (UpLoadMyPhoto) object;
                onPhotoUploaded(upLoadMyPhoto, cache);
            }

            private void onPhotoUploaded(UpLoadMyPhoto upLoadMyPhoto, boolean recursion) {
                view.hideLoading();
                if (upLoadMyPhoto != null) {
                    UserPhoto userPhoto = upLoadMyPhoto.getUserPhoto();
                    if (userPhoto != null) {
                        String middleImage = userPhoto.getFileUrlMiddle();
                        String originalImage = userPhoto.getFileUrl();
                        String smallImage = userPhoto.getFileUrlMinimum();
                        // All three sizes are saved and the avatar updated only when the
                        // middle-size URL is non-empty; the small and original URLs are not
                        // checked.
                        if (!TextUtils.isEmpty(middleImage)) {
                            UserPreference.setOriginalImage(originalImage);
                            UserPreference.setMiddleImage(middleImage);
                            UserPreference.setSmallImage(smallImage);
                            view.setAvatar(userPhoto.getFileUrlMinimum(), userPhoto.getStatus());
                        }
                    }
                }
                // The review notice shows after every successful response, even one that carried
                // no photo.
                view.showMessage(TimeUtils2.context.getString(R.string.person_picture_check));
            }

            @Override
            public void onError(String error, boolean cache) {
                view.hideLoading();
                // The server's error text is shown to the user as it is.
                view.showMessage(error);
            }
        });
    }


    /**
     * Sends at most one event per call: the newest order when the order list has grown since the
     * last report, otherwise a VIP-day tier when the day count has risen.
     */
    private void trackVipPurchase(UserDetail userDetail) {
        String vipDays = userDetail.getVipDays();
        int daysNum = 0;
        // Day text that cannot be parsed leaves daysNum at 0, which skips the tier branch.
        try {
            if (!TextUtils.isEmpty(vipDays)) {
                daysNum = Integer.parseInt(vipDays);
            }
        } catch (Exception e) {
        }
        if (userDetail.getOrderFlowList() != null && userDetail.getOrderFlowList().size() > 0) {
            // The stored count holds how many orders were already reported; e.g. with 2 stored and
            // a list of 3, it stores 3 and reports only the last order, while equal sizes report
            // nothing.
            if (UserPreference.getFirebaseVIPNum() < userDetail.getOrderFlowList().size()) {
                //上报数据
                List<PayOrderFlow> list = userDetail.getOrderFlowList();
                UserPreference.setFirebaseVIPNum(userDetail.getOrderFlowList().size());
                trackPayment(list.get(userDetail.getOrderFlowList().size()-1));
            }
        }else{
            // Only a day count above the last reported one sends an event; e.g. with 30 stored, 90
            // is reported and a repeated 30 is not.
            if (daysNum > 0 && daysNum > UserPreference.getKochavaDaysNum()) {
                //判断天数，上传天数 30天 90就上传90天
                UserPreference.setKochavaDaysNum(daysNum);
                // A count from 32 to 90 uses the 90-day price and name, a count above 91 uses the
                // 180-day ones, and any other count keeps the 30-day defaults; e.g. 60 sends
                // "90days".
                double vipdays = CommonUtils.convertPrice(UserPreference.get_30_price());
                String buytype = "30days";
                if (daysNum > 31 && daysNum < 91) {
                    vipdays = CommonUtils.convertPrice(UserPreference.get_90_price());
                    buytype = "90days";
                } else if (daysNum > 91) {
                    vipdays = CommonUtils.convertPrice(UserPreference.get_180_price());
                    buytype = "180days";
                }
                Log.e("AAAAA", "统计成功----vipdays=" + vipdays + "----buy_type=" + buytype);
                Tracker.Event event = (new Tracker.Event(6)).setName(buytype).setPrice(vipdays);
                Tracker.sendEvent(event);
            }
        }
    }
    /**
     * The event's name is the pay way and its ad type is the currency tag; its price is the order
     * amount multiplied by a fixed factor.
     */
    private void trackPayment(PayOrderFlow flow) {
        Tracker.sendEvent((new Tracker.Event(6)).setAdType(flow.getCurrencyTag())
                .setName(flow.getPayWay())
                .setPrice(flow.getAmount() * 0.0149));
    }

    /**
     * Returns true within five seconds of the last recorded time and leaves that time unchanged;
     * otherwise it records the current time and returns false, e.g. calls at t, t+3s and t+7s
     * return false, true, false. A negative gap also counts as outside the window.
     */
    public static boolean isDoubleClick() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastActionTime;
        if (0 <= timeD && timeD <= 5 * 1000) {
            flag = true;
        } else {
            flag = false;
            lastActionTime = currentTime;
        }
        return flag;
    }
}
