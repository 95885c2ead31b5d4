/*
 * Mutable holder that groups a service API handle, its callback and its configuration in public
 * fields.
 */
package ignite;

import callback.IgniteCallback;

import config.IgniteConfig;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

public final class IgniteServiceHolder {

    public IIgniteServiceAPI serviceApi;

    public IgniteCallback callback;

    public IgniteConfig igniteConfig;

}
