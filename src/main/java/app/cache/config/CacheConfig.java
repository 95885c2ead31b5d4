/*
 * Holds the settings for one cached request: url, timeouts, flags, expiry and other values set
 * through setters, plus two optional CacheSource objects. Getters such as getMaxAgeSeconds,
 * isFresh, getCacheKey, getTagName and getRetryCount read no local field. They ask useFallback
 * which source applies and delegate to it, or else to the primary source, or else return a fixed
 * default. A map of extras, reached through synchronized accessors, carries arbitrary key/value
 * pairs.
 */
package app.cache.config;

import android.os.Build;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class CacheConfig implements Serializable {

    private int maxBytes;
    private int minSize;
    private int hitCount;
    private long expiryTime;
    /**
     * Guarded by the instance lock in putExtra and getExtra; HashMap does no locking of its own.
     */
    public final HashMap<String, Object> extras;
    private int flags;
    private int sourceType;
    private String url;
    private String tag;
    private String cacheKey;
    public String pathName;
    public int sizeLimit;
    private boolean allowStale;
    private boolean isEnabled;
    private int priority;
    private int retryCount;
    private int connectTimeout;
    private int readTimeout;
    private int writeTimeout;
    public int version;
    private JSONObject options;
    private CacheSource primaryConfig;
    private CacheSource fallbackConfig;
    private int mode;

    /**
     * The zero assignments to mode and sourceType are overwritten by the arguments at the end.
     * Either source may be null: the getters test the primary for null, and useFallback tests the
     * fallback.
     */
    public CacheConfig(String url, CacheSource primaryConfig, CacheSource fallbackConfig, int mode, int sourceType) {
        this.maxBytes = 204800;
        this.minSize = 0;
        this.hitCount = 0;
        this.mode = 0;
        this.sourceType = 0;
        this.extras = new HashMap<>();
        // Each timeout starts at 10000 until its setter runs; priority, retryCount, expiryTime and
        // allowStale keep the zero or false default.
        this.readTimeout = 10000;
        this.connectTimeout = 10000;
        this.writeTimeout = 10000;
        this.flags = 0;
        this.options = new JSONObject();
        this.url = url;
        this.primaryConfig = primaryConfig;
        this.fallbackConfig = fallbackConfig;
        this.mode = mode;
        this.sourceType = sourceType;
    }

    /**
     * Reads the fallback source when useFallback is true, else the primary, else a default: 0
     * here, true for isFresh, null for key and tag, and 0 for retry count.
     */
    public long getMaxAgeSeconds() {
        return this.useFallback() ? this.fallbackConfig.getMaxAgeSeconds() : (this.primaryConfig != null ? this.primaryConfig.getMaxAgeSeconds() : 0L);
    }

    public boolean isFresh() {
        return this.useFallback() ? this.fallbackConfig.isFresh() : (this.primaryConfig != null ? this.primaryConfig.isFresh() : true);
    }

    public int getPriority() {
        return this.priority;
    }

    public boolean isEnabled() {
        return this.isEnabled;
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public int getWriteTimeout() {
        return this.writeTimeout;
    }

    public long getExpiryTime() {
        return this.expiryTime;
    }

    public float getFloatValue() {
        if (this.useFallback()) {
            this.fallbackConfig.getClass();
            return -1.0F;
        }
        if (this.primaryConfig != null) {
            this.primaryConfig.getClass();
        }
        return -1.0F;
    }

    public CacheSource getPrimaryConfig() {
        return this.primaryConfig;
    }

    public String getCacheKey() {
        return this.useFallback() ? this.fallbackConfig.getCacheKey() : (this.primaryConfig != null ? this.primaryConfig.getCacheKey() : null);
    }

    public boolean isAllowStale() {
        return this.allowStale;
    }

    public String getTagName() {
        return this.useFallback() ? this.fallbackConfig.getTagName() : (this.primaryConfig != null ? this.primaryConfig.getTagName() : null);
    }

    public int getRetryCount() {
        return this.useFallback() ? this.fallbackConfig.getRetryCount() : (this.primaryConfig != null ? this.primaryConfig.getRetryCount() : 0);
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    /**
     * optInt gives 0 when the key is missing or its value can't be read as a number; options
     * starts as an empty object.
     */
    public int getPitayaCacheSize() {
        return this.options.optInt("pitaya_cache_size", 0);
    }

    /**
     * True only when sourceType is 1, the fallback exists with a non-empty tag name, and either
     * the SDK mode is 2 with API level 26 or higher, or, in any other SDK mode, mode is 1.
     * Example: sourceType 1, tag "x", SDK mode 1 and mode 0 give false, so the delegating getters
     * use the primary. It is recomputed on every call.
     */
    public boolean useFallback() {
        return this.sourceType == 1 && this.fallbackConfig != null && !TextUtils.isEmpty(this.fallbackConfig.getTagName()) && ((platform.SdkMode.current() == 2) ? Build.VERSION.SDK_INT >= 26 : this.mode == 1);
    }

    public int getMode() {
        return this.mode;
    }

    public String getUrl() {
        return this.url;
    }

    public CacheSource getFallbackConfig() {
        return this.fallbackConfig;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public int getFlags() {
        return this.flags;
    }

    /**
     * Null means either no entry or an entry stored with a null value.
     */
    public synchronized Object getExtra(final String s) {
        return this.extras.get(s);
    }

    public void setName(final String pathName) {
        this.pathName = pathName;
    }

    public void setFlags(final int flags) {
        this.flags = flags;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setTag(final String tag) {
        this.tag = tag;
    }

    public void setNetworkWriteTimeout(final int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public void setConnectTimeout(final int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(final int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setPriority(final int priority) {
        this.priority = priority;
    }

    public void setRetryCount(final int retryCount) {
        this.retryCount = retryCount;
    }

    public void setExpiryTime(final long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setCacheKey(final String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setAllowStale(final boolean allowStale) {
        this.allowStale = allowStale;
    }

    public void setVersion(final int version) {
        this.version = version;
    }

    public synchronized void putExtra(final String s, final Object o) {
        this.extras.put(s, o);
    }
}
