package com.hello.okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * Saves the response body as destFileDir/destFileName (folders made as needed) and hands over the
 * File (delivered as Object, for callers that override onSuccess(Object, int)).
 */
public abstract class FileCallBack extends OkhttpCallback<Object> {

    private final String mDestFileDir;
    private final String mDestFileName;

    /** The body is saved as destFileDir/destFileName. */
    public FileCallBack(String destFileDir, String destFileName) {
        mDestFileDir = destFileDir;
        mDestFileName = destFileName;
    }

    /** Streams the body into the file and returns it. */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        if (response.body() == null) {
            throw new IOException("empty response body");
        }
        File dir = new File(mDestFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, mDestFileName);
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
