// Stand-in for io.appmetrica.analytics.profile.Attribute (AppMetrica analytics, not served here).
package io.appmetrica.analytics.profile;

public final class Attribute {
    private Attribute() {
    }

    public static StringAttribute customString(String key) {
        return new StringAttribute(key);
    }
}
