/*
 * A native ad view that inflates its own layout once and binds its child views with ButterKnife.
 * Every constructor routes through init. Callers then pass an ad to setNativeAd, and showAd copies
 * the ad's title, description and call to action into the bound views. showAd then hands each view
 * to the NativeAdView base and finally registers the ad itself. showAd reads the stored ad
 * directly, so it needs a non-null ad.
 */
package com.quasabex.talk.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeIconView;
import com.quasabex.talk.R;

/**
 * This view will combine logic from presented providers to show media-content.
 *
 */
public class NativeBanner extends NativeAdView {

    /**
     * These fields are filled by ButterKnife.bind in init and are null before it runs.
     */
    @BindView(R.id.native_ad) TextView mNativeAd;
    @BindView(R.id.native_icon) NativeIconView mNativeIcon;
    @BindView(R.id.native_title) TextView mNativeTitle;
    @BindView(R.id.native_description) TextView mNativeDescription;
    @BindView(R.id.native_button) Button mNativeButton;
    @BindView(R.id.native_provider_container) ViewGroup mNativeProviderContainer;

    private boolean isInit;
    private NativeAd nativeAd;

    public NativeBanner(Context context) {
        super(context);
        init();
    }

    public NativeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NativeBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NativeBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    void init() {
        // The guard keeps the layout from being added twice if init runs again on the same
        // instance.
        if (isInit) return;
        isInit = true;
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes
        // one child of this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.native_banner, this, false);
        addView(view);
        ButterKnife.bind(this);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        showAd();
    }

    private void showAd() {
        mNativeTitle.setText(nativeAd.getTitle());
        setTitleView(mNativeTitle);

        mNativeDescription.setText(nativeAd.getDescription());
        setDescriptionView(mNativeDescription);

        setNativeIconView(mNativeIcon);

        mNativeButton.setText(nativeAd.getCallToAction());
        setCallToActionView(mNativeButton);

        View providerView = nativeAd.getProviderView(getContext());
        // The provider view is optional; when the ad gives none, the container keeps whatever it
        // already holds.
        if (providerView != null) {
            mNativeProviderContainer.removeAllViews();
            mNativeProviderContainer.addView(providerView);
        }
        setProviderView(mNativeProviderContainer);

        registerView(nativeAd);
        // After registration, any length filters are cleared and the title is capped at two lines.
        mNativeTitle.setFilters(new InputFilter[]{});
        mNativeTitle.setMaxLines(2);
    }

}
