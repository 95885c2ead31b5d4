/*
 * Lets one object implement nine unrelated callback interfaces, so a single class covers many
 * small callbacks. Each instance is meant for one role, and only the method of that role is
 * expected to run. Most methods ignore the selector and always cast target and value to one fixed
 * pair of types; invoke() and a() switch on it. Casts happen when a method is invoked, so a
 * mismatch appears then as a ClassCastException.
 */
package app.callbacks2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.chartboost.sdk.impl.y7;
import com.chartboost.sdk.internal.Model.a_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.inmobi.media.Y9;
import com.my.target.ads.MyTargetView;
import com.my.target.s5;
import com.my.target.y9;
import com.yandex.div.core.expression.ExpressionsRuntimeProvider;
import com.yandex.div.core.view2.errors.ErrorCollector;
import com.yandex.div.evaluable.StoredValueProvider;
import com.yandex.mobile.ads.impl.hy;
import com.yandex.mobile.ads.impl.p32;
import com.yandex.mobile.ads.impl.q5;
import com.yandex.mobile.ads.impl.r5;
import com.yandex.mobile.ads.impl.sq0;
import com.yandex.mobile.ads.impl.u5;
import com.yandex.mobile.ads.impl.v5;
import com.yandex.mobile.ads.impl.vz;
import com.yandex.mobile.ads.impl.ym0;
import com.yandex.mobile.ads.impl.zc;

import java.util.Date;
import java.util.List;

public final class MultiCallbackAdapter implements PurchasesResponseListener, y7.b, Continuation, com.my.target.l_2.b, StoredValueProvider, sq0.a_2, r5.a_2, q5.a_2, vz.g_2.a_2 {
    public final int selector;
    public final Object target;
    public final Object value;

    /**
     * The selector matters only to invoke() and the no-argument a(); every other method reads just
     * target and value.
     */
    public MultiCallbackAdapter(int i, Object obj, Object obj2) {
        this.selector = i;
        this.target = obj;
        this.value = obj2;
    }

    @Override
    public List a(int i, p32 p, int[] values) {
        // Forwards the incoming index, p and values together with the stored int array, and
        // returns whatever list vz.h produces.
        return vz.h((vz.c_2) this.target, (int[]) this.value, i, p, values);
    }

    @Override // com.yandex.div.evaluable.StoredValueProvider
    public Object get(String str) {
        // Each lookup by name is delegated, together with the stored runtime provider and error
        // collector; this adapter keeps no cache of results.
        return ExpressionsRuntimeProvider.a((ExpressionsRuntimeProvider) this.target, (ErrorCollector) this.value, str);
    }

    @Override
    public void invoke(Object obj) {
        // Selector 5 passes the stored Exception. Every other selector passes the stored String
        // instead, each together with the incoming zc.
        switch (this.selector) {
            case 5:
                hy.e((zc.a_2) this.target, (Exception) this.value, (zc) obj);
                return;
            default:
                hy.f0((zc.a_2) this.target, (String) this.value, (zc) obj);
                return;
        }
    }

    @Override // com.android.billingclient.api.PurchasesResponseListener
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        // Forwards the billing result and purchase list with the stored Y9 first and the l_2
        // second. CallbackRunnable case 2 calls Y9.a with the l_2 first instead.
        Y9.a((Y9) this.target, (W3.l_2) this.value, billingResult, list);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // After g_2.a has seen the stored Date and the task, the continuation returns the incoming
        // task object itself as its result.
        com.google.firebase.remoteconfig.internal.g_2.a((com.google.firebase.remoteconfig.internal.g_2) this.target, (Date) this.value, task);
        return task;
    }

    @Override
    public void a() {
        // Selectors 1 and 7 have their own handlers; any other value, e.g. 8, goes to v5.c with
        // value cast to ym0.
        switch (this.selector) {
            case 1:
                com.chartboost.sdk.impl.y_2.a((com.chartboost.sdk.impl.y_2) this.target, (a_2) this.value);
                return;
            case 7:
                u5.c((u5) this.target, (ym0) this.value);
                return;
            default:
                v5.c((v5) this.target, (ym0) this.value);
                return;
        }
    }

    @Override // com.my.target.l_2.b
    public void a(com.my.target.q_2 q, com.my.target.m_2 m) {
        // Adds the two incoming objects to the stored pair. q is narrowed to y9, so any other q_2
        // subtype fails the cast.
        MyTargetView.a((MyTargetView) this.target, (s5.a_2) this.value, (y9) q, m);
    }
}
