/*
 * Launch screen that decides where the user goes next. initView either reveals the register panel
 * when the incoming parcel has type 1, or records the screen size and runs checkPermissions; that
 * method stores device details in PlatformPreference, posts activation once, and calls
 * checkLoginState. Saved credentials lead to autoLogin, which signs in and opens home; without
 * them, requestCountryCity then requestCountryInfo end in a bottom dialog whose confirm button
 * stores fid, country and language and then calls autoLogin. A RegisterEvent from EventBus starts
 * a background Glide download of the user's small image, which is renamed and saved back to
 * UserPreference.
 */
package com.hello.mj.ui;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.hello.library.net.NetUtil;
import com.hello.library.util.DeviceUtil;
import com.hello.library.util.LaunchHelper;
import com.hello.library.util.LogUtils;
import com.hello.library.util.NetworkUtils;
import com.hello.library.util.SharedPreferenceUtil;
import com.hello.library.util.ThreadUtils;
import com.hello.library.util.ToastUtils;
import com.hello.library.util.Utils;
import com.hello.mj.R;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.base.BaseFragmentActivity;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.common.ResUtils;
import com.hello.mj.common.StatusBarUtils;
import com.hello.mj.data.model.BaseModel;
import com.hello.mj.data.model.CountryCity;
import com.hello.mj.data.model.CountryInfo;
import com.hello.mj.data.model.HostInfo;
import com.hello.mj.data.model.Login;
import com.hello.mj.data.model.PlatformInfo;
import com.hello.mj.data.model.UserBase;
import com.hello.mj.data.model.UserBean;
import com.hello.mj.data.model.UserDetail;
import com.hello.mj.data.preference.AnchorPreference;
import com.hello.mj.data.preference.BeanPreference;
import com.hello.mj.data.preference.DataPreference;
import com.hello.mj.data.preference.PlatformPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.RegisterEvent;
import com.hello.mj.parcelable.ListParcelable;
import com.hello.mj.ui.register.ThirdPageActivity;
import com.hello.mj.ui.register.newregist.NewRegistActivity;
import com.hello.mj.view.LoadingDialog;
import com.itheima.wheelpicker.WheelPicker;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AppConfig;
import unnamed.Navigator;
import unnamed.ServerApi;
import unnamed.ResultCallback;

public class SplashActivity extends BaseFragmentActivity {
    private static final String TAG = "SplashActivity";
    @BindView(R.id.video_view)
    VideoView player_empty_room;
    @BindView(R.id.splash_w)
    LinearLayout splashW;
    @BindView(R.id.splash_phone)
    LinearLayout splashPhone;
    @BindView(R.id.register)
    LinearLayout register;
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.iv_fjmj_bg)
    ImageView iv_fjmj_bg;
    @BindView(R.id.rl_register)
    RelativeLayout rl_register;
    private LoadingDialog loadingDialog;
    private ListParcelable listParcelable;
    /**
     * Gate for showCountryDialog: cleared when a dialog opens, and set again two seconds later or
     * when the confirm button is pressed.
     */
    private boolean dialogShowing = true;
    private Dialog countryDialog;
    /**
     * Filled from the country-city response; when non-empty, showCountryDialog resets the picker
     * to its first item.
     */
    private String countryName;

    @Override
    protected boolean isImmersionBarEnabled() {
        // The status bar mode is applied as a side effect of this query, even though the method
        // returns false.
        StatusBarUtils.setStatusBarMode(this, StatusBarUtils.getStatusBarDarkMode(this));
        return false;
    }

    @Override
    protected void initParams(Parcelable parcelable) {
        // A launch without a parcel leaves this null, which both initView and autoLogin treat as a
        // normal start.
        listParcelable = (ListParcelable) parcelable;
    }

    @Override
    protected void initView() {
        // A launcher start while the app's task already has other activities finishes at once. The
        // return comes before ButterKnife.bind, so no views are bound and the splash flow does not
        // run a second time.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        ButterKnife.bind(this);
        // Type 1 only shows the register panel with a fade-in over the splash image, skipping
        // screen size, permission, activation and login checks.
        if(null != listParcelable && listParcelable.type == 1){
            fadeInRegister();
            rl_register.setVisibility(View.VISIBLE);
            iv_fjmj_bg.setVisibility(View.VISIBLE);

            showSplashImage();
        }else {

            saveScreenSize();

            // Both branches run the same checks; being offline only adds a toast.
            if (NetworkUtils.isConnected()) {
                checkPermissions(this);
            } else {
                checkPermissions(this);
                ToastUtils.showLong(R.string.no_internet);
            }
        }

    }


    private void saveScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float screenDensity = dm.density;
        // Pixel counts are multiplied by density before saving, e.g. 1080 x 2340 at density 3.0
        // stores 3240 x 7020.
        int width = (int) (screenWidth * screenDensity);
        int height = (int) (screenHeight * screenDensity);
        DataPreference.saveScreenWidth(width);
        DataPreference.saveScreenHeight(height);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void autoLogin() {
        CommonUtils.applySavedLanguage();
        String account = UserPreference.getAccount();
        String pwd = UserPreference.getPassword();
        // With no saved credentials, a user flagged by isNewRegisterSign goes home. Otherwise a
        // normal start opens NewRegistActivity and finishes, while a start that carried a parcel
        // shows the register panel in place.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            if(UserPreference.isNewRegisterSign()){
                Navigator.openHome();
            }else{
                if(null == listParcelable){
                    LaunchHelper.getInstance().launchFinish(this, NewRegistActivity.class);
                }else{
                    fadeInRegister();
                    rl_register.setVisibility(View.VISIBLE);
                    iv_fjmj_bg.setVisibility(View.VISIBLE);
                }
            }
            return;
        }



        ServerApi.loginWithAccount(account, pwd, new ResultCallback() {
            @Override
            public void onResult(Object result, boolean fromCache) {
                handleLogin((Login) result, fromCache);
            }

            void handleLogin(Login data, boolean fromCache) {
                UserDetail userDetail = data.getUserDetail();
                // The token and call kit are set before the detail check, so they run even when
                // the response has no user detail; in that case the activity finishes without
                // opening home.
                UserPreference.setToken(data.getUserToken());
                BaseApplication.getInstance().initCallKit();
                // Each part of the detail is saved only when present, so a missing part leaves the
                // earlier stored value as it was.
                if (userDetail != null) {
                    UserBase baseInfo = userDetail.getUserBase();
                    if (baseInfo != null) {
                        UserPreference.saveUserInfo(baseInfo);
                    }
                    UserBean bean = userDetail.getUserBean();
                    if (bean != null) {
                        BeanPreference.saveUserBean(bean);
                    }
                    HostInfo info = userDetail.getHostInfo();
                    if (info != null) {
                        AnchorPreference.saveHostInfo(info);
                    }
                    Navigator.openHome();
                }
                SplashActivity.this.finish();
            }

            @Override
            public void onError(String errorMsg, boolean fromCache) {
                // A failed login still opens home and closes the splash.
                Navigator.openHome();
                SplashActivity.this.finish();
            }
        });
    }


    private void activateDevice() {
        // The flag is set only after a successful post; errors leave it unset, so the next run of
        // checkPermissions posts again.
        if (!UserPreference.isMactived()) {
            ServerApi.postPlatformInfo(new ResultCallback() {
                @Override
                public void onResult(Object result, boolean fromCache) {
                    handleActivation((BaseModel) result, fromCache);
                }

                void handleActivation(BaseModel data, boolean fromCache) {
                    UserPreference.mActivation();
                }

                @Override
                public void onError(String errorMsg, boolean fromCache) {
                }
            });
        }
    }

    @SuppressLint("MissingPermission")
    private void collectPlatformInfo() {
        PlatformInfo info = new PlatformInfo();
        info.setW(String.valueOf(DeviceUtil.getScreenWidth(this)));
        info.setH(String.valueOf(DeviceUtil.getScreenHeight(this)));
        info.setVersion(DeviceUtil.getVersionName(this));
        info.setPhonetype(Build.MODEL);
        info.setSystemVersion(Build.VERSION.RELEASE);
        info.setPlatform("2");
        info.setProduct(AppConfig.channelId);
        // The pid and the imsi fields both receive the Android ID.
        info.setPid(getAndroidId());
        info.setPackageName(AppConfig.appId);
        info.setEasemob(1);
        info.setImsi(getAndroidId());
        info.setCountry(CommonUtils.getCountry());
        info.setLanguage(CommonUtils.getLanguage());
        info.setFid(CommonUtils.getPlatformFid());
        info.setNetType(getNetType());
        info.setMobileIP(getMobileIp());
        info.setRelease(String.valueOf(DeviceUtil.getVersionCode(this)));
        info.setPackageName(AppConfig.appId);
        try {
            // Daylight-time display name in short style (0 is TimeZone.SHORT); a failure only
            // leaves the time zone unset.
            info.setTimeZone(TimeZone.getDefault().getDisplayName(true, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        PlatformPreference.setPlatformInfo(info);
    }

    private String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // Maps the active network to the server's net type code
    private String getNetType() {
        String netType = "0";
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
        if (mNetworkInfo == null) {
            netType = "0";
        } else {
            int nType = mNetworkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = "2";
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                // For mobile networks the extra info, the APN name, is matched exactly against the
                // listed names, each giving its own code. A null or unlisted name keeps "0", as do
                // no active network and any type other than Wi-Fi or mobile.
                String string = mNetworkInfo.getExtraInfo();
                if (string == null) {
                    netType = "0";
                } else if (string.equals("cmwap")) {
                    netType = "3";
                } else if (string.equals("cmnet")) {
                    netType = "4";
                } else if (string.equals("ctnet")) {
                    netType = "5";
                } else if (string.equals("ctwap")) {
                    netType = "6";
                } else if (string.equals("3gwap")) {
                    netType = "7";
                } else if (string.equals("3gnet")) {
                    netType = "8";
                } else if (string.equals("uniwap")) {
                    netType = "9";
                } else if (string.equals("uninet")) {
                    netType = "10";
                }
            }
        }
        return netType;
    }


    private String getMobileIp() {
        String ip = "";
        try {
            // Walks every interface and returns the first IPv4 address that is not loopback; IPv6
            // addresses are skipped, and "" comes back when none is found or enumeration throws.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            ip = inetAddress.getHostAddress();
                            return ip;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the permissions that are not granted, in argument order; an empty list means all are
     * granted.
     */
    public static List<String> getDeniedPermissions(Activity activity, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public void checkPermissions(Activity mActivity) {
        List<String> permissions = getDeniedPermissions(mActivity,
                WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE,
                CAMERA,
                RECORD_AUDIO);
        // Both branches collect platform info before activateDevice and end in checkLoginState;
        // they differ only in the splash. With any permission missing the splash drawable is
        // always set, while with all granted a saved login only makes ivSplash visible without
        // setting its image.
        if (null != permissions && permissions.size() > 0) {
            showSplashImage();
            collectPlatformInfo();
            activateDevice();
            checkLoginState();
        } else {
            collectPlatformInfo();
            activateDevice();
            String userName = UserPreference.getAccount();
            String userPass = UserPreference.getPassword();
            boolean isLogin = !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPass);
            if (isLogin) {
                ivSplash.setVisibility(View.VISIBLE);
            } else {
                showSplashImage();
            }
            checkLoginState();
        }
    }

    @OnClick({R.id.splash_w, R.id.splash_phone})
    public void onViewClicked(View view) {
        // splash_w opens NewRegistActivity; splash_phone first clears stored user info and then
        // opens ThirdPageActivity. Both finish the splash.
        switch (view.getId()) {
            case R.id.splash_w:
                LaunchHelper.getInstance().launchFinish(this, NewRegistActivity.class);
                break;
            case R.id.splash_phone:
                UserPreference.clearUserInfo();
                LaunchHelper.getInstance().launchFinish(this, ThirdPageActivity.class);
                break;

        }
    }
    private void showLoading() {

        // Each call creates a new dialog that replaces the reference; the user cannot cancel it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(this.getString(R.string.loading));
        loadingDialog.setCancelableFlag(false);
        loadingDialog.showDialog();
    }

    private void dismissLoading() {
        // The reference is cleared only when the dialog was showing, so a hidden dialog stays
        // referenced.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void showSplashImage() {
        ivSplash.setVisibility(View.VISIBLE);
        ivSplash.setImageResource(R.drawable.bg_splash);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onNetStateChanged(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The video starts again on every resume.
        player_empty_room.start();
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Open dialogs are closed here so none stays attached to the destroyed activity.
        EventBus.getDefault().unregister(this);
        dismissLoading();
        if(null != countryDialog){
            countryDialog.cancel();
        }


    }

    @Subscribe
    public void onEvent(RegisterEvent event){
        // Registration completion shows the splash and a loading dialog, sets login style "0", and
        // then fetches the user's small image off the main thread.
        showSplashImage();
        showLoading();
        UserPreference.setLoginStyle("0");
        startDownloadImage();
    }

    private void startDownloadImage(){
        // future.get() in downloadImage blocks, so it runs on a pooled thread rather than the UI
        // thread.
        ThreadUtils.getCachedPool().execute(()-> downloadImage());
    }


    private void downloadImage(){
        FutureTarget<File> future =
                Glide.with(Utils.getApp())
                        .load(UserPreference.getSmallImage())
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        File cacheFile = null;
        try {
            // Waits for Glide to place the original-size image in its cache; on failure only the
            // stack trace is printed.
            cacheFile = future.get();
            if(null != cacheFile){
                saveImage(cacheFile);
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }


    private void saveImage(File file){
        if (file.exists() && !file.isDirectory()) {
            // rename
            String cachePath = file.getPath() + "photo.jpg";
            File newFile = new File(cachePath);
            boolean result = file.renameTo(newFile);
            // On success the renamed path replaces the stored small image; a failed rename shows
            // the error on the UI thread, because this runs on a pool thread.
            if(result){
                UserPreference.setLoginStyle("0");
                UserPreference.setSmallImage(newFile.getAbsolutePath());
            }else{
                this.runOnUiThread(()-> showLoginError());
            }
        } else {
            LogUtils.e(TAG, "File does not exist: "+file);
        }
    }

    private void showLoginError(){
        dismissLoading();
        ToastUtils.showShort(ResUtils.getString(R.string.login_error));
    }

    private void fadeInRegister() {
        // Fades the register panel from fully transparent to opaque over 4000 ms.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(rl_register, "alpha", 0f, 1f);
        fadeIn.setDuration(4000);
        fadeIn.start();
    }

    private void checkLoginState() {


        String account = UserPreference.getAccount();
        String pwd = UserPreference.getPassword();

        // Both account and password must be non-empty to log in; otherwise the country lookup runs
        // and its dialog leads to autoLogin.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
            autoLogin();
        } else {
            requestCountryCity();
        }
    }

    private void requestCountryInfo() {
        ServerApi.loadCountryInfo(new ResultCallback() {
            @Override
            public void onResult(Object result, boolean fromCache) {
                handleCountryInfo((CountryInfo) result, fromCache);
            }

            void handleCountryInfo(CountryInfo data, boolean fromCache) {
                // The server list is used only when it has countries; otherwise, and on error, the
                // bundled "country.json" list is used.
                if (data != null && data.getCountry() != null) {
                    showCountryDialog(data);
                    return;
                }
                data = CommonUtils.getCountryInfo("country.json");
                showCountryDialog(data);
            }

            @Override
            public void onError(String errorMsg, boolean fromCache) {
                CountryInfo info = CommonUtils.getCountryInfo("country.json");
                showCountryDialog(info);
            }
        });
    }

    private void requestCountryCity() {
        ServerApi.loadCountryCities(new ResultCallback() {
            @Override
            public void onResult(Object result, boolean fromCache) {
                handleCountryCity((CountryCity) result, fromCache);
            }

            void handleCountryCity(CountryCity data, boolean fromCache) {
                if (null != data) {
                    // A null response leaves countryName unset. Success and error both go on to
                    // requestCountryInfo, so the dialog opens either way.
                    countryName = data.getData().getCountry();
                }
                requestCountryInfo();
            }

            @Override
            public void onError(String errorMsg, boolean fromCache) {
                requestCountryInfo();
            }
        });
    }

    private void showCountryDialog(CountryInfo countryInfo) {
        // A second call within 2000 ms of opening a dialog is dropped; pressing confirm reopens
        // the gate early.
        if (dialogShowing) {
            dialogShowing = false;
            // Block reopening the dialog for two seconds
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogShowing = true;
                }
            }, 2000);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_age, null);
            countryDialog = new Dialog(this);
            countryDialog.setContentView(dialogView,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = countryDialog.getWindow();

            WheelPicker wheelPicker = dialogView.findViewById(R.id.register_country);
            // The names come in the order of countryInfo.getCountry(), or null when that list is
            // missing.
            List<String> content = getCountryNames(countryInfo);
            wheelPicker.setData(content);
            // Only when a country name is known and there are names is the selection reset to item
            // 0.
            if(!TextUtils.isEmpty(countryName)){
                if (content == null) {
                } else {
                    wheelPicker.setSelectedItemPosition(0);
                }
            }



            Button ensure = dialogView.findViewById(R.id.dialog_age_sure);
            Button cancle = dialogView.findViewById(R.id.dialog_age_cancel);
            // The cancel button is hidden and confirm is stretched to full width; since the dialog
            // also cannot be cancelled, confirm is the only way to close it.
            cancle.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = ensure.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "onClick: 前： "+ PlatformPreference.getPlatformJsonString());
                    // The position indexes countryInfo.getCountry() directly, because the wheel names
                    // were built from that list in the same order.
                    int position = wheelPicker.getCurrentItemPosition();
                    // fid is built from AppConfig.versionCode and the selected country's number;
                    // fid and country go into the "pre_platform" preferences.
                    String fid = AppConfig.versionCode + countryInfo.getCountry().get(position).getCountryNum();
                    String country = countryInfo.getCountry().get(position).getCountryEnglish();
                    Log.i(TAG, "onClick: "+position+" / "+fid+" / "+country);
                    SharedPreferenceUtil.setStringValue(context, "pre_platform", "fid", fid);
                    SharedPreferenceUtil.setStringValue(context, "pre_platform", "country", country);
                    // Hong Kong and Taiwan store "Traditional" as the language; every other
                    // choice, including a null country, stores "English".
                    if (country != null && (country.equals("Hong Kong") || country.equals("Taiwan"))) {
                        SharedPreferenceUtil.setStringValue(context, "pre_platform", "language", "Traditional");
                    } else {
                        SharedPreferenceUtil.setStringValue(context, "pre_platform", "language", "English");
                    }
                    dialogShowing = true;

                    countryDialog.dismiss();
                    Log.i(TAG, "onClick: 后： "+PlatformPreference.getPlatformJsonString());
                    autoLogin();

                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing through the hidden cancel button still goes on to autoLogin.
                    countryDialog.dismiss();
                    // 调用自动登录
                    autoLogin();
                }
            });


            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setBackgroundDrawableResource(R.color.transparency);
            dialogWindow.setWindowAnimations(R.style.anim_style);
            // Neither a touch outside nor the back key closes the dialog.
            countryDialog.setCanceledOnTouchOutside(false);
            countryDialog.setCancelable(false);
            try {
                // Any exception from show is printed and not rethrown.
                countryDialog.show();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        }

    }

    private List<String> getCountryNames(CountryInfo countryInfo) {
        // Returns null when there is no data; otherwise one name per country, in list order, which
        // the confirm handler relies on.
        if (countryInfo == null || countryInfo.getCountry() == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < countryInfo.getCountry().size(); i++) {
            names.add(countryInfo.getCountry().get(i).getName());
        }
        return names;
    }

}
