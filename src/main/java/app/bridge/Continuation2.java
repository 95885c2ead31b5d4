/*
 * Holds three untyped references and hands them on in one of two callback shapes. As a Tasks
 * Continuation it casts them for com.google.firebase.remoteconfig.a_2.d, and as an sq0.a_2 it
 * casts them for hy.R together with the incoming event. The casts only succeed if the constructor
 * received objects of the matching types.
 */
package app.bridge;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.yandex.mobile.ads.impl.fb0;
import com.yandex.mobile.ads.impl.hy;
import com.yandex.mobile.ads.impl.sq0;
import com.yandex.mobile.ads.impl.wx;
import com.yandex.mobile.ads.impl.zc;

public final class Continuation2 implements Continuation, sq0.a_2 {
    public final Object owner;
    public final Object source;
    public final Object extra;

    public Continuation2(Object obj, Object obj2, Object obj3) {
        this.owner = obj;
        this.source = obj2;
        this.extra = obj3;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // The task handed to then is not passed on; the call uses the two tasks captured at
        // construction instead.
        Task otherTask = (Task) this.extra;
        return com.google.firebase.remoteconfig.a_2.d((com.google.firebase.remoteconfig.a_2) this.owner, (Task) this.source, otherTask);
    }

    @Override
    public void invoke(Object obj) {
        wx item = (wx) this.extra;
        zc event = (zc) obj;
        hy.R((zc.a_2) this.owner, (fb0) this.source, item, event);
    }
}
