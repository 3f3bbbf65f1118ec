package com.velriren.net.repository;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velriren.CallKit;
import com.velriren.model.BaseResult;
import com.velriren.model.CreateChannelRequest;
import com.velriren.model.CreateChannelResult;
import com.velriren.model.GiftListRequest;
import com.velriren.model.GiftListResult;
import com.velriren.model.GiveGiftMsgRequest;
import com.velriren.model.GiveGiftRequest;
import com.velriren.net.config.CallConfig;
import com.velriren.net.core.ApiException;
import com.velriren.net.core.ApiObserver;
import com.velriren.util.Timber;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The call server's API. Every call is a JSON POST to the base address of the {@link CallConfig} that
 * {@link CallKit#initForModule} was given, with the user's token in the "token" header and the
 * platform info in the "platformInfo" header. The answer is a {@link BaseResult} envelope; code 0 is
 * success and anything else reaches the observer as an {@link ApiException}. Requests run on an IO
 * thread and the observer is called on the main thread.
 */
public class CallRepository {

    /** Content type of every request body. */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final CallRepository INSTANCE = new CallRepository();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Gson gson = new Gson();

    private CallRepository() {
    }

    /** @return the one repository */
    public static CallRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Creates a call channel with a peer: {@code POST /call/channel/create}. The answer's data is the
     * new channel id.
     */
    public void createChannel(CreateChannelRequest request, ApiObserver<CreateChannelResult> observer) {
        post("/call/channel/create", request, CreateChannelResult.class, observer);
    }

    /**
     * Loads the gift catalogue: {@code POST /call/gift/list}.
     */
    public void giftList(GiftListRequest request, ApiObserver<GiftListResult> observer) {
        post("/call/gift/list", request, GiftListResult.class, observer);
    }

    /**
     * Gives a gift during a call: {@code POST /call/gift/give}. The answer's data holds the giver's
     * new "balance".
     */
    public void giftSend(GiveGiftRequest request, ApiObserver<BaseResult<JsonElement>> observer) {
        post("/call/gift/give", request, new TypeToken<BaseResult<JsonElement>>() { }.getType(), observer);
    }

    /**
     * Gives a gift outside a call: {@code POST /call/gift/sendmsg}. The answer's data holds the
     * giver's new "balance".
     */
    public void sendGiftMessage(GiveGiftMsgRequest request, ApiObserver<BaseResult<JsonElement>> observer) {
        post("/call/gift/sendmsg", request, new TypeToken<BaseResult<JsonElement>>() { }.getType(), observer);
    }

    /**
     * Joins a call channel: {@code POST /call/channel/join} with roomId and role. The answer's data is
     * the RTC token.
     */
    public void joinChannel(String roomId, int role, Observer<BaseResult<String>> observer) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("roomId", roomId);
        body.put("role", role);
        post("/call/channel/join", body, new TypeToken<BaseResult<String>>() { }.getType(), observer);
    }

    /**
     * Refuses, cancels or ends a call that was not connected: {@code POST /call/channel/refuse} with
     * roomId, remoteUid and reason (0 refused / hung up, 1 busy, 2 cancelled or no answer).
     */
    public void refuseCall(String roomId, long remoteUid, int reason, Observer<BaseResult<JsonElement>> observer) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("roomId", roomId);
        body.put("remoteUid", remoteUid);
        body.put("reason", reason);
        post("/call/channel/refuse", body, new TypeToken<BaseResult<JsonElement>>() { }.getType(), observer);
    }

    /**
     * Sends a heartbeat of a running call, which bills it: {@code POST /call/channel/heartbeat} with
     * roomId, extra and connected (1 once, when the callee has connected). The answer's data holds
     * "balance" and may hold "curDiamondDetailsInfo".
     */
    public void heartBeat(String roomId, long extra, int connected, Observer<BaseResult<JsonObject>> observer) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("roomId", roomId);
        body.put("extra", extra);
        body.put("connected", connected);
        post("/call/channel/heartbeat", body, new TypeToken<BaseResult<JsonObject>>() { }.getType(), observer);
    }

    /**
     * Leaves a call channel: {@code POST /call/channel/leave} with roomId.
     */
    public void leaveChannel(String roomId, Observer<BaseResult<JsonElement>> observer) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("roomId", roomId);
        post("/call/channel/leave", body, new TypeToken<BaseResult<JsonElement>>() { }.getType(), observer);
    }

    /**
     * Records a usage event: {@code POST /call/monitor/log} with event and the caller's ext data.
     */
    public void logMonitoring(String event, Serializable ext, Observer<BaseResult<JsonElement>> observer) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("event", event);
        body.put("ext", ext);
        post("/call/monitor/log", body, new TypeToken<BaseResult<JsonElement>>() { }.getType(), observer);
    }

    /**
     * Runs one call on an IO thread and reports it to the observer on the main thread.
     */
    private <T> void post(String path, Object body, Type type, Observer<? super T> observer) {
        Observable.fromCallable(() -> this.<T>execute(path, body, type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Sends one request and parses the answer.
     *
     * @throws ApiException          for an HTTP error or an envelope code other than 0
     * @throws IllegalStateException when CallKit has no config yet
     * @throws IOException           when the server cannot be reached
     */
    private <T> T execute(String path, Object body, Type type) throws IOException {
        CallConfig config = CallKit.getInstance().getCallConfig();
        if (config == null || config.getBaseUrl() == null) {
            throw new IllegalStateException("CallKit is not initialised");
        }
        String baseUrl = config.getBaseUrl();
        if (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        String json = gson.toJson(body);
        Request.Builder builder = new Request.Builder()
                .url(baseUrl + path)
                .post(RequestBody.create(JSON, json));
        if (config.getUserToken() != null) {
            builder.header("token", config.getUserToken());
        }
        if (config.getPlatformInfo() != null) {
            builder.header("platformInfo", asciiOnly(config.getPlatformInfo()));
        }
        Timber.d("call api " + path + " <- " + json);
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new ApiException(response.code(), "HTTP " + response.code() + " " + response.message());
            }
            ResponseBody responseBody = response.body();
            String text = responseBody != null ? responseBody.string() : "";
            Timber.d("call api " + path + " -> " + text);
            T result = gson.fromJson(text, type);
            if (result == null) {
                throw new ApiException(response.code(), "empty answer");
            }
            BaseResult<?> envelope = (BaseResult<?>) result;
            if (envelope.getCode() != 0) {
                throw new ApiException(envelope.getCode(), envelope.getMsg());
            }
            return result;
        }
    }

    /**
     * HTTP headers take ASCII only, so every other character of the JSON text is written as a JSON
     * {@code \\uXXXX} escape, which leaves the JSON value unchanged.
     */
    private static String asciiOnly(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 0x20 && c < 0x7f) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
