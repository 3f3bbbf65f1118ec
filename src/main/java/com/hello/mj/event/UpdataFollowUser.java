/*
 * Empty class with no state or behaviour beyond the implicit constructor.
 */
package com.hello.mj.event;

public class UpdataFollowUser {
}
