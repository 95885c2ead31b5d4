/*
 * Subscriber receiving a subscription, then items, then completion or an error.
 */
package app.reactive;

import org.reactivestreams.Subscription;

public interface Subscriber<T> {
  void onComplete();

  void onError(Throwable e);

  void onNext(T item);

  void onSubscribe(Subscription value);
}
