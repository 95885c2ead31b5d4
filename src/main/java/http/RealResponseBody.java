/*
 * Supplies a response body from a content type string, a length and an already open source, all
 * fixed at construction. The type string is parsed into a MediaType only when contentType() is
 * called, and a null string yields a null type.
 */
package http;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.v_2;

public final class RealResponseBody extends ResponseBody {
    private final String contentTypeValue;
    private final long contentLengthValue;
    private final BufferedSource bodySource;

    public RealResponseBody(String contentTypeString, long contentLength, v_2 source) {
        this.contentTypeValue = contentTypeString;
        this.contentLengthValue = contentLength;
        this.bodySource = source;
    }

    @Override
    public final long contentLength() {
        return this.contentLengthValue;
    }

    @Override
    public final MediaType contentType() {
        String str = this.contentTypeValue;
        return str != null ? MediaType.Companion.b(str) : null;
    }

    @Override
    public final BufferedSource source() {
        return this.bodySource;
    }
}
