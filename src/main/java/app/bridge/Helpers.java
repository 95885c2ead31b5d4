/*
 * Collects two kinds of helpers. Static functions build strings, maps and log messages by
 * concatenating their arguments in a fixed order; they share no state and can be called in any
 * order. Instance methods satisfy several callback interfaces by forwarding to library functions.
 * Instances hold only an id, which selects the branch in a(Bundle) and in apply, while every other
 * instance method ignores it.
 */
package app.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import androidx.arch.core.util.Function;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.applovin.impl.B3_2;
import com.applovin.impl.ge;
import com.applovin.impl.j9;
import com.applovin.impl.k8;
import com.applovin.impl.m6;
import com.applovin.impl.o2_2;
import com.applovin.impl.o8;
import com.applovin.impl.oo;
import com.applovin.impl.pc;
import com.applovin.impl.ph;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.tl;
import com.applovin.impl.u_2;
import com.applovin.mediation.MaxAdListener;
import com.bytedance.sdk.openadsdk.kpA.tLa.nF;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;
import com.inmobi.media.Y9;
import com.mbridge.msdk.foundation.tools.af;
import com.tapjoy.TapjoyLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Helpers implements h1.f_2, PurchasesUpdatedListener, Interpolator, Function, o8, o2_2.a_2 {
    /**
     * Chooses the factory in a(Bundle) and the converter in apply; unmatched values fall to each
     * switch's default.
     */
    public final int id;

    public Helpers(int i) {
        this.id = i;
    }

    /**
     * Registers the receiver for the single action str and returns whatever the Context returns,
     * which is a sticky Intent or null.
     */
    public static Intent c(String str, Context context, BroadcastReceiver receiver) {
        return context.registerReceiver(receiver, new IntentFilter(str));
    }

    /**
     * Creates a fresh nF and passes the string to its tLa method before returning it.
     */
    public static nF d(String str) {
        nF entry = new nF();
        entry.tLa(str);
        return entry;
    }

    /**
     * Concatenation order is str, i, str2, str3; for example e(5, "a", "b", "c") returns "a5bc".
     */
    public static String e(int i, String str, String str2, String str3) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    public static String f(long j, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(j);
        return sb.toString();
    }

    public static String g(String str, Fragment fragment, String str2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(fragment);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * Appends to the caller's builder, so that builder is changed as a side effect, and the
     * returned String holds its whole contents, not only the appended part.
     */
    public static String h(StringBuilder sb, Object obj, String str) {
        sb.append(obj);
        sb.append(str);
        return sb.toString();
    }

    /**
     * The list text comes from List.toString, so sb holding "x", a list of 1 and 2, and ')' give
     * "x[1, 2])".
     */
    public static String i(StringBuilder sb, List list, char c) {
        sb.append(list);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending; j(3, 4, "w", "x",
     * "y") holds "w3x4y".
     */
    public static StringBuilder j(int i, int i2, String str, String str2, String str3) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        sb.append(str2);
        sb.append(i2);
        sb.append(str3);
        return sb;
    }

    public static StringBuilder k(String str, String str2, String str3) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(str2);
        sb.append(str3);
        return sb;
    }

    public static StringBuilder l(String str, String str2, String str3, String str4, String str5) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        sb.append(str5);
        return sb;
    }

    /**
     * If str equals str3 the second put overwrites the first, leaving one entry mapped to str4.
     */
    public static HashMap m(String str, String str2, String str3, String str4) {
        HashMap hashMap = new HashMap();
        hashMap.put(str, str2);
        hashMap.put(str3, str4);
        return hashMap;
    }

    /**
     * The message is str followed by i, and str2 is passed separately as the first argument to
     * pc.d.
     */
    public static void n(int i, String str, String str2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        pc.d(str2, sb.toString());
    }

    public static void o(zzfy scope, String str) {
        scope.zzay().zzj().zza(str);
    }

    /**
     * Uses toString rather than getMessage, so the exception's class name stays in the logged
     * text; the builder passed in is mutated.
     */
    public static void p(Exception exc, StringBuilder sb, String str) {
        sb.append(exc.toString());
        TapjoyLog.e(str, sb.toString());
    }

    public static void q(String str, String str2, String str3) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(str2);
        pc.d(str3, sb.toString());
    }

    /**
     * When getMessage returns null, StringBuilder appends the text "null".
     */
    public static void r(String str, StringBuilder sb, Throwable th) {
        sb.append(th.getMessage());
        af.a(str, sb.toString());
    }

    public static void s(StringBuilder sb, MaxAdListener maxAdListener, p_2 logger, String str) {
        sb.append(maxAdListener);
        logger.a(str, sb.toString());
    }

    /**
     * The int i is autoboxed before storage; if str and str2 are equal, i replaces num.
     */
    public static void t(HashMap hashMap, String str, Integer num, int i, String str2) {
        hashMap.put(str, num);
        hashMap.put(str2, i);
    }

    public static void u(int i, String str, String str2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        af.a(str2, sb.toString());
    }

    @Override // com.applovin.impl.o2_2.a_2
    public o2_2 a(Bundle bundle) {
        // Ids 17, 20 and 21 each select their own Bundle factory; any other id uses u_2.b.
        switch (this.id) {
            case 17:
                return m6.d.d(bundle);
            case 20:
                return oo.b(bundle);
            case 21:
                return ph.b(bundle);
            default:
                return u_2.b(bundle);
        }
    }

    /**
     * Ignores the id and returns whatever RemoteConfigRegistrar.a builds from the container.
     */
    @Override // h1.f_2
    public Object b(h1.c_2 container) {
        return RemoteConfigRegistrar.a(container);
    }

    @Override // com.applovin.impl.o8
    public k8[] a() {
        return j9.e();
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        // Id 14 forwards to ge.v, id 23 to b.I, and every other id to b.N, each with the argument
        // cast to tl.
        switch (this.id) {
            case 14:
                return ge.v((tl) obj);
            case 23:
                return com.applovin.impl.sdk.ad.b.I((tl) obj);
            default:
                return com.applovin.impl.sdk.ad.b.N((tl) obj);
        }
    }

    /**
     * Passes this instance itself as the first argument, together with the Uri and the map, to
     * B3_2.a.
     */
    @Override // com.applovin.impl.o8
    public k8[] a(Uri uri, Map map) {
        return B3_2.a(this, uri, map);
    }

    /**
     * Ignores the id; every purchase update goes straight to Y9.a.
     */
    @Override // com.android.billingclient.api.PurchasesUpdatedListener
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        Y9.a(billingResult, list);
    }

    /**
     * Ignores the id and uses Transition.g with no captured state.
     */
    @Override // androidx.constraintlayout.core.state.Interpolator
    public float getInterpolation(float f) {
        return Transition.g(f);
    }
}
