package com.hello.mj.event;

//打招呼
public class SayHelloEvent {
}
