package com.hello.mj.event;

//刷新动态页面
public class RefreshMomentEvent {
}
