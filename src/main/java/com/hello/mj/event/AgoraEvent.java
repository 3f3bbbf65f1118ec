/*
 * Empty class with no fields or methods; its type alone identifies it.
 */
package com.hello.mj.event;

public class AgoraEvent {
}
