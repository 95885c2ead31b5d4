package app.bridge;

import androidx.annotation.NonNull;


/**
 * Holds the minimum interval between config fetches.
 */
public final class FetchConfig {
	/**
	 * Defaults to ConfigFetchHandler's default minimum fetch interval, in milliseconds, when the
	 * builder's setter is never called.
	 */
	private final long minFetchIntervalMillis;

	/**
	 * Copies the value at construction, so later setter calls on the builder do not affect this
	 * instance.
	 */
	FetchConfig(FetchConfigBuilder b) {
		this.minFetchIntervalMillis = b.minFetchIntervalMillis;
	}

	/**
	 * Returns the minimum interval between consecutive fetches.
	 */
	public final long getMinFetchIntervalMillis() {
		return this.minFetchIntervalMillis;
	}

	public static final class FetchConfigBuilder {
		private long minFetchIntervalMillis;

		public FetchConfigBuilder() {
			this.minFetchIntervalMillis = java.util.concurrent.TimeUnit.SECONDS.toMillis(com.google.firebase.remoteconfig.internal.ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
		}

		/**
		 * Returns an immutable {@link FetchConfig} with the value passed into this builder.
		 */
		@NonNull
		public final FetchConfig build() {
			return new FetchConfig(this);
		}

		/**
		 * Sets the minimum interval between consecutive fetch calls.
		 *
		 * <p>It has to be a non-negative number.
		 *
		 * @param fetchInterval the time duration between two fetch calls
		 *
		 * @throws IllegalArgumentException if the  duration has a negative value.
		 */
		@NonNull
		public final void setMinFetchIntervalMillis(long fetchInterval) {
			// Zero is allowed. A negative value throws and leaves the previous value in place; for
			// example, -1 is rejected.
			if (fetchInterval >= 0) {
				this.minFetchIntervalMillis = fetchInterval;
			} else {
				throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. "
								+ fetchInterval + " is an invalid argument");
			}
		}
	}
}
