/*
 * Declares no fields or methods, so it holds no data at all.
 */
package com.hello.mj.event;

public class WithdrawFinish {
}
