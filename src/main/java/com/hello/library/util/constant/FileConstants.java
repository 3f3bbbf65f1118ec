/*
 * Storage folders and media-type codes shared by capture and caching code: three directories under
 * the external storage root and two integer codes that tell images from videos.
 */
package com.hello.library.util.constant;

import android.os.Environment;

/**
 * Each path is built once, when the class is first loaded, from the storage root reported at that
 * moment.
 */
public class FileConstants {
    /*==============文件夹===============*/
    //保存拍照或者录像的存放文件夹
    public static final String DIR_PATH_PICTURE = Environment.getExternalStorageDirectory() + "/edu/Picture";
    // 图片缓存目录
    public static final String DIR_PATH_CACHE_IMAGE = Environment.getExternalStorageDirectory() + "/edu/img_cache";
    // 视频缓存目录
    public static final String DIR_PATH_CACHE_VIDEO = Environment.getExternalStorageDirectory() + "/edu/video_cache";
    /*==============Code===============*/
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
}
