package impressions;

import com.google.gson.annotations.SerializedName;

/**
 * The impression-level revenue data of a Yandex ad (ImpressionData.getRawData()), as JSON. The
 * revenue is in US dollars.
 */
public class ImpressionInfo {
    @SerializedName("revenueUSD")
    private String revenue;
    @SerializedName("currency")
    private String currency;
    @SerializedName("precision")
    private String precision;
    @SerializedName("ad_unit_id")
    private String adUnitId;
    @SerializedName("network")
    private Network network;

    public String getRevenue() {
        return revenue;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPrecision() {
        return precision;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public Network getNetwork() {
        return network;
    }

    /** The network that served the ad and its own unit id. */
    public static class Network {
        @SerializedName("name")
        private String name;
        @SerializedName("ad_unit_id")
        private String adUnitId;

        public String getName() {
            return name;
        }

        public String getAdUnitId() {
            return adUnitId;
        }
    }
}
