package com.hello.mj.event;

//web中聊天时收到qa打断
public class ChatInterruptQaEvent {
}
