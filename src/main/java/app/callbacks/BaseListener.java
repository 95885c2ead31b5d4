/*
 * Gives listeners a no-op onProgress, so subclasses need only implement onResult and
 * onResultWithTag.
 */
package app.callbacks;

import app.cache.config.CacheConfig;

public abstract class BaseListener implements Callbacks.Listener{
	@Override
	public void onProgress(CacheConfig cfg, int data) {}
}
