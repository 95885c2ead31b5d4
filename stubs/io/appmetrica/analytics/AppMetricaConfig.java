// Stand-in for io.appmetrica.analytics.AppMetricaConfig (AppMetrica analytics, not served here).
package io.appmetrica.analytics;

/**
 * Holds only the API key and session timeout, unlike AppMetrica's fuller builder with withLogs.
 */
public class AppMetricaConfig {
    final String apiKey;
    final Integer sessionTimeout;

    private AppMetricaConfig(Builder builder) {
        this.apiKey = builder.apiKey;
        this.sessionTimeout = builder.sessionTimeout;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder {
        private final String apiKey;
        private Integer sessionTimeout;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withSessionTimeout(int sessionTimeout) {
            this.sessionTimeout = sessionTimeout;
            return this;
        }

        public AppMetricaConfig build() {
            return new AppMetricaConfig(this);
        }
    }
}
