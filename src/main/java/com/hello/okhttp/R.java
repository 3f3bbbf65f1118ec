package com.hello.okhttp;

public final class R {
    private R() {
    }
}
