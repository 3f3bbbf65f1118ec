/*
 * Declares nothing, so instances carry no data beyond their class.
 */
package com.hello.mj.event;

public class NewRegisterFinishEvent {
}
