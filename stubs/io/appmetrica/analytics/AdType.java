// Stand-in for io.appmetrica.analytics.AdType (AppMetrica analytics, not served here): the ad types the app reports.
package io.appmetrica.analytics;

public enum AdType {
    NATIVE,
    INTERSTITIAL
}
