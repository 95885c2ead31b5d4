// Stand-in for io.appmetrica.analytics.profile.UserProfile (AppMetrica analytics, not served here):
// the attributes set on a user profile.
package io.appmetrica.analytics.profile;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class UserProfile {
    private final Map<String, String> attributes;

    private UserProfile(Map<String, String> attributes) {
        this.attributes = Collections.unmodifiableMap(new LinkedHashMap<>(attributes));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "UserProfile" + attributes;
    }

    public static class Builder {
        private final Map<String, String> attributes = new LinkedHashMap<>();

        private Builder() {
        }

        public Builder apply(UserProfileUpdate update) {
            attributes.put(update.key, update.value);
            return this;
        }

        public UserProfile build() {
            return new UserProfile(attributes);
        }
    }
}
