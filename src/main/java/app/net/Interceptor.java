/*
 * Builds a follow-up Request from a route and the received response; DEFAULT is a shared instance.
 */
package app.net;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public interface Interceptor {

  Interceptor DEFAULT = new NullRequestAuthenticator();

  Request intercept(Route route, Response response) throws IOException;
}
