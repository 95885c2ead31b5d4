package encoding.descriptors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Interface which is used to write a single value of a field.
 */
public interface ValueWriter {

    /**
     * Write a single String field.
     */
    @NonNull
    ValueWriter add(@Nullable String value) throws IOException;

    /**
     * Write a single boolean field.
     */
    @NonNull
    ValueWriter addBoolean(boolean value) throws IOException;
}
