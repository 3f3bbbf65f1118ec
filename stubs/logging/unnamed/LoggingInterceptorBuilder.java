/*
 * Stand-in for the OkHttp LoggingInterceptor library (com.github.ihsanbal, served by no registry
 * here), under the name the app calls it by: an application interceptor that adds the configured
 * headers to each request and writes the exchange to the Android log.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logging interceptor for OkHttp, made through its {@link Builder}.
 */
public class LoggingInterceptorBuilder implements Interceptor {

    /**
     * Largest body part written to the log, in bytes.
     */
    private static final long MAX_BODY_LOG = 4096;

    private final boolean loggable;
    private final LogLevel level;
    private final int priority;
    private final String requestTag;
    private final String responseTag;
    private final Map<String, String> headers;

    private LoggingInterceptorBuilder(Builder builder) {
        this.loggable = builder.loggable;
        this.level = builder.level;
        this.priority = builder.priority;
        this.requestTag = builder.requestTag;
        this.responseTag = builder.responseTag;
        this.headers = new LinkedHashMap<>(builder.headers);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            requestBuilder.header(header.getKey(), header.getValue());
        }
        Request request = requestBuilder.build();
        if (!loggable || level == LogLevel.NONE) {
            return chain.proceed(request);
        }
        StringBuilder out = new StringBuilder();
        out.append(request.method()).append(' ').append(request.url());
        if (level != LogLevel.BASIC) {
            appendHeaders(out, request.headers());
        }
        if (level == LogLevel.BODY && request.body() != null) {
            out.append('\n').append(bodyText(request.body()));
        }
        Log.println(priority, requestTag, out.toString());

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        out.setLength(0);
        out.append(response.code()).append(' ').append(response.message()).append(' ')
                .append(request.url()).append(" (").append(tookMs).append(" ms)");
        if (level != LogLevel.BASIC) {
            appendHeaders(out, response.headers());
        }
        if (level == LogLevel.BODY && response.body() != null) {
            ResponseBody peek = response.peekBody(MAX_BODY_LOG);
            out.append('\n').append(peek.string());
        }
        Log.println(priority, responseTag, out.toString());
        return response;
    }

    private static void appendHeaders(StringBuilder out, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            out.append('\n').append(headers.name(i)).append(": ").append(headers.value(i));
        }
    }

    private static String bodyText(RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        if (buffer.size() > MAX_BODY_LOG) {
            return buffer.readUtf8(MAX_BODY_LOG) + "...";
        }
        return buffer.readUtf8();
    }

    /**
     * Settings of a LoggingInterceptorBuilder.
     */
    public static class Builder {
        private boolean loggable;
        private LogLevel level = LogLevel.BASIC;
        private int priority = Log.INFO;
        private String requestTag = "Request";
        private String responseTag = "Response";
        private final Map<String, String> headers = new LinkedHashMap<>();

        /** Whether anything is logged at all. */
        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        /** How much of each exchange is logged. */
        public Builder setLevel(LogLevel level) {
            this.level = level;
            return this;
        }

        /** Android log priority, e.g. 4 = Log.INFO. */
        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        /** Log tag of requests. */
        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        /** Log tag of responses. */
        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        /** Header added to every request, whether or not logging is on. */
        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public LoggingInterceptorBuilder build() {
            return new LoggingInterceptorBuilder(this);
        }
    }
}
