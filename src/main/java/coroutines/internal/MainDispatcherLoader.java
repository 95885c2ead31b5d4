/*
 * Builds, once at class load, a fixed list of main dispatcher factories holding a single
 * DefaultMainDispatcherFactory, and exposes it through getLoaders.
 */
package coroutines.internal;

import coroutines.MainDispatcherFactory;
import coroutines.dispatchers.DefaultMainDispatcherFactory;
import stdlib.sequences.Sequences;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class MainDispatcherLoader {
    public static final Collection<MainDispatcherFactory> getLoaders() {
        return loaders;
    }

    private static final Collection<MainDispatcherFactory> loaders;

    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new MainDispatcherFactory[]{
                    new DefaultMainDispatcherFactory()
                    }).iterator();
        } catch (final Throwable e) {
            // A failure while creating the factory is rethrown as ServiceConfigurationError during
            // class initialization.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        loaders = (Collection) Sequences.toList(Sequences.asSequence(iterator));
    }
}
