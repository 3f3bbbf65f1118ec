package com.hello.mj.data.model;

/**
 * Answer of the profile upload call; only isSucceed is read.
 */
public class UpLoadMyInfo extends BaseModel {
}
