/*
 * One adapter class serves many callback interfaces: each method casts the stored target to the
 * type that callback needs and forwards its arguments there. The type value picks between two
 * targets only in the switched methods; all the others ignore it. A caller must pair the target
 * with the interface it registers this object under, or the cast fails with ClassCastException.
 * The push-token completion path also stores the token, resets the socket when one is ready and
 * subscribes to push topics.
 */
package app.support.handlers;

import android.net.Uri;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCallerKt;
import androidx.arch.core.util.Function;
import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.my.target.instreamads.InstreamAd;
import com.my.target.k7;
import com.my.target.l_2;
import com.my.target.m_2;
import com.my.target.o2_2;
import com.my.target.q_2;
import com.my.target.u2_2;
import com.my.target.v9;
import com.my.target.y6;
import com.my.target.y9;
import com.quasabex.talk.api.entity.pojo.rest.SupportModel;
import com.quasabex.talk.billing.BillingPresenter;
import com.quasabex.talk.chat.anon.ChatFragment;
import com.quasabex.talk.chat.saved.SavedChatsActivity;
import com.quasabex.talk.messages.model.Age;
import com.quasabex.talk.messages.model.ReportReason;
import com.quasabex.talk.search.params.SearchAdultViewHolder;
import com.quasabex.talk.support.SupportPresenter;
import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.utils.PushServiceHelper;
import com.quasabex.talk.socket.SocketController;
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface;

import components.InstanceFactory;
import components.InstanceProvider;

import billing.BillingManager;

import app.dns.SocketManager;
import app.functions.UnaryCallback;
import app.listeners.AgeCallback;
import app.logging.AppLogger;
import app.rx.functions.ValueConsumer;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;
import io.appmetrica.analytics.impl.T5;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class DelegatingCallback implements ValueConsumer, l_2.b, ActivityResultCallback, Function, Continuation, o2_2.b, OnCompleteListener, WebViewCompat.WebMessageListener, InstanceFactory, PurchasesUpdatedListener, ActivationBarrierCallback, AgeCallback {
    // selects which target call the switched methods make
    public final int type;
    /**
     * Never reassigned; every method casts it, so its runtime class must match whichever interface
     * is used to invoke this instance.
     */
    public final Object target;

    public DelegatingCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void a(q_2 message, m_2 content) {
        // Type 1 routes to the InstreamAd static method with the message cast to u2_2; any other
        // value, for example 3, goes to the v9 target instead.
        switch (this.type) {
            case 1:
                InstreamAd.a((InstreamAd) this.target, (u2_2) message, content);
                return;
            default:
                ((v9) this.target).a((y9) message, content);
                return;
        }
    }

    @Override
    public void accept(Object obj) {
        // Type 0 shows the emitted support model in the support view; any other type treats the
        // value as a product list for the billing presenter.
        switch (this.type) {
            case 0:
                SupportModel model = (SupportModel) obj;
                ((SupportPresenter) this.target).getView().showSupport(model);
                return;
            default:
                BillingPresenter.handleProducts((BillingPresenter) this.target, (List) obj);
                return;
        }
    }

    @Override
    public Object apply(Object source) {
        // Ignores type; the source must be a JSONArray.
        return AppLovinNativeAdImpl.a((AppLovinNativeAdImpl) this.target, (JSONArray) source);
    }

    @Override
    public Object create(InstanceProvider provider) {
        // The provider is unused, so every request yields the same prebuilt target instance.
        return this.target;
    }

    @Override
    public void onItemSelected(int index, Object obj) {
        // Type 14 opens the chat report flow for the chosen reason; any other type treats the
        // selection as an interlocutor age.
        switch (this.type) {
            case 14:
                ChatFragment.reportDialog((ChatFragment) this.target, (ReportReason) obj);
                return;
            default:
                SearchAdultViewHolder.onInterlocutorAgeSelected((SearchAdultViewHolder) this.target, (Age) obj);
                return;
        }
    }

    public void setChatVisibility(boolean isVisible) {
        int i = SavedChatsActivity.defaultPosition;
        ((SavedChatsActivity) this.target).findViewById(2131363487).setVisibility(isVisible ? 0 : 8);
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResultCallerKt.a((UnaryCallback) this.target, obj);
    }

    @Override
    public void onComplete(Task task) {
        Runnable plausibleTest = (Runnable) this.target;
        try {
            // A failed task runs the completion runnable first, then reports the task's exception
            // to analytics.
            if (!task.isSuccessful()) {
                plausibleTest.run();
                AppMetrica.reportError("[PUSH_TOKEN]", task.getException());
                return;
            }
            String str = (String) task.getResult();
            // A null token runs the runnable without storing or logging anything.
            if (str == null) {
                plausibleTest.run();
                return;
            }
            AppLogger.withTag("appcall").info("push: " + str);
            AppPreferences.getInstance().putString(AppPreferences.PUSH_TOKEN, str);
            // Marks the alternate token key with the value 101 next to the stored token.
            AppPreferences.getInstance().set(101, AppPreferences.PUSH_TOKEN_ALT);
            // The socket is reset only when its controller already exists, so a reconnect picks up
            // the new token.
            if (SocketController.isInstanceReady()) {
                SocketManager.getInstance().reset();
            }
            PushServiceHelper.subscribeToPushTopics();
            // Every path, whether success, failure, null token or exception, runs the target
            // runnable.
            plausibleTest.run();
        } catch (Throwable th) {
            // Any exception clears both token keys so no half-stored token remains, then runs the
            // runnable and reports to analytics.
            AppLogger.withTag("appcall").error(th);
            AppPreferences.getInstance().remove(AppPreferences.PUSH_TOKEN);
            AppPreferences.getInstance().remove(AppPreferences.PUSH_TOKEN_ALT);
            plausibleTest.run();
            AppMetrica.reportError("[PUSH_TOKEN]", th);
        }
    }

    @Override
    public void onPostMessage(WebView webView, WebMessageCompat webMessageCompat, Uri uri, boolean z, JavaScriptReplyProxy javaScriptReplyProxy) throws JSONException {
        ((WebViewBridgeInterface) this.target).onHandleCallback(webView, webMessageCompat, uri, z, javaScriptReplyProxy);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        // Purchase updates go to the billing manager's static handler together with the result
        // code and the purchase list.
        BillingManager.handlePurchasesUpdate((BillingManager) this.target, billingResult, list);
    }

    @Override
    public final void onWaitFinished() {
        T5.a((T5) this.target);
    }

    @Override
    public Object then(Task task) {
        // The continuation's result is whatever the helper returns for this completion source and
        // the finished task.
        return Utils.a((TaskCompletionSource) this.target, task);
    }

    @Override
    public void a(boolean z) {
        // Type 5 forwards the flag to the k7 target; any other type calls c on a y6 target.
        switch (this.type) {
            case 5:
                ((k7) this.target).a(z);
                return;
            default:
                ((y6) this.target).c(z);
                return;
        }
    }
}
