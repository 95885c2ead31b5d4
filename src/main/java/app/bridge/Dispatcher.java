/*
 * Adapts one captured object to many callback interfaces. The constructor stores the object and an
 * integer id, and each interface method casts the stored object to the type it expects and
 * forwards it to a static or instance method. Methods a(), accept and apply pick their branch from
 * the id, while the other methods ignore the id and assume the target already has their type. An
 * instance only works when invoked through the interface that matches the id and target it was
 * built with; any other pairing fails with a ClassCastException.
 */
package app.bridge;

import android.app.usage.UsageStatsManager;
import android.location.LocationManager;
import android.view.ViewConfiguration;

import androidx.arch.core.util.Function;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.core.util.Supplier;

import billing.BillingManager;

import delegates.AgeCallback;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.tl;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.ironsource.e9;
import com.ironsource.sdk.controller.v_2;
import com.ironsource.yd;
import com.my.target.d8;
import com.my.target.o2_2;
import com.my.target.r0;
import com.my.target.u0_2;
import com.my.target.v0_2;
import com.quasabex.talk.billing.BillingPresenter;
import com.quasabex.talk.dialogs.CompletedChatDialog;
import com.quasabex.talk.messages.model.Age;
import com.quasabex.talk.search.params.SearchRoleViewHolder;
import com.quasabex.talk.support.SupportPresenter;
import com.willy.ratingbar.BaseRatingBar;
import com.yandex.div.core.DivPreloader;
import com.yandex.div.core.view2.DivImagePreloader;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.impl.E2_2;
import io.appmetrica.analytics.impl.g2_2;
import io.appmetrica.analytics.location.impl.u_2;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

public final class Dispatcher implements SuccessContinuation, v3.c_2, BaseRatingBar.a_2, okhttp3.g_2.b, Interpolator, Supplier, Function, r1.a_2.a_3, Continuation, OnCompleteListener, e9.d, r0.a_2, o2_2.b, u0_2.a_2, DivPreloader.Callback, FunctionWithThrowable, AgeCallback {
    /**
     * Selects the branch in a(), accept and apply; an id not listed in a switch falls to its
     * default branch, so an unexpected id quietly takes the default behaviour instead of failing.
     */
    public final int id;
    /**
     * The single object every callback acts on; its real type is implied by the id and by the
     * interface being called.
     */
    public final Object target;

    public Dispatcher(Object instance, int type) {
        this.id = type;
        this.target = instance;
    }

    @Override
    public void a() {
        // Id 11 drives a d8; every other id treats the target as a v0_2, and that cast is the only
        // check on the pairing.
        switch (this.id) {
            case 11:
                ((d8) this.target).a();
                return;
            default:
                ((v0_2) this.target).a();
                return;
        }
    }

    @Override
    public void accept(Object next) {
        // For example, id 15 forwards an emitted List to BillingManager.queryProductDetails with
        // the manager as target. Ids 1 and 17 ignore the value and only show progress or refresh
        // purchases, and any other id resets the dialog's search views.
        switch (this.id) {
            case 1:
                ((SupportPresenter) this.target).j().showProgress(true);
                return;
            case 15:
                BillingManager.queryProductDetails((BillingManager) this.target, (List) next);
                return;
            case 17:
                // The emitted Boolean is cast but does not influence the refresh.
                Boolean it = (Boolean) next;
                ((BillingPresenter) this.target).j().refreshPurchases();
                return;
            default:
                Long aLong = (Long) next;
                CompletedChatDialog.resetSearchViews((CompletedChatDialog) this.target);
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        // Id 6 forwards to AppLovinNativeAdImpl.b and id 16 to E2_2.b; any other id treats the
        // target as a u_2 and the argument as a LocationManager.
        switch (this.id) {
            case 6:
                return AppLovinNativeAdImpl.b((AppLovinNativeAdImpl) this.target, (tl) obj);
            case 16:
                return E2_2.b((g2_2) this.target, (UsageStatsManager) obj);
            default:
                return u_2.a((u_2) this.target, (LocationManager) obj);
        }
    }

    @Override
    public void onItemSelected(int callbackCode, Object data) {
        SearchRoleViewHolder.selectAge((SearchRoleViewHolder) this.target, (Age) data);
    }

    @Override // com.yandex.div.core.DivPreloader.Callback
    public void finish(boolean z) {
        DivImagePreloader.a((DivImagePreloader.Callback) this.target, z);
    }

    @Override // androidx.core.util.Supplier
    public Object get() {
        // Each call reads the current value from the ViewConfiguration, and the int is boxed to
        // satisfy Supplier.
        return ((ViewConfiguration) this.target).getScaledMaximumFlingVelocity();
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public float getInterpolation(float value) {
        // Here the stored target is a String, passed together with the progress value to
        // Transition.d.
        return Transition.d((String) this.target, value);
    }

    /**
     * When the task completes, whether it succeeded or not, the stored ScheduledFuture is
     * cancelled with false, so a run already in progress is not interrupted.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        ((ScheduledFuture) this.target).cancel(false);
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object obj) {
        // The success value is cast to Void and then discarded; the next task comes from the
        // stored remote-config object alone.
        Void unused = (Void) obj;
        return com.google.firebase.remoteconfig.a_2.c((com.google.firebase.remoteconfig.a_2) this.target);
    }

    @Override
    public void a(yd vl) {
        v_2.j((v_2) this.target, vl);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // The incoming task and the stored TaskCompletionSource both go to Utils.b, whose return
        // value becomes this continuation's result.
        return Utils.b((TaskCompletionSource) this.target, task);
    }

    @Override
    public void a(boolean z) {
        o2_2.a((CountDownLatch) this.target, z);
    }

    @Override
    public void a(r1.b provider) {
        CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy) this.target, provider);
    }
}
