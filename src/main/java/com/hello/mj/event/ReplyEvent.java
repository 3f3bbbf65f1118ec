package com.hello.mj.event;

//回复
public class ReplyEvent {
}
