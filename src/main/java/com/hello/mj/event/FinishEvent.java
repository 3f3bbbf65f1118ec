/*
 * Fieldless class whose instances carry nothing beyond their own type identity.
 */
package com.hello.mj.event;

public class FinishEvent {
}
