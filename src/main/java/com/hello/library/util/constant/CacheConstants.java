/*
 * Cache lifetimes in seconds, from one second up to one day.
 */
package com.hello.library.util.constant;

/**
 * 设置统一的缓存时间
 */
public interface CacheConstants {
    int SEC = 1;
    int MIN = 60;
    int HOUR = 3600;
    int DAY = 86400;

}
