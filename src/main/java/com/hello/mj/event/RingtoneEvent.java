package com.hello.mj.event;

//设置铃声内容
public class RingtoneEvent {
}
