// Stand-in for io.appmetrica.analytics.AdRevenue (AppMetrica analytics, not served here): one ad impression's revenue.
package io.appmetrica.analytics;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

/**
 * Only the BigDecimal form of newBuilder exists here; AppMetrica also takes revenue as a double or
 * as a long count of micros, and its builder adds ad unit name and placement setters.
 */
public class AdRevenue {
    private final BigDecimal adRevenue;
    private final Currency currency;
    private final AdType adType;
    private final String adNetwork;
    private final String adUnitId;
    private final String precision;
    private final Map<String, String> payload;

    private AdRevenue(Builder builder) {
        this.adRevenue = builder.adRevenue;
        this.currency = builder.currency;
        this.adType = builder.adType;
        this.adNetwork = builder.adNetwork;
        this.adUnitId = builder.adUnitId;
        this.precision = builder.precision;
        this.payload = builder.payload;
    }

    public static Builder newBuilder(BigDecimal adRevenue, Currency currency) {
        return new Builder(adRevenue, currency);
    }

    @Override
    public String toString() {
        return "AdRevenue{" + adRevenue + " " + currency + ", " + adType + ", network=" + adNetwork
                + ", unit=" + adUnitId + ", precision=" + precision + ", payload=" + payload + '}';
    }

    public static class Builder {
        private final BigDecimal adRevenue;
        private final Currency currency;
        private AdType adType;
        private String adNetwork;
        private String adUnitId;
        private String precision;
        private Map<String, String> payload;

        private Builder(BigDecimal adRevenue, Currency currency) {
            this.adRevenue = adRevenue;
            this.currency = currency;
        }

        public Builder withAdType(AdType adType) {
            this.adType = adType;
            return this;
        }

        public Builder withAdNetwork(String adNetwork) {
            this.adNetwork = adNetwork;
            return this;
        }

        public Builder withAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder withPrecision(String precision) {
            this.precision = precision;
            return this;
        }

        public Builder withPayload(Map<String, String> payload) {
            this.payload = payload == null ? null : new HashMap<>(payload);
            return this;
        }

        public AdRevenue build() {
            return new AdRevenue(this);
        }
    }
}
