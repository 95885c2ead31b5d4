package com.quasabex.talk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

/**
 * Looks up each bound view by id and assigns it to the banner's fields. Every lookup is required,
 * so a layout missing any of these ids fails while the binding is constructed.
 */
public class NativeMediaBanner_ViewBinding implements Unbinder {
    private NativeMediaBanner target;

    @UiThread
    public NativeMediaBanner_ViewBinding(NativeMediaBanner target, View source) {
        this.target = target;

        // The type is checked as well. A view of another class throws an error naming the field.
        target.mNativeAdView = Utils.findRequiredViewAsType(source, 2131363056, "field 'mNativeAdView'", NativeAdView.class);
        target.mNativeContainer = Utils.castView(Utils.findRequiredView(source, 2131363067, "field 'mNativeContainer'"), 2131363067, "field 'mNativeContainer'", RelativeLayout.class);
        target.mNativeIcon = Utils.castView(Utils.findRequiredView(source, 2131363074, "field 'mNativeIcon'"), 2131363074, "field 'mNativeIcon'", ImageView.class);
        target.mNativeAdInfo = Utils.castView(Utils.findRequiredView(source, 2131363055, "field 'mNativeAdInfo'"), 2131363055, "field 'mNativeAdInfo'", TextView.class);
        target.mNativeAge = Utils.castView(Utils.findRequiredView(source, 2131363053, "field 'mNativeAge'"), 2131363053, "field 'mNativeAge'", TextView.class);
        target.mNativeTitle = Utils.castView(Utils.findRequiredView(source, 2131363081, "field 'mNativeTitle'"), 2131363081, "field 'mNativeTitle'", TextView.class);
        target.mNativeDescription = Utils.castView(Utils.findRequiredView(source, 2131363071, "field 'mNativeDescription'"), 2131363071, "field 'mNativeDescription'", TextView.class);
        target.mNativeButton = Utils.castView(Utils.findRequiredView(source, 2131363066, "field 'mNativeButton'"), 2131363066, "field 'mNativeButton'", Button.class);
        target.mNativeMedia = Utils.castView(Utils.findRequiredView(source, 2131363077, "field 'mNativeMedia'"), 2131363077, "field 'mNativeMedia'", MediaView.class);
        target.mNativeWarning = Utils.castView(Utils.findRequiredView(source, 2131363084, "field 'mNativeWarning'"), 2131363084, "field 'mNativeWarning'", TextView.class);
        target.mNativeDomain = Utils.castView(Utils.findRequiredView(source, 2131363072, "field 'mNativeDomain'"), 2131363072, "field 'mNativeDomain'", TextView.class);
        target.mNativeFeedback = Utils.castView(Utils.findRequiredView(source, 2131363073, "field 'mNativeFeedback'"), 2131363073, "field 'mNativeFeedback'", ImageView.class);
        target.mNativePrice = Utils.castView(Utils.findRequiredView(source, 2131363079, "field 'mNativePrice'"), 2131363079, "field 'mNativePrice'", TextView.class);
        // These three are bound as plain View, since the banner only changes their visibility.
        target.mViewContent = Utils.findRequiredView(source, 2131363068, "field 'mViewContent'");
        target.mViewMaskButton = Utils.findRequiredView(source, 2131363075, "field 'mViewMaskButton'");
        target.mViewMaskWarning = Utils.castView(Utils.findRequiredView(source, 2131363076, "field 'mViewMaskWarning'"), 2131363076, "field 'mViewMaskWarning'", AppCompatTextView.class);
        target.mViewBottom = Utils.findRequiredView(source, 2131363064, "field 'mViewBottom'");
    }

    @Override
    @CallSuper
    public final void unbind() {
        // After unbind the banner's fields are null, so a later bindAd or fillContent throws
        // NullPointerException. A second unbind throws IllegalStateException.
        NativeMediaBanner target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mNativeAdView = null;
            target.mNativeContainer = null;
            target.mNativeIcon = null;
            target.mNativeAdInfo = null;
            target.mNativeAge = null;
            target.mNativeTitle = null;
            target.mNativeDescription = null;
            target.mNativeButton = null;
            target.mNativeMedia = null;
            target.mNativeWarning = null;
            target.mNativeDomain = null;
            target.mNativeFeedback = null;
            target.mNativePrice = null;
            target.mViewContent = null;
            target.mViewMaskButton = null;
            target.mViewMaskWarning = null;
            target.mViewBottom = null;
        }
    }
}
