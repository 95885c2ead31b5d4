/*
 * Parses a response body into one value with a Gson type adapter. It rejects any content left
 * after that value and closes the body whether parsing succeeds or fails.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object value) throws IOException {
        ResponseBody body = (ResponseBody) value;
        Reader reader = body.charStream();
        JsonReader jsonReader = this.gson.newJsonReader(reader);
        Object result;
        try {
            result = this.adapter.read(jsonReader);
            // After one value the reader must be at the end of the document. For example, a body
            // such as {}{} fails here instead of having its second object silently dropped.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            // Runs in finally so the body is released even when read or the trailing-content check
            // throws.
            body.close();
        }

        return result;
    }
}
