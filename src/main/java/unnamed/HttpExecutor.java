/*
 * Single-method abstraction that runs an OkHttp request and returns its result as a String, or
 * throws IOException.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;

public interface HttpExecutor {

    public String execute(Request request) throws IOException;

}
