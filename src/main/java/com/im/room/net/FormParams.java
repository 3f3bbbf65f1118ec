package com.im.room.net;

import com.yanzhenjie.kalle.Headers;

/**
 * The extra fields of a multipart upload (image and audio messages), given to
 * {@link RestClient#post(String, com.yanzhenjie.kalle.Params, com.yanzhenjie.kalle.Headers,
 * com.yanzhenjie.kalle.simple.Callback)} beside the file. It is Kalle's Headers, so each field
 * travels as a request header, together with the global headers RestClient merges in.
 */
public class FormParams extends Headers {

    public FormParams() {
    }
}
