/*
 * Empty class; it holds no data and offers only the default constructor.
 */
package com.hello.mj.event;

public class FinishChatEvent {
}
