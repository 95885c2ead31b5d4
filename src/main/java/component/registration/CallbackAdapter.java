/*
 * Adapts one stored pair of objects to many unrelated callback interfaces. Each implemented method
 * casts first and second to the types it needs, then forwards them, plus any argument it receives,
 * to a single call. Only invoke() reads kind; the other methods ignore it. ComponentProcessor
 * builds instances with kind 0, a component name and a component, and passes them as component
 * factories. Casts are unchecked until a method runs, so whoever builds an instance must pair the
 * objects with the interface it will be called through, or that method throws ClassCastException.
 */
package component.registration;

import app.task.ChatExporter;

import android.os.Trace;

import androidx.arch.core.util.Function;

import com.android.billingclient.api.Purchase;
import com.applovin.impl.sdk.ad.AppLovinAdImpl;
import com.applovin.impl.tl;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.d;
import com.monetization.ads.mediation.banner.MediatedBannerSize;
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener;
import com.my.target.k_2;
import com.my.target.n6;
import com.my.target.z0_2;
import com.quasabex.talk.messages.notice.auth.AuthTokenModel;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.internal.widget.tabs.TabTitlesLayoutView;
import com.yandex.mobile.ads.impl.az0;
import com.yandex.mobile.ads.impl.dv0;
import com.yandex.mobile.ads.impl.hy;
import com.yandex.mobile.ads.impl.sq0;
import com.yandex.mobile.ads.impl.zc;
import com.yandex.mobile.ads.mediation.applovin.e;
import com.yandex.mobile.ads.mediation.bigoads.bak;
import com.yandex.mobile.ads.mediation.bigoads.g_2;
import com.yandex.mobile.ads.mediation.ironsource.n0_2;
import com.yandex.mobile.ads.mediation.ironsource.o0;

import billing.BillingManager;

import components.Component;
import components.ComponentContainer;
import components.ComponentFactory;

import functions.Function0;
import functions.Function1;

import reactive.Consumer;

import runner.Runner;

public final class CallbackAdapter implements ComponentFactory, Runner.Block, Function, SuccessContinuation, z0_2.a_2,
        TabTitlesLayoutView.OnScrollChangedListener, sq0.a_2, AppLovinSdk.SdkInitializationListener,
        g_2.baa, o0.isa, Consumer {

    // Selects the call made by invoke().
    public final int kind;
    /**
     * First forwarded object; which type it must have depends on the interface method that is
     * called.
     */
    public final Object first;
    /**
     * Second forwarded object, cast like first according to the method called.
     */
    public final Object second;

    /**
     * Stores the values without checks; a null passes every cast and fails only where a method
     * dereferences it, as create() does with second.
     */
    public CallbackAdapter(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Uses first as the trace section name and second as the original component, whose own factory
     * does the creation inside the section.
     */
    @Override
    public Object create(ComponentContainer container) {
        String name = (String) first;
        Component<?> component = (Component) second;
        try {
            Trace.beginSection(name);
            return component.getFactory().create(container);
        } finally {
            Trace.endSection();
        }
    }

    @Override
    public void invoke(Object value) {
        // kind 6 selects the second call; any other value, including the 0 set by
        // ComponentProcessor, falls to default.
        switch (kind) {
            default:
                hy.V((zc.a_2) first, (dv0) second, (zc) value);
                return;
            case 6:
                hy.b((zc.a_2) first, (az0) second, (zc) value);
                return;
        }
    }

    @Override
    public void a(String token) {
        bak.b((MediatedBidderTokenLoadListener) first,
                (MediatedBannerSize) second, token);
    }

    @Override
    public void c() {
        ((n6) first).b((k_2) second);
    }

    /**
     * The received value becomes the third argument after the stored pair.
     */
    @Override
    public void accept(Object value) {
        BillingManager.applyPaidStatus((BillingManager) first,
                (Purchase) second, (AuthTokenModel) value);
    }

    /**
     * Returns whatever the static call builds from the two stored strings and the received value.
     */
    @Override
    public Object apply(Object value) {
        return AppLovinAdImpl.b((String) first, (String) second, (tl) value);
    }

    /**
     * Returns null after the export, so the Runner block yields no result value.
     */
    @Override
    public Object execute() {
        ChatExporter.export((ChatExporter) first, (Iterable) second);
        return null;
    }

    @Override
    public void onInitializationComplete() {
        n0_2.b((n0_2) first, (Function0) second);
    }

    @Override
    public void onScrolled() {
        DivTabsBinder.c((DivTabsBinder) first, (Div2View) second);
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        com.yandex.mobile.ads.mediation.applovin.f_2.b(
                (Function1) first,
                (e) second,
                configuration);
    }

    /**
     * Ignores the continuation's input value and builds the next Task from the stored pair alone.
     */
    @Override
    public Task then(Object value) {
        return com.google.firebase.remoteconfig.internal.c_2.a(
                (com.google.firebase.remoteconfig.internal.c_2) first,
                (d) second);
    }
}
