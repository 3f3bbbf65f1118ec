package com.hello.mj.data.model;

/**
 * Answer of the gift dictionary call (the spelling is the server's). Callers only check isSucceed and keep the
 * raw JSON (ReplyPreference.saveSendGifts).
 */
public class GiftsDictiorary extends BaseModel {
}
