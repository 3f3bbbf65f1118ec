package com.hello.mj.event;

//不想回复
public class DislikeEvent {
}
