/*
 * Runs the main screen: a four-page view pager (home, message, moment, person fragments) switched
 * by a row of tab icons, plus the background work started once the user arrives. initView builds
 * the pager and tabs, restores the unread badge and shows a loading dialog that a delayed task
 * closes after preloading gift images. initData checks notifications, calls initIM, registers
 * local broadcast receivers, loads home data through a presenter, binds the push service and
 * uploads the push token. onResume resends any stored purchase, EventBus events update the badge
 * or close the screen, and onDestroy undoes the handler, dialog, subscription, receivers and
 * service binding.
 */
package com.hello.mj.ui.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.util.LogUtils;
import com.hello.library.util.NotificationsUtils;
import com.hello.library.util.ThreadUtils;
import com.hello.mj.R;
import com.hello.mj.base.BaseActivity;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.base.FragmentTitlePagerAdapter;
import com.hello.mj.common.CommonDialogs;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.common.GiftManager;
import com.hello.mj.common.ResUtils;
import com.hello.mj.data.model.BaseModel;
import com.hello.mj.data.model.LocationInfo;
import com.hello.mj.data.model.PurchaseDate;
import com.hello.mj.data.model.SearchUser;
import com.hello.mj.data.model.UserBase;
import com.hello.mj.data.preference.PlatformPreference;
import com.hello.mj.data.preference.ReplyPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.FinishEvent;
import com.hello.mj.event.ReplySuccessEvent;
import com.hello.mj.event.UnreadMsgChangedEvent;
import com.hello.mj.receiver.CallPushHandler;
import com.hello.mj.service.MyFirebaseMessagingService;
import com.hello.mj.ui.dialog.TodayRecommendDialog;
import com.hello.mj.ui.homepage.HomepageFragment;
import com.hello.mj.ui.message.MessageFragment;
import com.hello.mj.ui.moment.MomentFragment;
import com.hello.mj.ui.personalcenter.PersonFragment;
import com.hello.mj.view.LoadingDialog;
import com.im.room.listener.BaseGlobalMessageReceiver;
import com.im.room.listener.BaseOneToOneMessageReceiver;
import com.hello.mj.data.model.PushInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.BillingListener;
import unnamed.HomeDataPresenter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.MainNewActivityBinding;
import unnamed.Navigator;
import unnamed.RecommendContract;
import unnamed.ResultCallback;
import unnamed.ServerApi;

/**
 * Registered with ARouter under "/home/main", so the screen can be opened by that path.
 */
@Route(path = "/home/main")
public class MainNewActivity extends BaseActivity implements RecommendContract.View2 {



    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always exceed the 2000 ms window and show the toast.
     */
    private long lastBackPressTime = 0;

    private boolean firstLaunch = true;
    /**
     * selectedTab always points at one entry of tabImages; selectTab moves the selected state from
     * it to the new tab.
     */
    private ImageView selectedTab;
    private List<ImageView> tabImages;
    private FragmentTitlePagerAdapter pagerAdapter;

    private BaseGlobalMessageReceiver globalReceiver;
    private BaseOneToOneMessageReceiver oneToOneReceiver;
    private MainNewActivityBinding binding;

    /**
     * Only logs connect and disconnect. The binding made in bindPushService is released with this
     * same connection in onDestroy.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.e("onServiceConnected：succeess");
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.e("onServiceDisconnected：faile");
        }
    };


    private MessageFragment messageFragment;

    /**
     * Kept as fields so onDestroy can cancel the delayed preload task and close its dialog. The
     * array is the same object the task captures, so whichever side runs first clears slot 0 and
     * the other skips it.
     */
    private final Handler preloadHandler = new Handler();
    private LoadingDialog[] preloadDialog;



    @Override
    protected void initView(ViewDataBinding binding) {
        this.binding=(MainNewActivityBinding)binding;
        Navigator.inject(this);
        // Registering here, before the UnreadMsgChangedEvent posted at the end of this method,
        // lets this activity receive that event itself.
        EventBus.getDefault().register(this);

        pagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), createFragments(), getTitles());
        // With four pages, no page is more than three positions from another, so a limit of 4
        // keeps every fragment alive once created.
        this.binding. viewPager.setOffscreenPageLimit(4);
        this.binding. viewPager.setAdapter(pagerAdapter);

        initTabs();

        // Shows the badge text saved by the last badge update before any new event arrives.
        if (!TextUtils.isEmpty(UserPreference.getAllMsgNum())) {
            this.binding.unreadMessageText.setText(UserPreference.getAllMsgNum());
            this.binding.unreadMessageText.setVisibility(View.VISIBLE);
        }

        // A one-element array lets the anonymous Runnable set the dialog reference to null, which
        // a captured local variable could not be reassigned to.
        final LoadingDialog[] loadingDialog = {LoadingDialog.create(this).showDialog()};
        preloadDialog = loadingDialog;
        // 预加载礼物图片
        preloadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GiftManager.getInstance().preloadGiftImages();
                if (loadingDialog[0] != null && loadingDialog[0].isShowing()) {
                    loadingDialog[0].dismiss();
                    loadingDialog[0] = null;
                }
            }
        }, 2000);
        // A count of 0 makes updateUnreadBadge save an empty string and hide the badge.
        EventBus.getDefault().post(new UnreadMsgChangedEvent(0));
    }

    @Override
    protected void initData() {
        checkNotificationPermission();
        BaseApplication.initIM(false);
        // IM SDK: listen for global and one-to-one message broadcasts to refresh the UI
        registerMessageReceivers();
        HomeDataPresenter presenter = new HomeDataPresenter(this);
        presenter.loadInitialData();
        // The flag is cleared before the request, so the today-recommend load runs once for each
        // time the flag is set.
        if (UserPreference.isOpenTodayRecommend()) {
            UserPreference.setOpenTodayRecommend(false);
            presenter.loadTodayRecommend();
        }
        bindPushService();
        registerPushToken();
        LogUtils.i("MainNewActivity", "onClick: 主页： " + PlatformPreference.getPlatformJsonString());
    }


    private void registerPushToken() {
        // A stored token is uploaded directly. Without one, the have-token flag is cleared,
        // Firebase is initialised, and the instance id token is fetched asynchronously and
        // uploaded from the completion listener.
        if (!TextUtils.isEmpty(PlatformPreference.getPushToken())) {
            LogUtils.e("MainNewActivity","main--FCM-Token present");
            uploadPushToken(PlatformPreference.getPushToken(), 7);
        } else {
            PlatformPreference.setHavePushToken(false);
            FirebaseApp.initializeApp(MainNewActivity.this);
            if (!FirebaseApp.getApps(MainNewActivity.this).isEmpty()) {
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                            @Override
                            public void onComplete(Task<InstanceIdResult> task) {
                                try {
                                    task.isSuccessful();
                                    // getResult throws when the task failed, which sends control
                                    // to the catch block and leaves the have-token flag false.
                                    InstanceIdResult token = task.getResult();
                                    String value = token.getToken();
                                    uploadPushToken(value, 7);
                                } catch (Exception e) {
                                    // token not available; skip the upload
                                }
                            }
                        });
            }
        }
    }

    /**
     * The token type is sent as a string, so 7 becomes "7". onResult sets the have-token flag
     * without looking at isSuccess, and onError only logs.
     */
    private void uploadPushToken(String token,int tokenType) {
        ServerApi.uploadPushToken(token, String.valueOf(tokenType), new ResultCallback() {
            @Override
            public void onResult(Object result, boolean isSuccess) {
                handlePushUploaded((BaseModel) result,isSuccess);
            }

            public void handlePushUploaded(BaseModel model, boolean isSuccess){
                PlatformPreference.setHavePushToken(true);
                Log.e("MainNewActivity", "推送上传成功 tokenType="+tokenType);
            }

            @Override
            public void onError(String msg, boolean isNetworkError) {
                Log.e("MainNewActivity", "推送上传失败 tokenType="+tokenType);
            }
        });
    }



    private void bindPushService() {
        // BIND_AUTO_CREATE creates the messaging service if it is not running, and keeps it while
        // this activity stays bound.
        bindService(new Intent(BaseApplication.getAppContext(),MyFirebaseMessagingService.class), serviceConnection, BIND_AUTO_CREATE);
    }


    /**
     * Titles are read in order from R.array.titles and are paired by index with the fragments from
     * createFragments.
     */
    private List<String> getTitles() {
       return Arrays.asList(ResUtils.getStringArray(R.array.titles));
    }

    /**
     * This order fixes the page indices: 0 home, 1 message, 2 moment, 3 person, the same order as
     * tabImages in initTabs. messageFragment is kept so the conversation receiver can reload it.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        messageFragment = MessageFragment.newInstance();
        fragments.add(HomepageFragment.newInstance());
        fragments.add(messageFragment);
        fragments.add(MomentFragment.newInstance());
        fragments.add(PersonFragment.newInstance());
        return fragments;
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored purchase is resent on every resume until a result clears it; onError does
        // nothing, so the purchase stays stored for the next resume.
        PurchaseDate purchaseDate = ReplyPreference.getPurchaseDate();
        if (purchaseDate != null) {
            syncPurchaseDate(purchaseDate);
        }

    }



    private void syncPurchaseDate(PurchaseDate mPurchaseDate) {
        ServerApi.submitPurchase(mPurchaseDate, new ResultCallback() {
            @Override
            public void onResult(Object result, boolean isSuccess) {
                handlePurchaseSynced((String) result,isSuccess);
            }

            public void handlePurchaseSynced(String result, boolean isSuccess){
                // Clears the stored purchase first, then notifies subscribers with
                // ReplySuccessEvent.
                ReplyPreference.clearPurchaseDate();
                EventBus.getDefault().post(new ReplySuccessEvent());
            }

            @Override
            public void onError(String msg, boolean isNetworkError) {

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    public void showVipStatus() {

    }

    @Override
    public void onTokenReady(String token) {

    }





    private void initTabs() {

        // The list order must match the pager pages, because selectTab uses one index for both.
        // Home starts selected, matching pager page 0.
        tabImages = new ArrayList<>(4);
        tabImages.add(binding.homeIcon);
        tabImages.add(binding.messageIcon);
        tabImages.add(binding.followIcon);
        tabImages.add(binding.personIcon);

        binding.homeIcon.setSelected(true);
        selectedTab = binding.homeIcon;
        binding.setHandler(new TabClickHandler());

    }

    /**
     * Last coordinates set by handleLocation; uploadLocation reads these fields rather than taking
     * them as arguments.
     */
    private Double latitude,longitude;

    private BillingListener disposable;


    /**
     * Given to the layout through setHandler. selectTab deselects the old tab, selects tabImages
     * at the index and switches the pager without animation. An index outside 0 to 3 throws from
     * get after the old tab has already been deselected.
     */
    public class TabClickHandler {
        public void selectTab(int index) {
            selectedTab.setSelected(false);
            selectedTab = tabImages.get(index);
            selectedTab.setSelected(true);
            binding.viewPager.setCurrentItem(index, false);
        }
    }

    /**
     * Only onLocationChanged acts; it hands each new fix to handleLocation.
     */
    private LocationListener locationListener=new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            //位置信息变化时触发
            handleLocation(location);
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            //GPS状态变化时触发
        }
        @Override
        public void onProviderEnabled(String provider) {
            //GPS开启时触发
        }
        @Override
        public void onProviderDisabled(String provider) {
            //GPS禁用时触发
        }

    };

    private void handleLocation(Location location) {
        // Null locations are ignored. A fix is saved in the fields and as strings in
        // UserPreference before being reverse-geocoded.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            UserPreference.setLatitude(""+latitude);
            UserPreference.setLongitude(""+longitude);
            reverseGeocode(String.valueOf(latitude),String.valueOf(longitude),"zh-CN");
            LogUtils.e("MainNewActivity","getLatitude:" + latitude);
            LogUtils.e("MainNewActivity","getLongitude:" + longitude);
        }
    }

    /**
     * Coordinates arrive as strings and are parsed back to doubles. At most one address is
     * requested, and its country code, admin area and locality become the country, province and
     * city for the upload. An IOException is printed and nothing is uploaded.
     */
    private void reverseGeocode(String latitude, String longitude, String language) {
        Geocoder mGeocoder = new Geocoder(this, Locale.getDefault());
        try {
            double lat = Double.parseDouble(latitude);
            double lng = Double.parseDouble(longitude);
            List<Address> addresses = mGeocoder.getFromLocation(lat,lng,1);
            String mAddress = addresses.get(0).getAddressLine(0);
            String mCityName = addresses.get(0).getLocality();
            String mProvinceName = addresses.get(0).getAdminArea();
            String mPostalCode=addresses.get(0).getPostalCode();
            String mCountryCode=addresses.get(0).getCountryCode();
            LogUtils.e("MainNewActivity", "选择地址",mAddress+","+mCityName+","+mProvinceName+","+mPostalCode+","+mCountryCode);
            uploadLocation(mCountryCode, mProvinceName, mCityName);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private void uploadLocation(String country,String province,String city) {
        LogUtils.e("MainNewActivity","getByGoogleMap");
        // Parts the geocoder does not supply are sent as empty strings. Latitude and longitude
        // come from the fields, so a latitude of 31.2 is sent as "31.2".
        LocationInfo info = new LocationInfo();
        info.setAddrStr("");
        info.setProvince(province);
        info.setCity(city);
        info.setCityCode("");
        info.setDistrict("");
        info.setStreet("");
        info.setStreetNumber("");
        info.setLatitude(String.valueOf(latitude));
        info.setLongitude(String.valueOf(longitude));
        info.setLanguage(CommonUtils.getLanguage());
        info.setCountry(country);
        ServerApi.uploadLocation(info, new ResultCallback() {
            @Override
            public void onResult(Object result, boolean isSuccess) {
                handleLocationUploaded((BaseModel) result,isSuccess);
            }

            public void handleLocationUploaded(BaseModel result, boolean isSuccess){
                // Success means isSucceed equals "1"; null, empty or any other value is logged as
                // a failure.
                String isSucceed = result.getIsSucceed();
                if (!TextUtils.isEmpty(isSucceed) && isSucceed.equals("1")) {
                    LogUtils.e("MainNewActivity","上传位置信息成功");
                } else {
                    LogUtils.e("MainNewActivity","success.上传位置信息失败");
                }
            }

            @Override
            public void onError(String msg, boolean isNetworkError) {
                LogUtils.e("MainNewActivity","上传位置信息失败：" + msg);
            }
        });
    }



    private void registerMessageReceivers() {
        // The conversation-list receiver reloads the message fragment. The one-to-one receiver
        // serialises the PushInfo to JSON with fastjson and passes it to CallPushHandler.
        globalReceiver = new BaseGlobalMessageReceiver() {
            @Override
            public void onConversationListUpdate() {
                messageFragment.reload();
            }
        };
        oneToOneReceiver = new BaseOneToOneMessageReceiver() {
            @Override
            public void onReceivedOneToOneMessage(PushInfo info) {
                LogUtils.e("Received oneToOneMessage from IM SDK：\n" + info.toString());
                CallPushHandler.getInstance().handlePush(JSON.toJSONString(info));
            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts sent through that manager in
        // this process reach them; onDestroy unregisters both.
        LocalBroadcastManager.getInstance(this).registerReceiver(globalReceiver, new IntentFilter("com.github.opensource.im.intent.ConversationListUpdate"));
        LocalBroadcastManager.getInstance(this).registerReceiver(oneToOneReceiver, new IntentFilter("com.github.opensource.im.intent.ReceiveOneToOneMessage"));
    }

    private void checkNotificationPermission() {
        // The check runs with its final argument true, and the result callback does nothing here.
        NotificationsUtils.checkNotificationOpend(this, new NotificationsUtils.NotificationCheckResultListener() {
            @Override
            public void checkResult(boolean isNotify) {

            }
        }, true);
    }

    /**
     * RecommendContract view callbacks from the presenter: recommended users open the say-hello
     * dialog, and today's list opens TodayRecommendDialog with the tag "dialog".
     */
    @Override
    public void showRecommendUsers(List<SearchUser> searchUsers) {
        CommonDialogs.showSayHelloDialog(this, searchUsers);
    }

    @Override
    public void showUserList(List<UserBase> userBaseList) {
        TodayRecommendDialog dialog = new TodayRecommendDialog(userBaseList);
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    @Subscribe
    public void onEvent(UnreadMsgChangedEvent event) {
        if (event != null) {
            // The pool thread only posts back with runOnUiThread, so the badge and view changes
            // always happen on the main thread.
            ThreadUtils.getCachedPool().execute(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(() -> updateUnreadBadge(event));
                }

                private void updateUnreadBadge(UnreadMsgChangedEvent event) {
                    String unreadText = "";
                    // Counts of 99 or more show "99+", 0 gives an empty string that hides the
                    // badge, and 5 shows "5". The same text is also saved for initView to restore.
                    if (event.unreadCount >= 99) {
                        unreadText = "99+";
                    } else if (event.unreadCount !=0){
                        unreadText = event.unreadCount + "";
                    }
                    UserPreference.setAllMsgNum(unreadText);
                    binding.unreadMessageText.setText(unreadText);
                    binding.unreadMessageText.setVisibility(TextUtils.isEmpty(unreadText) ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    @Subscribe
    public void onEvent(FinishEvent event) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms send the user to the home screen instead of finishing.
        // For example, presses at 10000 and 11500 ms: the first shows the toast and records 10000,
        // the second sees 1500, which is not over 2000, and starts the home intent. Back is
        // consumed either way, and other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2*1000) {
                Toast.makeText(getApplicationContext(), getString(R.string.exit), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Pending preload work is removed first, so the delayed task cannot run after the activity
        // is destroyed. The dialog is then closed if it is still showing.
        preloadHandler.removeCallbacksAndMessages(null);
        if (preloadDialog != null && preloadDialog[0] != null && preloadDialog[0].isShowing()) {
            preloadDialog[0].dismiss();
            preloadDialog[0] = null;
        }
        super.onDestroy();
        // Undoes the registrations from initView and initData. The receiver null checks cover the
        // case where registerMessageReceivers never ran.
        EventBus.getDefault().unregister(this);
        if (globalReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(globalReceiver);
        }
        if (oneToOneReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(oneToOneReceiver);
        }
        unbindService(serviceConnection);
        if (disposable != null) {
            disposable.release();
        }
        // Clears the image loader's memory cache for this context as the final step.
        ImageLoaderUtil.getInstance().clearMemoryCache(this);
    }

    /**
     * Gives the RecommendContract view this activity as its Context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
