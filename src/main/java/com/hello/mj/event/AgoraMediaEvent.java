/*
 * Declares no state or behaviour, so instances differ only by their class.
 */
package com.hello.mj.event;

public class AgoraMediaEvent {
}
