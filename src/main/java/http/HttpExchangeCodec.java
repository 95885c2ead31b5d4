/*
 * Declares the operations for one HTTP exchange over a connection: writing request headers and
 * body, flushing and finishing the request, reading response headers, length and body, and
 * cancelling.
 */
package http;

import connection.HttpConnection;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import okio.Sink;
import okio.Source;

public interface HttpExchangeCodec {
    void cancel();

    Sink createRequestBody(Request request, long contentLength) throws IOException;

    void finishRequest() throws IOException;

    HttpConnection getConnection();

    long getResponseLength(Response response) throws IOException;

    void writeRequestHeaders(Request request) throws IOException;

    void flushRequest() throws IOException;

    Source openResponseBody(Response response) throws IOException;

    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;
}
