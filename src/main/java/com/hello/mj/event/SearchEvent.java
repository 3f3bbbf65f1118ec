package com.hello.mj.event;

//搜索
public class SearchEvent {
}
