/*
 * AsyncTimeout bound to one socket. When the timeout fires, the socket is closed, which makes any
 * read or write blocked on it fail. The exception it creates is a SocketTimeoutException with the
 * original cause chained.
 */
package okio;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

/**
 * Closes the socket when the timeout fires.
 */
final class A_2 extends AsyncTimeout {
  private final Socket socket;

  public A_2(Socket socket) {
    this.socket = socket;
  }

  @Override protected final IOException newTimeoutException(IOException cause) {
    SocketTimeoutException ioe = new SocketTimeoutException("timeout");
    if (cause != null) {
      ioe.initCause(cause);
    }
    return ioe;
  }

  @Override protected final void timedOut() {
    Socket socket = this.socket;
    try {
      socket.close();
    } catch (Exception e) {
      r_2.a().log(Level.WARNING, "Failed to close timed out socket " + socket, e);
    } catch (AssertionError e) {
      if (Okio.isAndroidGetsocknameError(e)) {
        r_2.a().log(Level.WARNING, "Failed to close timed out socket " + socket, e);
      } else {
        throw e;
      }
    }
  }
}
