/*
 * Abstract socket session API whose one shared instance is a SocketEventSender.
 */
package app.dns;

import com.quasabex.talk.socket.impl.SocketEventSender;

public abstract class SocketManager {

  private static SocketEventSender instance;

  /**
   * Synchronized so concurrent first calls create only one instance; later calls return that same
   * instance.
   */
  public synchronized static SocketManager getInstance() {
    if (instance == null) {
      instance = new SocketEventSender();
    }
    return instance;
  }

  public abstract boolean checkState(Long startId, boolean ignorePositionCheck, boolean isSubscribe);

  public abstract void disconnect();

  public abstract boolean isSubscribed(Long id);

  public abstract void reset();

  public abstract void setActive(boolean active);

  public abstract void updateRange(Long startId, Long endId);

}
