/*
 * Callback for one download that receives int progress updates, then either a failure message or
 * the finished File.
 */
package com.velriren.net;

import java.io.File;

/**
 * 下载监听
 */
public interface DownloadListener {

    void onProgress(int progress);

    void onFailed(String errorMessage);

    void onFinish(File file);
}
