/*
 * Has no fields or methods; only the class name distinguishes it.
 */
package com.hello.mj.event;

public class GiftSendEvent {
}
