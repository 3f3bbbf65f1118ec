package com.hello.mj.event;

//回复成功
public class ReplySuccessEvent {
}
