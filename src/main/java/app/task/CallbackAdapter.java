/*
 * Adapts one object to many single-method callback interfaces: each callback casts the stored
 * target, and any argument, to the types its handler expects and forwards the call. Methods with
 * several handlers pick one by index; the others ignore it. A caller must match the target's type
 * and the index to the interface the adapter is registered under, because a mismatch shows up only
 * as a ClassCastException when the callback fires.
 */
package app.task;

import android.location.LocationManager;

import androidx.arch.core.util.Function;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.applovin.impl.tl;
import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.mediationsdk.bidding.BiddingDataCallback;
import com.ironsource.vd;
import com.ironsource.zd;
import com.my.target.InstreamResearch;
import com.my.target.b7;
import com.my.target.f3;
import com.my.target.h3_2;
import com.my.target.v_2;
import com.my.target.w2_2;
import com.my.target.w7;
import com.quasabex.talk.messages.model.Age;
import com.quasabex.talk.search.params.SearchCommunicationViewHolder;
import com.yandex.div.core.view2.divs.widgets.DivPagerView;
import com.yandex.div.internal.widget.indicator.PagerIndicatorView;

import billing.BillingManager;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.location.impl.r_2;
import io.realm.ImportFlag;
import io.realm.Realm;

import java.util.List;

public final class CallbackAdapter implements guard.SyncGuard.Work, OnFailureListener, Function, lazy.LazyValue.Handler, BiddingTokenCallback, zd, f3.b, v_2.a_2,
        w7.a_2, OnCompleteListener, DivPagerView.OnItemsUpdatedCallback, v3.ValueConsumer, Realm.Transaction, FunctionWithThrowable,
        selection.AgeCallback {

    /**
     * Selects the branch in a(), apply and the no-argument execute; it is fixed at construction.
     */
    public final int index;
    public final Object target;

    public CallbackAdapter(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    /**
     * Index 9 calls b() on the target; every other index calls h().
     */
    @Override
    public void a() {
        switch (index) {
            case 9:
                ((b7) target).b();
                return;
            default:
                ((w2_2)target).h();
        }
    }

    @Override
    public void accept(Object value) {
        BillingManager.acknowledgePurchases((BillingManager) target, (List) value);
    }

    /**
     * Indexes 3 and 4 return their helper's result; any other index casts the value to
     * LocationManager, so an unexpected index fails on a cast rather than passing silently.
     */
    @Override
    public Object apply(Object value) {
        switch (index) {
            case 3:
                return RoomDatabase.b((RoomDatabase) target, (SupportSQLiteDatabase) value);
            case 4:
                tl item = (tl) value;
                return com.applovin.impl.sdk.ad.b.M((com.applovin.impl.sdk.ad.f_2) target, item);
            default:
                return r_2.b((r_2) target, (LocationManager) value);
        }
    }

    /**
     * The event id is ignored; only the value, cast to Age, is forwarded.
     */
    @Override
    public void onEvent(int id, Object value) {
        SearchCommunicationViewHolder.onInterlocutorAgeSelected((SearchCommunicationViewHolder) target, (Age) value);
    }

    /**
     * Index 0 returns the query result; any other index runs the sync only for its side effect and
     * returns null.
     */
    @Override
    public Object execute() {
        switch (index) {
            case 0:
                return ((storage.StoreQuery)target).query();
            default:
                ChatExporter.sync((ChatExporter) target);
                return null;
        }
    }

    @Override
    public void onBiddingTokenCollected(String value) {
        PangleAdapter.b((BiddingDataCallback) target, value);
    }

    @Override
    public void onComplete(Task task) {
        com.my.tracker.obfuscated.r_2.b.b((com.my.tracker.obfuscated.r_2.c_2) target, task);
    }

    @Override
    public void onFailure(Exception exception) {
        ((failures.FailureTarget)target).getClass();
    }

    @Override
    public void onItemsUpdated() {
        PagerIndicatorView.a((PagerIndicatorView) target);
    }

    @Override
    public void a(vd result) {
        com.ironsource.sdk.controller.v_2.k((com.ironsource.sdk.controller.v_2) target, result);
    }

    /**
     * Runs inside a Realm write transaction. The target must be a List of model objects, and each
     * one is inserted or replaced by its primary key, with no import flags.
     */
    @Override
    public void execute(Realm realm) {
        realm.copyToRealmOrUpdate((List)target, new ImportFlag[0]);
    }

    @Override
    public void a(com.my.target.q_2 state, com.my.target.m_2 error) {
        InstreamResearch.a((InstreamResearch) target, (h3_2) state, error);
    }

    @Override
    public void onProxyEvent(lazy.Source event) {
        AnalyticsDeferredProxy.a((AnalyticsDeferredProxy) target, event);
    }
}
