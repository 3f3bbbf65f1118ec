/*
 * Turns a raw Kalle response into a typed Response, placing the parsed success object in the
 * succeed slot or an HttpEntity describing the outcome in the failed slot. The HTTP status picks
 * the branch: 2xx bodies are parsed twice, 4xx and 5xx get a synthesized message, and anything
 * else leaves both slots null.
 */
package com.im.room.net;

import com.im.room.utils.GsonUtils;

import java.lang.reflect.Type;

import com.yanzhenjie.kalle.simple.Converter;

public class GsonConverter implements Converter {

    @Override
    public <S, F> Response<S, F> convert(Type succeed, Type failed, com.yanzhenjie.kalle.Response rawResponse, boolean fromCache) throws Exception {
        S succeedObj = null;

        int httpCode = rawResponse.code();
        String httpBody;
        String httpMsg;
        HttpEntity httpEntity = new HttpEntity();
        // Read the body once as a string so the same text can be parsed both as the envelope and
        // as the success type.
        httpBody = rawResponse.body().string();
        if (httpCode >= 200 && httpCode < 300) {

            // On a parse failure the blank entity is filled with the HTTP code as its status
            // string and a fixed message.
            try {
                httpEntity = GsonUtils.fromJson(httpBody,HttpEntity.class);
            } catch (Exception e) {
                httpMsg = "Data parsing failed!";
                httpEntity.setIsSucceed(""+httpCode);
                httpEntity.setMsg(httpMsg);
                e.printStackTrace();
            }

            // Only a successful envelope is re-parsed into the caller's type; otherwise the parsed
            // envelope itself becomes the failure result.
            if (httpEntity.isSuccess()) {
                try {
                    succeedObj =GsonUtils.fromJson(httpBody,succeed);
                    // no failure entity once the success payload is parsed
                    httpEntity = null;
                } catch (Exception e) {
                    httpMsg = "Data parsing failed！";
                    httpEntity.setIsSucceed(""+httpCode);
                    httpEntity.setMsg(httpMsg);
                    e.printStackTrace();
                }
            }
        } else if (httpCode >= 400 && httpCode < 500) {
            // For example a 404 yields status "404" and message "Request error：404".
            httpMsg = "Request error："+httpCode;
            httpEntity.setIsSucceed(""+httpCode);
            httpEntity.setMsg(httpMsg);
        } else if (httpCode >= 500) {
            httpMsg = "Server error："+httpCode;
            httpEntity.setIsSucceed(""+httpCode);
            httpEntity.setMsg(httpMsg);
        } else {
            // Codes below 200 or from 300 to 399 produce neither a success object nor a failure
            // entity.
            httpEntity = null;
        }

        return Response.<S, F>newBuilder()
                .code(rawResponse.code())
                .headers(rawResponse.headers())
                .fromCache(fromCache)
                .succeed(succeedObj)
                .failed((F) httpEntity)
                .build();
    }
}
