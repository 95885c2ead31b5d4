/*
 * Factory for ExecutorServices whose threads come from the given NamedThreadFactory.
 */
package app.executor;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;

import java.util.concurrent.ExecutorService;

public interface ExecutorProvider {

  ExecutorService newExecutor(NamedThreadFactory factory);

}
