package com.hello.mj.event;

//match 界面开启 视频通话事件
public class MatcherEvent {
}
