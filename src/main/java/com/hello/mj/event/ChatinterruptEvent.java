package com.hello.mj.event;

//通知当前聊天中断
public class ChatinterruptEvent {
}
