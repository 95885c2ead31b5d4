/*
 * Returns what h1.b's builder makes when keyed by ServiceMarker.class and given a
 * DelegatingCallback that wraps a new empty ServiceMarker and 10.
 */
package app.components;

import app.support.handlers.DelegatingCallback;

public final class ComponentProvider {

    public static h1.b<?> buildComponent() {
        ServiceMarker provideService = new ServiceMarker() {};
        h1.b.a_2 builder = h1.b.h(ServiceMarker.class);
        builder.f(new DelegatingCallback(provideService, 10));
        return builder.d();
    }

}
