/*
 * Has no members beyond the default constructor, so it holds no data.
 */
package com.hello.mj.event;

public class RegisterEvent {
}
