/*
 * Static methods accept a user-id listener along with an id, or a count and a status string; their
 * bodies are empty, so the listener is never called.
 */
package sdk.adapter;

import com.tapjoy.TJSetUserIDListener;

public final class UserIdListenerHelper {
    @Deprecated
    public static void setUserIdLegacy(TJSetUserIDListener listener, String userId) {
    }

    public static void setUserIdWithIndex(TJSetUserIDListener listener, int userCount, String status) {
    }

    public static void registerListener(TJSetUserIDListener listener) {
    }
}
