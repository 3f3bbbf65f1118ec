/*
 * Declares an empty class with no fields, methods or superclass besides Object.
 */
package com.hello.mj.data.model;

public class InviteEvent2 {
}
