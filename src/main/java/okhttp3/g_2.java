package okhttp3;

/**
 * Has no abstract methods, so an empty anonymous subclass is enough.
 */
public abstract class g_2 {

  public interface b {

  }

  // Shared instance that overrides nothing.
  public static final g_2 a =
      new g_2() {

      };

}
