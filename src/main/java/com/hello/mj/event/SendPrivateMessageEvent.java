/*
 * Fieldless class; instances differ from other objects only by type.
 */
package com.hello.mj.event;

public class SendPrivateMessageEvent {
}
