/*
 * Holds the process-wide ExecutorProvider, whose executors run one task at a time in submission
 * order.
 */
package app.executor;

import androidx.annotation.NonNull;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorProviders {

  private static final class ThreadPoolExecutorProvider implements ExecutorProvider {

    @NonNull
    @Override
    public ExecutorService newExecutor(NamedThreadFactory factory) {
      // One thread with an unbounded queue: tasks are never rejected for capacity and wait behind
      // the running one.
      final ThreadPoolExecutor executor =
          new ThreadPoolExecutor(1, 1,
              60, TimeUnit.SECONDS,
              new LinkedBlockingQueue<>(),
              factory);
      // Lets the single thread exit after 60 s idle; the next task starts a new thread.
      executor.allowCoreThreadTimeOut(true);
      // Wrapped so callers cannot cast back to ThreadPoolExecutor and change the pool settings.
      return Executors.unconfigurableExecutorService(executor);
    }

  }


  private static volatile ExecutorProvider provider = new ThreadPoolExecutorProvider();

  public static ExecutorProvider getProvider() {
    return provider;
  }

}
