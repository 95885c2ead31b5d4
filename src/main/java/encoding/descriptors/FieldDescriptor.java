package encoding.descriptors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.encoders.proto.Protobuf;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * FieldDescriptor is a descriptor of a class field.
 */
public final class FieldDescriptor {

    @NonNull
    private final String name;

    @NonNull
    private final Map<Class<?>, Object> properties;

    /**
     * Create a FieldDescriptor Builder with the name
     */
    @NonNull
    public static Builder builder(@NonNull String name) {
        return new Builder(name);
    }

    /**
     * Given a name return a FieldDescriptor that only has a name
     */
    @NonNull
    public static FieldDescriptor of(@NonNull String name) {
        // Uses the shared empty map, so this descriptor equals one built from a builder with no
        // properties and the same name.
        return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
    }

    private FieldDescriptor(@NonNull String name, @NonNull Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }

        FieldDescriptor that = (FieldDescriptor) o;

        // Compares the whole property map, so the same name with different annotations gives
        // unequal descriptors.
        return name.equals(that.name)
                && properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + properties.hashCode();
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "FieldDescriptor{"
                + "name=" + name
                + ", properties=" + properties.values() + "}";
    }

    @NonNull
    public String getName() {
        return name;
    }

    /**
     * Return the instance of Protobuf if present in `properties` Map
     */
    @Nullable
    public Annotation getProtobufAnnotation() {
        // Returns null when no Protobuf annotation was added; withProperty stores only Annotation
        // values, so builder-made descriptors pass the cast.
        return (Annotation) properties.get(Protobuf.class);
    }

    /**
     * Builder for {@link FieldDescriptor}
     */
    public static final class Builder {

        @Nullable
        private HashMap<Class<?>, Object> properties = null;
        @NonNull
        private final String name;

        Builder(@NonNull String name) {
            this.name = name;
        }

        /**
         * Creates the {@link FieldDescriptor} with the properties added so far
         */
        @NonNull
        public FieldDescriptor build() {
            Map<Class<?>, Object> propertiesMap;
            if (properties == null) {
                propertiesMap = Collections.emptyMap();
            } else {
                // Copies the map so that later withProperty calls on this builder do not change
                // descriptors already built.
                propertiesMap = Collections.unmodifiableMap(new HashMap<>(properties));
            }
            return new FieldDescriptor(name, propertiesMap);
        }

        /**
         * Adds the annotation as a property, keyed by its annotation type
         */
        @NonNull
        public void withProperty(@NonNull Annotation annotation) {
            // The map is created lazily; build() with no properties added gives the shared empty
            // map instead.
            if (properties == null) {
                properties = new HashMap<>();
            }
            // Keyed by annotation type, so a second annotation of the same type replaces the
            // first.
            properties.put(annotation.annotationType(), annotation);
        }
    }
}
