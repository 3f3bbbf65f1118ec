package com.hello.mj.event;

//对当前用户信息 进行了更新
public class UserInfoChangedEvent {
}
