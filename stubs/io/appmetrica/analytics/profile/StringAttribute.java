// Stand-in for io.appmetrica.analytics.profile.StringAttribute (AppMetrica analytics, not served here).
package io.appmetrica.analytics.profile;

public class StringAttribute {
    private final String key;

    StringAttribute(String key) {
        this.key = key;
    }

    public UserProfileUpdate withValue(String value) {
        return new UserProfileUpdate(key, value);
    }
}
