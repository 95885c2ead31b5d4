// Stand-in for io.appmetrica.analytics.profile.UserProfileUpdate (AppMetrica analytics, not served here):
// one attribute value for a user profile.
package io.appmetrica.analytics.profile;

public class UserProfileUpdate {
    final String key;
    final String value;

    UserProfileUpdate(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
