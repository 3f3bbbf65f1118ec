package unnamed;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hello.mj.base.BaseWebViewActivity;

import java.lang.reflect.Method;

/**
 * The app's routes, over ARouter. Callers pass no context: screens are started from the
 * application with FLAG_ACTIVITY_NEW_TASK, and object parameters travel as JSON string extras
 * that the target's $$ARouter$$Autowired class reads back on {@link #inject(Object)}.
 */
public final class Navigator {

    private static final String TAG = "Navigator";

    /** Main screen with the tab pager. */
    public static final String PATH_HOME = "/home/main";
    /** Profile completion after registration. */
    public static final String PATH_PERFECT_USER_INFO = "/user/perfect_user_info";
    /** Personality tags, picked after the profile is completed. */
    public static final String PATH_SELECT_LABEL = "/user/select_label";
    /** Chat with one user; extra "chatParams". */
    public static final String PATH_CHAT = "/chat/chat";
    /** Full-screen short video; extra "videoParams". */
    public static final String PATH_SHORT_PLAYER = "/common/short_player";
    /** Web page; extra "shareParams". */
    public static final String PATH_WEBVIEW = "/common/webview";

    /**
     * Route tables of this app and of arouter-api itself (its interceptor and autowired
     * services). ARouter finds them by scanning the installed dex files; where no scan can run
     * (on a JVM) or finds nothing, {@link #registerRouteTables()} loads them by name.
     */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
    };

    private Navigator() {
    }

    /**
     * Starts ARouter. The route tables are registered first, so that ARouter's own start finds
     * its interceptor service (without it every navigation fails) and the JSON service.
     */
    public static void init(Application application) {
        if (AppConfig.debugMode) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        registerRouteTables();
        ARouter.init(application);
    }

    /**
     * Fills the target's @Autowired fields from its intent.
     */
    public static void inject(Object target) {
        ARouter.getInstance().inject(target);
    }

    /**
     * Opens the main screen.
     */
    public static void openHome() {
        ARouter.getInstance().build(PATH_HOME)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    /**
     * Opens the profile completion screen.
     */
    public static void openPerfectUserInfo() {
        ARouter.getInstance().build(PATH_PERFECT_USER_INFO)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    /**
     * Opens the personality tag screen, the step after profile completion.
     */
    public static void openSelectLabel() {
        ARouter.getInstance().build(PATH_SELECT_LABEL)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    /**
     * Opens the chat described by params.
     */
    public static void openChat(MessageParams.ChatParams params) {
        ARouter.getInstance().build(PATH_CHAT)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withObject("chatParams", params)
                .navigation();
    }

    /**
     * Plays the video described by params full screen.
     */
    public static void openShortPlayer(MessageParams.ShortVideoParams params) {
        ARouter.getInstance().build(PATH_SHORT_PLAYER)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withObject("videoParams", params)
                .navigation();
    }

    /**
     * Shows the web page described by params.
     */
    public static void open(BaseWebViewActivity.ShareParams params) {
        ARouter.getInstance().build(PATH_WEBVIEW)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withObject("shareParams", params)
                .navigation();
    }

    /**
     * Loads the route tables through LogisticsCenter's register entry, the hook ARouter's
     * auto-register build plugin calls for each table it finds at build time. Registering a table
     * the dex scan also finds only puts the same entries again.
     */
    private static void registerRouteTables() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                register.invoke(null, table);
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "route tables not registered, routes rely on the dex scan", e);
        }
    }
}
