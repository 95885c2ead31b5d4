package encoding.descriptors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Context to which fields of different types are added.
 */
public interface ObjectEncoderContext {
    /**
     * Add a field of type int to the context.
     */
    @NonNull
    ObjectEncoderContext addInt(@NonNull FieldDescriptor field, int value) throws IOException;

    /**
     * Add a field of type long to the context.
     */
    @NonNull
    ObjectEncoderContext addLong(@NonNull FieldDescriptor field, long value) throws IOException;

    /**
     * Add a field holding an object to the context.
     */
    @NonNull
    ObjectEncoderContext addObject(@NonNull FieldDescriptor field, @Nullable Object value) throws IOException;

    /**
     * Add a field of type boolean to the context.
     */
    @NonNull
    ObjectEncoderContext addBoolean(@NonNull FieldDescriptor field, boolean value) throws IOException;
}
