package com.hello.mj.event;

//视频 邀请 结束 插入事件
public class VideoInviteFinishEvent {
}
