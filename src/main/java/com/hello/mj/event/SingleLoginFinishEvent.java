package com.hello.mj.event;

//单点登录事件
public class SingleLoginFinishEvent {
}
