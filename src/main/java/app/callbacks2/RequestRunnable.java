/*
 * Defers a call that needs five arguments. The constructors store them in named fields, and run()
 * casts each field to the type its selector expects. The field names only fit the personalize
 * case; other cases reuse the slots for unrelated types. For example, handler holds a String in
 * cases 1 to 3 and a Context in case 4.
 */
package app.callbacks2;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.applovin.impl.la;
import com.applovin.impl.ma;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.events.ClickError;
import com.inmobi.media.V1_2;
import com.inmobi.media.a2_2;
import com.inmobi.media.b2_2;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.adapters.pangle.PangleBannerAdListener;
import com.ironsource.fq;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.sdk.BannerSmashListener;
import com.ironsource.rk$b;
import com.ironsource.xa;
import com.my.tracker.personalize.PersonalizeApiClient;
import com.my.tracker.personalize.PersonalizeRequest;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;

import org.json.JSONObject;

public final class RequestRunnable implements Runnable {
    public final int selector;
    public final Object client;
    public final Object handler;
    public final Object listener;
    public final Object request;
    public final Object value;

    /**
     * Fixes the selector at 5 and stores each argument in the field of the same name, which the
     * default branch of run() reads back.
     */
    public RequestRunnable(PersonalizeApiClient client, String value, PersonalizeRequest request, Handler handler,
            PersonalizeApiClient.OnCompleteListener listener) {
        this.selector = 5;
        this.client = client;
        this.value = value;
        this.request = request;
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * In the generic constructor the third argument lands in handler and the fourth in request,
     * while the named constructor takes request before handler. Callers must follow this slot
     * order to match the casts in run().
     */
    public RequestRunnable(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.selector = i;
        this.client = obj;
        this.value = obj2;
        this.handler = obj3;
        this.request = obj4;
        this.listener = obj5;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                a2_2.a((a2_2) this.client, (V1_2) this.value, (Handler) this.handler, (b2_2) this.request, (WebView) this.listener);
                return;
            case 1:
                com.chartboost.sdk.impl.b.a((Ad) this.client, (AdCallback) this.value, (String) this.handler, (ClickError) this.request, (com.chartboost.sdk.impl.b) this.listener);
                return;
            case 2:
                // request is passed uncast, so any object is accepted in that slot.
                ma.a((ma) this.client, (String) this.value, (la) this.handler, this.request, (JSONObject) this.listener);
                return;
            case 3:
                PangleAdapter.a((IronSourceBannerLayout) this.client, (BannerSmashListener) this.value, (String) this.handler, (PAGBannerRequest) this.request, (PangleBannerAdListener) this.listener);
                return;
            case 4:
                rk$b.c((LevelPlayInitRequest) this.client, (fq) this.value, (Context) this.handler, (xa) this.request, (LevelPlayInitListener) this.listener);
                return;
            // Covers selector 5 and any other value without its own case. request is passed before
            // handler to match the parameter order of PersonalizeApiClient.b.
            default:
                PersonalizeApiClient.b((PersonalizeApiClient) this.client, (String) this.value, (PersonalizeRequest) this.request, (Handler) this.handler, (PersonalizeApiClient.OnCompleteListener) this.listener);
                return;
        }
    }
}
