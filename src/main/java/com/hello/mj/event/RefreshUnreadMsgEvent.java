/*
 * Empty class without fields or methods; only its type carries meaning.
 */
package com.hello.mj.event;

public class RefreshUnreadMsgEvent {
}
