/*
 * Callback pair that receives either the fetched plugin version name and code, or a failure result
 * code and message.
 */
package com.velriren.listener;

/**
 * 检测通话业务插件结果回调
 */
public interface CheckCallPluginVersionListener {

    void onFetchCallPluginVersionSuccess(String versionName, int versionCode);

    void onFetchCallPluginVersionFailure(int resultCode, String message);
}
