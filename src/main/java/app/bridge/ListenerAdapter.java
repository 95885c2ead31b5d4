/*
 * Wraps one target object and an integer id so that a single class can serve as many different
 * listener, callback and task types. Each interface method casts the target to the type it needs
 * and forwards it to an instance or static method. Methods a(), a(q_2, m_2), accept and apply
 * branch on the id, while the rest ignore it. The id and target must match the interface through
 * which the adapter is invoked, or the cast throws ClassCastException.
 */
package app.bridge;

import D0.o_2;

import app.support.handlers.DelegatingCallback;

import billing.BillingManager;
import billing.PurchaseDatabase;

import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCallerKt;
import androidx.arch.core.util.Function;

import com.android.billingclient.api.Purchase;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.tl;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.ironsource.b0_2;
import com.ironsource.i6;
import com.ironsource.y_2;
import com.ironsource.z_2;
import com.my.target.c3_2;
import com.my.target.c7;
import com.my.target.common.MyTargetActivity;
import com.my.target.e0_2;
import com.my.target.f7;
import com.my.target.gb;
import com.my.target.i8;
import com.my.target.instreamads.InstreamAudioAd;
import com.my.target.l_2;
import com.my.target.m_2;
import com.my.target.n4_2;
import com.my.target.nativeads.NativeAppwallAd;
import com.my.target.q_2;
import com.my.target.s7;
import com.my.target.z0_2;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.support.SupportPresenter;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi;
import com.yandex.mobile.ads.mediation.google.g0_2;
import com.yandex.mobile.ads.mediation.google.p1_2;

import java.util.ArrayList;
import java.util.List;

public final class ListenerAdapter implements Continuation, v3.c_2, F0.a_2.a_3, l_2.b, ActivityResultCallback, Function, BreadcrumbSource, b0_2, e0_2.e.a_2, s7, z0_2.a_2, c7.b, gb.d, OnSuccessListener, BaseDivTabbedCardUi.Input, g0_2, v3.d, AHBottomNavigation.d {
    /**
     * Read only by the four switching methods; ids outside their cases reach the default branch.
     */
    public final int id;
    public final Object target;

    public ListenerAdapter(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public void a() {
        // Id 9 calls g() on an e0_2 target; every other id finishes a MyTargetActivity.
        switch (this.id) {
            case 9:
                ((e0_2) this.target).g();
                return;
            default:
                ((MyTargetActivity) this.target).finish();
                return;
        }
    }

    @Override
    public y_2 a(z_2 request) {
        // Ignores the id and returns the y_2 that i6.m computes for the request.
        return i6.m((i6) this.target, request);
    }

    @Override
    public void a(q_2 response, m_2 result) {
        // Id 3 narrows the response to c3_2 and hands it to InstreamAudioAd; any other id narrows
        // it to f7 for NativeAppwallAd.
        switch (this.id) {
            case 3:
                InstreamAudioAd.a((InstreamAudioAd) this.target, (c3_2) response, result);
                return;
            default:
                NativeAppwallAd.a((NativeAppwallAd) this.target, (f7) response, result);
                return;
        }
    }

    /**
     * Carries no override annotation; it returns MainActivity.onBottomMenuSelected's result for
     * the tapped position and whether it was already selected.
     */
    public boolean b(int position, boolean wasSelected) {
        return MainActivity.onBottomMenuSelected((MainActivity) this.target, position, wasSelected);
    }

    @Override
    public void c() {
        ((n4_2) this.target).h();
    }

    @Override
    public void accept(Object obj) {
        // Id 4 accepts and drops the value, and id 1 shows progress whatever the value is. All
        // other ids treat the value as a List passed to PurchaseDatabase.replaceTokens.
        switch (this.id) {
            case 1:
                ((SupportPresenter) this.target).j().showProgress(true);
                return;
            case 4:
                return;
            default:
                PurchaseDatabase.replaceTokens((PurchaseDatabase) this.target, (List) obj);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // The remote-config object captured as target and the finished task both go to a_2.b,
        // whose return becomes the continuation's result.
        com.google.firebase.remoteconfig.a_2 config = (com.google.firebase.remoteconfig.a_2) this.target;
        return com.google.firebase.remoteconfig.a_2.b(config, task);
    }

    @Override
    public Object apply(Object obj) {
        // Id 6 casts the target to DelegatingCallback for AppLovinNativeAdImpl.c; any other id
        // asks BillingManager to verify the incoming Purchase.
        switch (this.id) {
            case 6:
                tl tlValue = (tl) obj;
                return AppLovinNativeAdImpl.c((DelegatingCallback) (Function) this.target, tlValue);
            default:
                return BillingManager.requestPurchaseVerification((BillingManager) this.target, (Purchase) obj);
        }
    }

    /**
     * Forwards the clicked view and position unchanged to the i8 target.
     */
    @Override
    public void onBannerClick(View view, int position) {
        ((i8) this.target).a(view, position);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        // The target is cast to W3.l_2 and handed with the raw result to ActivityResultCallerKt.b.
        ActivityResultCallerKt.b((W3.l_2) this.target, obj);
    }

    @Override // com.yandex.mobile.ads.mediation.google.g0_2
    public View a_6(Context context) {
        return com.yandex.mobile.ads.mediation.google.d.b((p1_2) this.target, context);
    }

    @Override // com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
    public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        AnalyticsDeferredProxy.c((AnalyticsDeferredProxy) this.target, breadcrumbHandler);
    }

    /**
     * Returns null after the side effect, so callers get no value from it.
     */
    @Override
    public Object execute() {
        o_2.a((o_2) this.target);
        return null;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        com.vungle.ads.internal.platform.a_2.b((com.vungle.ads.internal.platform.a_2) this.target, (AppSetIdInfo) obj);
    }

    @Override // com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi.Input
    public List getTabs() {
        // The stored target must be an ArrayList, not just any List, or the cast fails before
        // DivTabsBinder.a runs.
        return DivTabsBinder.a((ArrayList) (List) this.target);
    }
}
