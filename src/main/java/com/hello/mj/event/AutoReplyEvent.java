package com.hello.mj.event;

//自动回复
public class AutoReplyEvent {
}
