/*
 * Keeps one receiver instance and a static list of NetChangedListener observers.
 * registerNetworkStateReceiver puts that instance on the app's LocalBroadcastManager for the
 * single action in ANDROID_NET_CHANGE_ACTION, so only local broadcasts carrying that action reach
 * onReceive. onReceive then asks NetUtil whether a network is available and which type it is, and
 * passes the result to every non-null listener. Listeners are added and removed independently of
 * registration.
 */
package com.hello.library.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 描述:网络状态的广播接收者
 */

public class NetStateReceiver extends BroadcastReceiver {
    private final static String TAG = NetStateReceiver.class.getSimpleName();
    //无论网络发生任何的变化，最终都会执行到onReceive(),所以我们只需处理 onReceive()
    private static final String ANDROID_NET_CHANGE_ACTION="android.net.paopao.CONNECTIVITY_CHANGE";
    private static NetStateReceiver mNetStateReceiver;//广播接收者，观察者模式很强大，上层的业务只需要关注数据是否已经获取到
    /**
     * Created lazily on the first setNetChangedListener call; until then onReceive notifies
     * nobody. Duplicates are allowed, so a listener added twice is called twice per broadcast.
     */
    private static List<NetChangedListener> mNetChangedListeners;
    /*
     * 1.注册广播（网络变化的广播）
     * 2.监听网络的变化    onReceive()
     * 3.当网络发生变化，需要通知更新UI
     *
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(TextUtils.isEmpty(action)) return;

        //匹配网络变化的广播
        if(ANDROID_NET_CHANGE_ACTION.equalsIgnoreCase(action)){
            // Availability alone picks the callback: true gives onNetConnected with the type read
            // here, false gives onNetDisConnected and the type is not passed on.
            boolean availableNet = NetUtil.isNetworkAvailable(context);
            NetUtil.NetType   netType = NetUtil.getNetType(context);
            if(null != mNetChangedListeners){
                for (NetChangedListener listener : mNetChangedListeners) {
                    if(null != listener){
                        if(availableNet){
                            listener.onNetConnected(netType);
                        }else{
                            listener.onNetDisConnected();
                        }
                    }
                }
            }
        }
    }

    /**
     * 单例模式，惰性初始化
     */
    public static NetStateReceiver getInstance(){
        if(null == mNetStateReceiver){
            synchronized (NetStateReceiver.class) {
                mNetStateReceiver = new NetStateReceiver();
            }
        }
        return mNetStateReceiver;
    }

    /**
     * 注册网络变化的广播
     */
    public static void registerNetworkStateReceiver(Context context) {
        // Both register and unregister go through the application context so they reach the same
        // LocalBroadcastManager.
        context = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ANDROID_NET_CHANGE_ACTION);
        LocalBroadcastManager.getInstance(context).registerReceiver(getInstance(), filter);
    }

    /**
     * 取消注册网络变化的广播
     */
    public static void unregisterNetworkStateReceiver(Context context) {
        // Skipped when getInstance was never called, since then nothing was registered.
        if (mNetStateReceiver != null) {
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(mNetStateReceiver);
        }
    }

    //观察者模式
    /**
     * 添加监听事件
     */
    public static void setNetChangedListener(NetChangedListener listener) {
        if (null == mNetChangedListeners) {
            mNetChangedListeners = new ArrayList<>();
        }
        if (null != listener) {
            mNetChangedListeners.add(listener);
        }
    }

    /**
     * 移除监听事件
     */
    public static void removeNetChangedListener(NetChangedListener listener) {
        if (null != listener && null != mNetChangedListeners && mNetChangedListeners.contains(listener)) {
            // remove drops only the first matching entry, so a listener added twice is still
            // notified once.
            mNetChangedListeners.remove(listener);
        }
    }

}
