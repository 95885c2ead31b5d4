/*
 * Assigns each ButterKnife-annotated field of NativeMediaBanner from the inflated layout, and
 * clears them again on unbind. The constructor runs through ButterKnife.bind in the banner's init.
 * It looks up every id in the source view, checks the view's type, and stores it on the target.
 * unbind first drops its own target reference, then nulls every field the constructor set. After
 * that, the banner methods that touch those views must not run.
 */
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
import com.quasabex.talk.R;

import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

public class NativeMediaBanner_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind relies on null to detect a repeated call.
     */
    private NativeMediaBanner target;

    @UiThread
    public NativeMediaBanner_ViewBinding(NativeMediaBanner target, View source) {
        this.target = target;

        // findRequiredViewAsType does the lookup and the cast in one call. The other typed fields
        // do the same in two steps through castView, which throws if the found view is not of the
        // given class.
        target.mNativeAdView = Utils.findRequiredViewAsType(source, R.id.native_ad_view, "field 'mNativeAdView'", NativeAdView.class);
        target.mNativeContainer = Utils.castView(Utils.findRequiredView(source, R.id.native_container, "field 'mNativeContainer'"), R.id.native_container, "field 'mNativeContainer'", RelativeLayout.class);
        target.mNativeIcon = Utils.castView(Utils.findRequiredView(source, R.id.native_icon, "field 'mNativeIcon'"), R.id.native_icon, "field 'mNativeIcon'", ImageView.class);
        target.mNativeAdInfo = Utils.castView(Utils.findRequiredView(source, R.id.native_ad_info, "field 'mNativeAdInfo'"), R.id.native_ad_info, "field 'mNativeAdInfo'", TextView.class);
        target.mNativeAge = Utils.castView(Utils.findRequiredView(source, R.id.native_ad_age, "field 'mNativeAge'"), R.id.native_ad_age, "field 'mNativeAge'", TextView.class);
        target.mNativeTitle = Utils.castView(Utils.findRequiredView(source, R.id.native_title, "field 'mNativeTitle'"), R.id.native_title, "field 'mNativeTitle'", TextView.class);
        target.mNativeDescription = Utils.castView(Utils.findRequiredView(source, R.id.native_description, "field 'mNativeDescription'"), R.id.native_description, "field 'mNativeDescription'", TextView.class);
        target.mNativeButton = Utils.castView(Utils.findRequiredView(source, R.id.native_button, "field 'mNativeButton'"), R.id.native_button, "field 'mNativeButton'", Button.class);
        target.mNativeMedia = Utils.castView(Utils.findRequiredView(source, R.id.native_media, "field 'mNativeMedia'"), R.id.native_media, "field 'mNativeMedia'", MediaView.class);
        target.mNativeWarning = Utils.castView(Utils.findRequiredView(source, R.id.native_warning, "field 'mNativeWarning'"), R.id.native_warning, "field 'mNativeWarning'", TextView.class);
        target.mNativeDomain = Utils.castView(Utils.findRequiredView(source, R.id.native_domain, "field 'mNativeDomain'"), R.id.native_domain, "field 'mNativeDomain'", TextView.class);
        target.mNativeFeedback = Utils.castView(Utils.findRequiredView(source, R.id.native_feedback, "field 'mNativeFeedback'"), R.id.native_feedback, "field 'mNativeFeedback'", ImageView.class);
        target.mNativePrice = Utils.castView(Utils.findRequiredView(source, R.id.native_price, "field 'mNativePrice'"), R.id.native_price, "field 'mNativePrice'", TextView.class);
        // mViewContent, mViewMaskButton and mViewBottom are declared as plain View, so they are
        // stored without a cast.
        target.mViewContent = Utils.findRequiredView(source, R.id.native_content, "field 'mViewContent'");
        target.mViewMaskButton = Utils.findRequiredView(source, R.id.native_mask_button, "field 'mViewMaskButton'");
        // Cast to AppCompatTextView, so the layout must supply that class or a subclass at
        // native_mask_warning.
        target.mViewMaskWarning = Utils.castView(Utils.findRequiredView(source, R.id.native_mask_warning, "field 'mViewMaskWarning'"), R.id.native_mask_warning, "field 'mViewMaskWarning'", AppCompatTextView.class);
        target.mViewBottom = Utils.findRequiredView(source, R.id.native_bottom, "field 'mViewBottom'");
    }

    @Override
    @CallSuper
    public final void unbind() {
        NativeMediaBanner target = this.target;
        // A repeated unbind throws instead of quietly doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target reference is cleared first, then the same seventeen fields the
            // constructor assigned are set to null.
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
