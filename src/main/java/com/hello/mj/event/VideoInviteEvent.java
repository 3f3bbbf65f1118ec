package com.hello.mj.event;

//匹配到 可以发起视频邀请
public class VideoInviteEvent {
}
