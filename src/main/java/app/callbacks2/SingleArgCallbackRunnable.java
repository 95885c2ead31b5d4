/*
 * Defers a call on one object. The constructor stores a receiver and a case index. run() casts the
 * receiver to the type its case needs and passes it to one method. This lets code post a call on a
 * single object as a Runnable without writing a class for each target. Cases 0 to 26 each have
 * their own target. Every other value, including negatives, reaches the
 * com.google.firebase.installations call in default. A receiver of the wrong type fails only when
 * run() executes, as a ClassCastException.
 */
package app.callbacks2;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.chartboost.sdk.impl.x1_2;
import com.google.firebase.installations.c_2;
import com.inmobi.media.D5;
import com.inmobi.media.N7;
import com.inmobi.media.c7;
import com.inmobi.media.g8;
import com.inmobi.media.w5;
import com.inmobi.media.y1_2;
import com.inmobi.media.ya;
import com.ironsource.bk;
import com.ironsource.ek;
import com.ironsource.hp;
import com.ironsource.hq;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.pt;
import com.ironsource.sq;
import com.ironsource.u5;
import com.ironsource.xc;
import com.ironsource.yh;
import com.my.target.y8;
import com.tapjoy.TJSetUserIDListener;
import com.tapjoy.TapjoyConnectCore;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.vungle.ads.e$b;
import com.vungle.ads.m_2$a;
import com.vungle.ads.x_2$b;

import java.lang.ref.WeakReference;

public final class SingleArgCallbackRunnable implements Runnable {
    /**
     * The receiver is the call's only input, stored untyped. Its real type is fixed by the case
     * that reads it.
     */
    public final Object receiver;
    public final int caseIndex;

    /**
     * Takes the receiver first and the index second, the reverse of PairArgRunnable's general
     * constructor.
     */
    public SingleArgCallbackRunnable(Object receiver, int caseIndex) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        switch (caseIndex) {
            case 0:
                D5.a((D5) receiver);
                break;
            case 1:
                // Case 1 takes a WeakReference rather than the object itself. The referent may
                // already be cleared when this runs, and handling that is left to N7.b.
                N7.b((WeakReference) receiver);
                break;
            case 2:
                com.inmobi.media.O0_2.a((com.inmobi.media.O0_2) receiver);
                break;
            case 3:
                c7.e((c7) receiver);
                break;
            case 4:
                g8.A((g8) receiver);
                break;
            case 5:
                w5.d((w5) receiver);
                break;
            case 6:
                y1_2.c((y1_2) receiver);
                break;
            case 7:
                ya.b((ya) receiver);
                break;
            case 8:
                TapjoyConnectCore.a((TJSetUserIDListener) receiver);
                break;
            case 9:
                x1_2.a((x1_2) receiver);
                break;
            case 10:
                ((Toolbar) receiver).invalidateMenu();
                break;
            case 11:
                // The receiver for this case must be a Context.
                ProfileInstallerInitializer.b((Context) receiver);
                break;
            case 12:
                com.applovin.impl.sdk.m_2.i((com.applovin.impl.sdk.m_2) receiver);
                break;
            case 13:
                bk.f((bk) receiver);
                break;
            case 14:
                ek.n((ek) receiver);
                break;
            case 15:
                hp.i((hp) receiver);
                break;
            case 16:
                TestSuiteActivity.d((TestSuiteActivity) receiver);
                break;
            case 17:
                pt.j((pt) receiver);
                break;
            case 18:
                // The receiver is cast to hq, even though the method belongs to sq.
                sq.j((hq) receiver);
                break;
            case 19:
                u5.J((u5) receiver);
                break;
            case 20:
                xc.I((xc) receiver);
                break;
            case 21:
                yh.f((yh) receiver);
                break;
            case 22:
                ((y8) receiver).b();
                break;
            case 23:
                UnityAdsImplementation.a((IUnityAdsTokenListener) receiver);
                break;
            case 24:
                // Cases 24 to 26 call nested classes under com.vungle.ads. Each receiver is cast
                // to the outer type.
                e$b.b((com.vungle.ads.e) receiver);
                break;
            case 25:
                m_2$a.c((com.vungle.ads.m_2) receiver);
                break;
            case 26:
                x_2$b.e((com.vungle.ads.x_2) receiver);
                break;
            // Any index outside 0 to 26 reaches this call, so a wrong index fails here with a
            // ClassCastException unless the receiver happens to be a c_2.
            default:
                c_2.b((c_2) receiver);
        }
    }
}
