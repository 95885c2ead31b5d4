/*
 * Static helpers each wrap one Android framework call on a bundle, an accessibility node or a
 * popup window. The class also serves as a throwing function that hands a subscription manager to
 * Pk.b.
 */
package sdk.adapter;

import android.os.PersistableBundle;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.PopupWindow;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.impl.Pk;

public final class ViewCompatHelper implements FunctionWithThrowable {
    public static Class subscriptionManagerClass() {
        return SubscriptionManager.class;
    }

    public static void putLongLivedFlag(PersistableBundle bundle, boolean longLived) {
        // The fixed key extraLongLived overwrites any value already stored there.
        bundle.putBoolean("extraLongLived", longLived);
    }

    public static void setTraversalAfterView(AccessibilityNodeInfo nodeInfo, View view, int traversalAfterView) {
        nodeInfo.setTraversalAfter(view, traversalAfterView);
    }

    public static boolean isAttached(PopupWindow popupWindow) {
        return popupWindow.isAttachedInDecor();
    }

    @Override
    public Object apply(Object object) {
        // A non-SubscriptionManager argument throws ClassCastException here, before Pk.b runs.
        return Pk.b((SubscriptionManager) object);
    }
}
