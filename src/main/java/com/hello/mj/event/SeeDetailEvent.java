package com.hello.mj.event;

//去查看详情
public class SeeDetailEvent {
}
