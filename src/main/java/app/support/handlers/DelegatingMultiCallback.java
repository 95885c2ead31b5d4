/*
 * Holds three untyped slots whose meaning depends on which interface method is invoked, and each
 * method casts them to fit. As a value consumer it prepares the support model's default text and
 * shows it. As a guarded block it schedules a transport event. The other two methods forward the
 * slots to static helpers.
 */
package app.support.handlers;

import android.app.Activity;

import app.resources.ResourceLookup;
import app.rx.functions.ValueConsumer;
import app.sync.SyncGuard;
import app.text.TextJoiner;
import app.transport.TransportScheduler;
import app.transport.model.TransportEvent;
import app.transport.model.TransportTarget;

import com.applovin.impl.b0_2;
import com.applovin.impl.lb;
import com.applovin.impl.r_2;
import com.applovin.impl.sdk.j_2;
import com.applovin.impl.z_2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.my.target.common.models.ImageData;
import com.my.target.o2_2;
import com.quasabex.talk.api.entity.pojo.rest.SupportModel;
import com.quasabex.talk.socket.SocketError;
import com.quasabex.talk.support.SupportMvpView;
import com.quasabex.talk.support.SupportPresenter;

import java.lang.ref.WeakReference;

public final class DelegatingMultiCallback implements ValueConsumer, SyncGuard.GuardedBlock, r_2.b, o2_2.b {
    public final Object first;
    public final Object second;
    public final Object third;

    public DelegatingMultiCallback(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void a(Activity activity) {
        // Here the slots are read as z_2, lb and j_2, and the activity must be the MAX debugger ad
        // unit detail screen.
        j_2 adState = (j_2) this.third;
        MaxDebuggerAdUnitDetailActivity maxDebuggerAdUnitDetailActivity = (MaxDebuggerAdUnitDetailActivity) activity;
        b0_2.c((z_2) this.first, (lb) this.second, adState, maxDebuggerAdUnitDetailActivity);
    }

    @Override
    public final void accept(Object object) {
        SupportModel model = (SupportModel) object;
        SupportPresenter presenter = (SupportPresenter) this.first;
        String str = (String) this.third;
        // With no default text, a banned-in-chat error builds a body that quotes the offending
        // message from the third slot, adds a resource string and ends with a greeting; any other
        // error gets only the greeting.
        if (model.getDefaultText() == null) {
            if (SocketError.YourBannedInChat.equals((SocketError) this.second)) {
                model.setDefaultText(TextJoiner.concat("Сообщение нарушающее правила:\n\"", str, "\"\n\n",
                        ResourceLookup.getString(2131886253), "\n\nЗдравствуйте. "));
            } else {
                model.setDefaultText("\n\nЗдравствуйте.");
            }
        } else {
            // An existing default text is used as a format pattern: with "Msg: %s" and third slot
            // "hi" it becomes "Msg: hi".
            model.setDefaultText(String.format(model.getDefaultText(), str));
        }
        ((SupportMvpView) presenter.getView()).showSupport(model);
    }

    @Override
    public final Object execute() {
        // Scheduling happens as a side effect; the guarded block always returns null.
        TransportScheduler.schedule((TransportScheduler) this.first, (TransportTarget) this.second, (TransportEvent) this.third);
        return null;
    }

    @Override
    public final void a(boolean z) {
        // Passes the slots and the flag on to the o2_2 static helper, which gets the reference
        // held in the first slot.
        o2_2.a((WeakReference) this.first, (ImageData) this.second, (o2_2.b) this.third, z);
    }
}
