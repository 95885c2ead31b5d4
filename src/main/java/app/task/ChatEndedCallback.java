/*
 * Like the other adapters in this package, it casts a stored target to the type each implemented
 * callback expects and forwards the call; only apply branches on index. Its Realm transaction
 * builds a chat-ended notice message for the dialog whose id is the target.
 */
package app.task;

import android.location.LocationManager;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.my.target.ads.BaseInterstitialAd;
import com.my.target.bb;
import com.my.target.db;
import com.my.target.g4_2;
import com.my.target.nativeads.views.PromoCardRecyclerView;
import com.my.target.r0;
import com.my.target.s4_2;
import com.quasabex.talk.messages.MessageModel;
import com.tapjoy.TJTaskHandler;
import com.tapjoy.TapjoyConnectCore;
import com.yandex.div.data.ErrorsCollectorEnvironment;
import com.yandex.div.json.ParsingErrorLogger;

import billing.BillingManager;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.location.impl.r_2;
import io.realm.Realm;

public final class ChatEndedCallback implements guard.SyncGuard.Work, TJTaskHandler, components.Factory, Continuation, com.my.target.l_2.b,
        db.a_2, r0.a_2, s4_2.b, ParsingErrorLogger, v3.ValueMapper, Realm.Transaction, FunctionWithThrowable {

    public final int index;
    public final Object target;

    public ChatEndedCallback(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void a() {
        PromoCardRecyclerView.a((PromoCardRecyclerView)target);
    }

    /**
     * Index 9 passes the value on as a Long; every other index treats it as a LocationManager.
     */
    @Override
    public Object apply(Object value) {
        switch (index) {
            case 9:
                Long number = (Long) value;
                return BillingManager.fetchServerState((BillingManager) target, number);
            default:
                return r_2.a((r_2) target, (LocationManager) value);
        }
    }

    @Override
    public void b() {
        ((s4_2)target).b();
    }

    @Override
    public Object execute() {
        return ((storage.StoreTask)target).perform();
    }

    @Override
    public void logError(Exception error) {
        ErrorsCollectorEnvironment.a((ErrorsCollectorEnvironment) this.target, error);
    }

    /**
     * Passes this adapter, not the target, to the library helper.
     */
    @Override
    public void logTemplateError(Exception error, String templateId) {
        com.yandex.div.json.b.a(this, error, templateId);
    }

    @Override
    public void onComplete(Object value) {
        TapjoyConnectCore.a((TapjoyConnectCore) target, (String) value);
    }

    @Override
    public Object then(Task task) {
        return SessionReportingCoordinator.b((SessionReportingCoordinator) target, task);
    }

    @Override
    public void a(com.my.target.q_2 result, com.my.target.m_2 error) {
        ((BaseInterstitialAd)target).handleResult((g4_2)result, error);
    }

    @Override
    public Object onRegistered(components.Container container) {
        return CrashlyticsRegistrar.a((CrashlyticsRegistrar) target, container);
    }

    /**
     * Runs inside a Realm write transaction with the target as a Long dialog id; a target of any
     * other type throws ClassCastException.
     */
    @Override
    public void execute(Realm realm) {
        MessageModel messageEndChat = new MessageModel();
        Long dialogId = (Long) target;
        // Counting down from Long.MAX_VALUE gives each dialog one fixed id: dialog 42 gets
        // 9223372036854775807 - 42 = 9223372036854775765, and a repeat call reuses it. A negative
        // dialog id overflows; for example, -1 wraps to Long.MIN_VALUE.
        messageEndChat.setId(Long.MAX_VALUE - dialogId);
        messageEndChat.setDialogId(dialogId);
        messageEndChat.setWho(3);
        // Whole seconds since the epoch, truncated by integer division.
        messageEndChat.setCreateTime(System.currentTimeMillis() / 1000);
        messageEndChat.setMessage("Собеседник завершил чат");
        // Inserts the message, or updates the stored one that has the same key.
        realm.copyToRealmOrUpdate(messageEndChat);
    }

    @Override
    public void a(boolean status) {
        ((bb) target).a(status);
    }
}
