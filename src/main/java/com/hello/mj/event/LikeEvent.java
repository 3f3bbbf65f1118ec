/*
 * Empty class with no state; each instance is identified by type only.
 */
package com.hello.mj.event;

public class LikeEvent {
}
