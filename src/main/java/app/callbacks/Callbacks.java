/*
 * Declares three listener callbacks: progress, a result, and a result with a string tag, each
 * reported against a CacheConfig with an int value.
 */
package app.callbacks;

import app.cache.config.CacheConfig;

public interface Callbacks {
	interface Listener {
		void onProgress(CacheConfig cfg, int data);
		void onResult(CacheConfig cfg, int data);
		void onResultWithTag(CacheConfig cfg, int data, String tag);
	}
}
