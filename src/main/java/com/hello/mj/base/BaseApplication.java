/*
 * Process-wide setup that runs before any activity. A static block installs default
 * pull-to-refresh header and footer creators. onCreate starts crash reporting, stores the context
 * and instance, initialises call, navigation, HTTP and photo-directory helpers, and registers two
 * activity lifecycle callbacks. One callback records the resumed activity. The other counts
 * started activities to set the foreground flag in UserPreference and the IM manager, and to
 * register or unregister a screen-state receiver. initIM builds the IM manager once, and while
 * platform info is still empty it retries every 3 s through a static Handler.
 */
package com.hello.mj.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.velriren.CallKit;
import com.velriren.net.config.CallConfig;
import com.crashlytics.android.Crashlytics;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.hello.library.util.ActivityUtils;
import com.hello.library.util.LogUtils;
import com.hello.library.util.Utils;
import com.hello.mj.R;
import com.hello.mj.common.GsonUtils2;
import com.hello.mj.data.preference.PlatformPreference;
import com.hello.mj.data.preference.SaveVideoInvitePreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.receiver.HomeWatcherReceiver;
import com.hello.mj.ui.photo.StorageUtils;
import com.hello.okhttp.OkHttpHelper;
import com.im.room.MsgManager;
import com.kochava.base.Tracker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.agora.opensource.ui.CallActivity;
import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import unnamed.ActivityTracker;
import unnamed.ApiUrls;
import unnamed.AppConfig;
import unnamed.CrashReportConfig;
import unnamed.LogLevel;
import unnamed.LoggingInterceptorBuilder;
import unnamed.Navigator;
import unnamed.PhotoPaths;

public class BaseApplication extends MultiDexApplication {

    /**
     * Null until initIM succeeds; the lifecycle callbacks check for null before updating it.
     */
    public static MsgManager imManager;
    public static boolean isReception = false;
    private static final String TAG = "BaseApplication";
    /**
     * Assigned in onCreate; getAppContext returns null to any caller that runs before that point.
     */
    private static Context appContext;
    private static BaseApplication instance;
    private static HomeWatcherReceiver homeWatcher;
    private static HomeHandler homeHandler;
    /**
     * Incremented on each activity start and decremented on each stop, so it holds the number of
     * started but not yet stopped activities.
     */
    private int activityCount = 0;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Runs each time a layout needs a default header, setting primary color plus white
                // on that layout.
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(5.0F);
            }
        });
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // crash report
        Fabric.with(this, new Crashlytics.Builder()
                .core(new CrashReportConfig.Builder()
                        .setDebug(AppConfig.debugMode)
                        .build())
                .build());

        // Set before Utils.init and initCallKit, which read it through getAppContext and
        // getInstance.
        appContext = getApplicationContext();
        instance = this;

        Utils.init(getAppContext());

        initCallKit();
        Navigator.init(this);

        initNetwork();

        initPhotoPicker(appContext);

        registerReceptionCallback();
        registerResumeCallback();
        Tracker.configure(new Tracker.Configuration(getApplicationContext())
                        .setAppGuid("YOUR_KOCHAVA_APP_GUID"));
    }


    public void initCallKit(){
        String userToken = UserPreference.getToken();
        // The config is built from the current token on every call, but the call module is
        // initialised only when that token is non-empty.
        CallConfig config = new CallConfig.Builder(AppConfig.baseUrl, userToken, GsonUtils2.toJson(PlatformPreference.getPlatformInfo()),true)
                .setDebugEnable(AppConfig.debugMode).build();

        if (!TextUtils.isEmpty(userToken)) {
            CallKit.initForModule(BaseApplication.getInstance(), config);
        }
    }


    private void registerResumeCallback() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume overwrites the tracked activity, so the tracker always holds the
                // most recently resumed one.
                ActivityTracker.getInstance().setActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void registerReceptionCallback() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Example: starting the first activity takes the count from 0 to 1. The foreground
                // flag is set, the screen receiver is unregistered and the IM manager gets
                // setIsReception(0, true).
                activityCount++;
                if (activityCount > 0) {
                    UserPreference.setReception(true);
                    BaseApplication.unregisterHomeWatcher(BaseApplication.getAppContext());
                    // Audio setup is skipped when the top activity is a CallActivity.
                    if (SaveVideoInvitePreference.isPlayMp3()) {
                        Activity topActivity = ActivityUtils.getTopActivity();
                        if (!(topActivity instanceof CallActivity)) {
                            initAudioService();
                        }
                    }
                    if (null != imManager) {
                        imManager.setIsReception(0, true);
                    }
                } else {
                    UserPreference.setReception(false);
                    if (null != imManager) {
                        imManager.setIsReception(1, true);
                    }

                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Example: with two started activities, stopping one leaves 1, so the app stays in
                // the foreground and the screen receiver is registered. Stopping the last leaves 0
                // and sets the flag to false.
                activityCount--;
                if (activityCount > 0) {
                    UserPreference.setReception(true);
                    BaseApplication.registerHomeWatcher(BaseApplication.getAppContext());
                    if (null != imManager) {
                        imManager.setIsReception(0, true);
                    }
                } else {
                    UserPreference.setReception(false);
                    if (null != imManager) {
                        imManager.setIsReception(1, true);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        //dex突破65535的限制
        MultiDex.install(base);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    private void initPhotoPicker(Context context) {
        try {
            // A failure to create the directory is only printed; startup continues.
            StorageUtils.createDirectory(PhotoPaths.DEFAULT_DIR);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initNetwork() {

        // Stetho and its network interceptor are added only in debug mode.
        if (AppConfig.debugMode) {
            Stetho.initializeWithDefaults(this);
        }

        // The logging interceptor runs at application level, once per call. In debug mode the
        // Stetho interceptor sits at network level and sees each network request.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .addInterceptor(new LoggingInterceptorBuilder.Builder()
                        .loggable(AppConfig.debugMode)
                        .setLevel(LogLevel.BASIC)
                        .log(4)
                        .request("Request")
                        .response("Response")
                        .addHeader("version", AppConfig.versionName)
                        .build());
        if (AppConfig.debugMode) {
            builder.addNetworkInterceptor(new StethoInterceptor());
        }
        // OkHttpHelper receives the finished client and uses it for its requests.
        OkHttpHelper.init(builder.build());
    }

    private static void registerHomeWatcher(Context context) {
        try {
            // Each call builds a new receiver for screen on, screen off and user-present
            // broadcasts; any registration exception is swallowed.
            homeWatcher = new HomeWatcherReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(homeWatcher, filter);
        } catch (Exception e) {
            //ignore
        }
    }

    private static void unregisterHomeWatcher(Context context) {
        if (null != homeWatcher) {
            try {
                // Exceptions such as unregistering a receiver that is not registered are ignored.
                context.unregisterReceiver(homeWatcher);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    public static void initIM(boolean initDatabase) {
        // Repeated calls do nothing once the manager exists, so the pending retry and any later
        // caller can share this entry point.
        if (null != imManager) {
            return;
        }
        String platformJsonString = PlatformPreference.getPlatformJsonString();
        Map<String, String> map = new HashMap<>(1);

        // Without platform info the manager is not built, and a retry is queued for 3 s later. The
        // retry calls initIM again, and this repeats until the JSON is present.
        if(TextUtils.isEmpty(platformJsonString)) {
            LogUtils.e("ApolloIM sdk init failure, retry init, initDatabase=" + initDatabase);
            scheduleImInit(initDatabase);
            return;
        }

        map.put("platformInfo", platformJsonString);
        imManager = new MsgManager.Builder()
                .setDebug(AppConfig.debugMode)
                .setHostUrl(ApiUrls.hostUrl)
                .setCommonParams(map).build();
        imManager.init(getInstance());
        // initDatabase true clears all stored IM data right after init, before the IM-ready flag
        // is saved.
        imManager.startTask(3);
        if (initDatabase) {
            imManager.deleteAllDate();
        }
        UserPreference.setIsInitIM(true);
        if (null != homeHandler) {
            // Pending retries are cancelled once init succeeds.
            homeHandler.removeCallbacksAndMessages(null);
        }
        LogUtils.e("ApolloIM sdk init success, initDatabase=" + initDatabase);
    }

    /**
     * A no-argument Handler binds to the looper of the thread that first calls scheduleImInit, so
     * that thread must have one.
     */
    private static class HomeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (null != msg) {
                // msg.obj holds the boxed initDatabase flag and unboxes back to the same value.
                initIM((boolean) msg.obj);
            }
        }
    }

    private static void scheduleImInit(boolean initDatabase) {
        if (null == homeHandler) {
            homeHandler = new HomeHandler();
        }
        Message msg = new Message();
        msg.obj = initDatabase;
        // The delay is 3 * 1000 ms, so retries run 3 seconds apart and carry the same initDatabase
        // value.
        homeHandler.sendMessageDelayed(msg, 3 * 1000);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    private void initAudioService() {

    }
}
