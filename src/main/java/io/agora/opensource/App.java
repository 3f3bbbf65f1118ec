/*
 * Keeps process-wide references to the Application, a call-in-progress flag, and a relay that
 * sends intents as local broadcasts. init stores the given Application in both static fields and
 * starts Utils. messenger stamps a fixed action on the intent and sends it through
 * LocalBroadcastManager. It needs init to have run first, or the intent is dropped.
 */
package io.agora.opensource;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.velriren.IComponentApplication;
import com.velriren.util.Timber;

import io.agora.opensource.util.Utils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class App extends Application implements IComponentApplication {
    public static final String PLUGIN_PACKAGE_NAME = "io.agora.opensource";
    private static Application mApp;
    public static Context mAppCtx;
    public static boolean inTheCall = false;


    @Override
    public void init(Application application) {
        mAppCtx = application;
        mApp = application;
        Utils.init(mAppCtx);
        // Class.getPackage() may return null, so the log call is guarded to keep a logging failure
        // from aborting init.
        try {
            Timber.d("CallPlugin init running..., getName " + application.getClass().getPackage().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Application getInstance() {
        return mApp;
    }

    public static void messenger(Intent intent) {
        intent.setAction("io.agora.opensource.call.action.PUSH");
        Context c = mAppCtx;
        // Both fields are set from the same Application in init, so this fallback only differs if
        // mAppCtx was reassigned; with neither set, the intent is silently not sent.
        if (c == null) c = getInstance();
        if (c != null) {
            try {
                LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean inTheCall() {
        return inTheCall;
    }

}
