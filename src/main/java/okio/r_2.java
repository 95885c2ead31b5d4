/*
 * Holds the shared okio.Okio logger that okio uses for warnings, such as a timed-out socket that
 * failed to close.
 */
package okio;

import java.util.logging.Logger;

final class r_2 {
  public static final int b = 0;
  private static final Logger logger = Logger.getLogger("okio.Okio");

  public static final Logger a() {
    return logger;
  }
}
