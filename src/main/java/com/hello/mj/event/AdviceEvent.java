package com.hello.mj.event;

//建议刷新
public class AdviceEvent {
}
