package com.hello.okhttp.builder;

import com.hello.okhttp.request.CommonRequest;
import com.hello.okhttp.request.OkHttpRequest;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A form POST: url-encoded params, or multipart once a file is added (params then go as form
 * fields beside the files).
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    /**
     * Params that may repeat a key; sent after the single-valued ones.
     */
    private final Map<String, List<String>> listParams = new LinkedHashMap<>();
    private final List<FileInput> files = new ArrayList<>();

    /**
     * One file part: form field name, file name sent, and the file.
     */
    private static final class FileInput {
        final String key;
        final String fileName;
        final File file;

        FileInput(String key, String fileName, File file) {
            this.key = key;
            this.fileName = fileName;
            this.file = file;
        }
    }

    /** Adds (or replaces) a form param. */
    public PostFormBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** Adds (or replaces) a request header. */
    public PostFormBuilder addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /**
     * Adds a file part under this field name; makes the request multipart.
     */
    public PostFormBuilder addFile(String name, String fileName, File file) {
        files.add(new FileInput(name, fileName, file));
        return this;
    }

    /**
     * Adds params whose keys carry several values; each value is sent under the key.
     */
    public PostFormBuilder params2(Map<String, List<String>> params) {
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            List<String> values = listParams.get(entry.getKey());
            if (values == null) {
                values = new ArrayList<>();
                listParams.put(entry.getKey(), values);
            }
            values.addAll(entry.getValue());
        }
        return this;
    }

    /** The POST request with the form or multipart body. */
    @Override
    public CommonRequest build() {
        return new CommonRequest(new OkHttpRequest("POST", url, headers, body(), id));
    }

    /**
     * Params in sending order, single-valued ones first; a param with a null value is left out.
     */
    private List<String[]> fields() {
        List<String[]> fields = new ArrayList<>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                fields.add(new String[]{param.getKey(), param.getValue()});
            }
        }
        for (Map.Entry<String, List<String>> param : listParams.entrySet()) {
            for (String value : param.getValue()) {
                if (value != null) {
                    fields.add(new String[]{param.getKey(), value});
                }
            }
        }
        return fields;
    }

    private RequestBody body() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] field : fields()) {
                form.add(field[0], field[1]);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] field : fields()) {
            multipart.addFormDataPart(field[0], field[1]);
        }
        for (FileInput input : files) {
            multipart.addFormDataPart(input.key, input.fileName,
                    RequestBody.create(guessMediaType(input.fileName), input.file));
        }
        return multipart.build();
    }

    private static MediaType guessMediaType(String fileName) {
        String type = fileName == null ? null : URLConnection.guessContentTypeFromName(fileName);
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }
}
