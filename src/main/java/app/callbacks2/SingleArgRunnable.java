/*
 * Wraps a deferred call on one object as a Runnable. The receiver and caseIndex are fixed at
 * construction. run() casts the receiver by case and invokes a single method. Cases 0 to 28 each
 * name their own target. Any other index, negative or larger, runs the com.vungle.ads call in
 * default. Because the receiver is stored as Object, a wrong type is caught only when run()
 * executes, as a ClassCastException, not when the task is built.
 */
package app.callbacks2;

import androidx.appcompat.widget.Toolbar;

import com.chartboost.sdk.impl.a_2;
import com.chartboost.sdk.impl.w5;
import com.inmobi.media.D5;
import com.inmobi.media.c7;
import com.inmobi.media.ea;
import com.inmobi.media.g8;
import com.inmobi.media.rc;
import com.inmobi.media.v8;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.ironsource.hp;
import com.ironsource.hq;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.sq$b;
import com.ironsource.xc;
import com.ironsource.yh;
import com.ironsource.yk;
import com.my.target.common.views.StarsRatingView;
import com.my.target.t4_2;
import com.my.tracker.campaign.CampaignService;
import com.my.tracker.obfuscated.w0_2;
import com.tapjoy.TapjoyConnectCore;
import com.tapjoy.internal.u5;
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken;
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.vungle.ads.e$b;

import java.util.ArrayList;

public final class SingleArgRunnable implements Runnable {
    /**
     * A null receiver passes every cast. It then throws NullPointerException in the instance-call
     * cases 13, 14, 24 and 25, and is handed on unchanged in the rest.
     */
    public final Object receiver;
    public final int caseIndex;

    /**
     * Takes the receiver first and the index second. Callers must match the receiver's type to the
     * case they choose.
     */
    public SingleArgRunnable(Object receiver, int caseIndex) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        switch (caseIndex) {
            case 0:
                D5.b((D5) receiver);
                break;
            case 1:
                c7.b((c7) receiver);
                break;
            case 2:
                ea.b((ea) receiver);
                break;
            case 3:
                g8.B((g8) receiver);
                break;
            case 4:
                rc.c((rc) receiver);
                break;
            case 5:
                v8.b((v8) receiver);
                break;
            case 6:
                InMobiUnifiedIdService.b((InMobiUnifiedIdInterface) receiver);
                break;
            case 7:
                TapjoyConnectCore.b((TapjoyConnectCore) receiver);
                break;
            case 8:
                // Case 8 takes a raw ArrayList, so its element type is not checked here.
                u5.a((ArrayList) receiver);
                break;
            case 9:
                // The receiver is cast to yk, not to RewardedAdLoader, whose static method is
                // called.
                RewardedAdLoader.b((yk) receiver);
                break;
            case 10:
                StarsRatingView.a((StarsRatingView) receiver);
                break;
            case 11:
                a_2.a((a_2) receiver);
                break;
            case 12:
                w5.a((w5) receiver);
                break;
            case 13:
                ((Toolbar) receiver).collapseActionView();
                break;
            case 14:
                ((com.applovin.exoplayer2.ui.d) receiver).a();
                break;
            case 15:
                com.applovin.impl.sdk.j_2.g((com.applovin.impl.sdk.j_2) receiver);
                break;
            case 16:
                hp.g((hp) receiver);
                break;
            case 17:
                com.ironsource.lifecycle.b.d((com.ironsource.lifecycle.b) receiver);
                break;
            case 18:
                TestSuiteActivity.c((TestSuiteActivity) receiver);
                break;
            case 19:
                // As in case 18 of the callback variant, the receiver is cast to hq while the
                // method belongs to a nested class of sq.
                sq$b.c((hq) receiver);
                break;
            case 20:
                // Written fully qualified because the simple name u5 is already taken by the
                // imported com.tapjoy.internal.u5 used in case 8.
                com.ironsource.u5.M((com.ironsource.u5) receiver);
                break;
            case 21:
                xc.G((xc) receiver);
                break;
            case 22:
                com.ironsource.y_2.h((com.ironsource.y_2) receiver);
                break;
            case 23:
                yh.e((yh) receiver);
                break;
            case 24:
                ((t4_2) receiver).q();
                break;
            case 25:
                ((CampaignService) receiver).stopSelf();
                break;
            case 26:
                w0_2.a((w0_2) receiver);
                break;
            case 27:
                CommonInitAwaitingGetHeaderBiddingToken.b(
                        (CommonInitAwaitingGetHeaderBiddingToken) receiver
                );
                break;
            case 28:
                LoadOperationState.a((LoadOperationState) receiver);
                break;
            // Cases 29 and up, and negative indexes, all reach this call. This case and case 24 of
            // SingleArgCallbackRunnable call different methods on the same nested type.
            default:
                e$b.e((com.vungle.ads.e) receiver);
                break;
        }
    }
}
