/*
 * Stand-in for the level enum of the OkHttp LoggingInterceptor library (com.github.ihsanbal,
 * served by no registry here), under the name the app calls it by.
 */
package unnamed;

/**
 * How much of each HTTP exchange LoggingInterceptorBuilder writes to the log.
 */
public enum LogLevel {
    /** Nothing. */
    NONE,
    /** Method, URL, status and time. */
    BASIC,
    /** BASIC plus the request and response headers. */
    HEADERS,
    /** HEADERS plus the request and response bodies. */
    BODY
}
