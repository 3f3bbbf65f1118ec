package com.hello.mj.event;

//跳转到首页 并开启视频
public class OpenVideoEvent {
}
