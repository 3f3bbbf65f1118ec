package com.hello.mj.event;

//关注
public class FollowEvent {
}
