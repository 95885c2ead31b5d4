/*
 * Shows a Yandex native ad inside an inflated layout, in two stages. setNativeAd stores the ad.
 * fillContent, if an ad is set and not yet shown, reveals the placeholder views, fills title,
 * body, price, icon visibility and warning from the ad's assets, and then posts bindAd. bindAd
 * measures the placeholder's height, hides the placeholders, and sizes the media view from the
 * ad's aspect ratio when the is_tablet resource is true. It then binds the ad's views through
 * NativeAdViewBinder. The adShown flag that bindAd sets makes later fillContent calls return
 * without doing the work again.
 */
package com.quasabex.talk.ui;

import utils.StringChecks;


import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasabex.talk.R;
import com.quasabex.talk.utils.AdManager;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

import timber.log.Timber;

import io.appmetrica.analytics.AppMetrica;

public class NativeMediaBanner extends RelativeLayout {

    /**
     * These views are assigned by ButterKnife.bind in init through NativeMediaBanner_ViewBinding,
     * and become null again after that binding is unbound.
     */
    @BindView(R.id.native_container)
    RelativeLayout mNativeContainer;
    @BindView(R.id.native_ad_view)
    NativeAdView mNativeAdView;
    @BindView(R.id.native_domain)
    TextView mNativeDomain;
    @BindView(R.id.native_feedback)
    ImageView mNativeFeedback;
    @BindView(R.id.native_button)
    Button mNativeButton;
    @BindView(R.id.native_description)
    TextView mNativeDescription;
    @BindView(R.id.native_icon)
    ImageView mNativeIcon;
    @BindView(R.id.native_title)
    TextView mNativeTitle;
    @BindView(R.id.native_ad_age)
    TextView mNativeAge;
    @BindView(R.id.native_ad_info)
    TextView mNativeAdInfo;
    @BindView(R.id.native_media)
    MediaView mNativeMedia;
    @BindView(R.id.native_warning)
    TextView mNativeWarning;
    @BindView(R.id.native_price)
    TextView mNativePrice;

    @BindView(R.id.native_content)
    View mViewContent;
    @BindView(R.id.native_mask_button)
    View mViewMaskButton;
    @BindView(R.id.native_mask_warning)
    AppCompatTextView mViewMaskWarning;
    @BindView(R.id.native_bottom)
    View mViewBottom;
    /**
     * Must be set through setNativeAd before fillContent does anything; bindAd reads its assets
     * directly and expects it to be present.
     */
    private NativeAd nativeAd;
    /**
     * Only tested for null: a non-null listener makes bindAd call AdManager.resetAdLoaded.
     */
    private Listener listener;
    /**
     * Height of mViewContent converted from pixels to dp by bindAd; for example, 600 px at
     * densityDpi 320 gives 300.
     */
    private Integer allowedHeight;
    /**
     * Set to true by bindAd and checked by fillContent. It is public and not final, so outside
     * code can read or reset it.
     */
    public boolean adShown;
    /**
     * Guards init so the layout is inflated and bound only once per banner.
     */
    private boolean initialized;

    public NativeMediaBanner(Context context) {
        super(context);
        init();
    }

    public NativeMediaBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates native_media_view with this banner as the attached parent, then binds the annotated
     * fields from the banner's own hierarchy.
     */
    private void init() {
        if (!initialized) {
            this.initialized = true;
            LayoutInflater inflater = LayoutInflater.from(getContext());
            inflater.inflate(R.layout.native_media_view, this, true);
            ButterKnife.bind(this, this);
        }
    }

    /**
     * Expects nativeAd to be set and the views bound. fillContent posts it, so mViewContent has
     * been laid out before its height is read.
     */
    public static void bindAd(NativeMediaBanner banner) {
        Context context = banner.getContext();
        Resources resourcs = context.getResources();
        DisplayMetrics metrics = resourcs.getDisplayMetrics();
        int getHeight = banner.mViewContent.getHeight();
        // densityDpi / 160 is pixels per dp, so this turns the pixel height into dp: 600 px at 320
        // dpi gives 600 / 2 = 300, and the cast truncates any fraction.
        banner.allowedHeight = (int) (getHeight / (metrics.densityDpi / 160f));
        Timber.tag("appcall").d("allowHeight %s", banner.allowedHeight);
        int allowHeight = banner.allowedHeight;
        banner.mNativeAdView.setVisibility(View.VISIBLE);
        banner.mNativeAdInfo.setVisibility(View.VISIBLE);
        banner.setVisibility(View.VISIBLE);
        banner.adShown = true;
        // The placeholders that fillContent showed are hidden only after their height was read
        // above. The text views are then cleared before the ad is bound to them.
        banner.mViewContent.setVisibility(View.GONE);
        banner.mViewMaskButton.setVisibility(View.GONE);
        banner.mViewMaskWarning.setVisibility(View.GONE);
        banner.mViewBottom.setVisibility(GONE);
        banner.mNativeAge.setText("");
        banner.mNativeDomain.setText("");
        banner.mNativeTitle.setText("");
        banner.mNativeDescription.setText("");
        banner.mNativeWarning.setText("");
        banner.mNativeMedia.setVisibility(GONE);
        banner.mNativeWarning.setVisibility(GONE);
        banner.mNativePrice.setText("");

        NativeAdViewBinder.Builder builder = new NativeAdViewBinder.Builder(banner.mNativeAdView);
        // A ratio of 0 marks "no usable size". The image gives width / height, and a media ratio,
        // checked second, replaces it when both exist.
        double ratio = 0;
        if (banner.nativeAd.getAdAssets().getImage() != null) {
            double width = banner.nativeAd.getAdAssets().getImage().getWidth();
            double height = banner.nativeAd.getAdAssets().getImage().getHeight();
            Timber.tag("appcall").d("imageAd: imageWidth %s, imageHeight %s", width, height);
            ratio = width / height;
        }

        if (banner.nativeAd.getAdAssets().getMedia() != null) {
            ratio = banner.nativeAd.getAdAssets().getMedia().getAspectRatio();
            Timber.tag("appcall").d("media ratio: %s", ratio);
        }

        boolean isRatioCorrect = ratio > 0;
        // Sizing happens only when this resource flag is true and both the ratio and the measured
        // height are positive; otherwise the media view keeps its layout params.
        boolean isAllowed = banner.getResources().getBoolean(R.bool.is_tablet);

        // Fit the media view into the available height while keeping its aspect ratio
        if (isRatioCorrect && allowHeight > 0 && isAllowed) {
            final double ratioH = 1 / ratio;
            Timber.tag("appcall").d("ratioH %s, ratioW %s", ratioH, ratio);

            ViewGroup.LayoutParams params = banner.mNativeMedia.getLayoutParams();
            // This is the height a 300 dp wide media view would need. A ratio of 16/9 gives ratioH
            // 0.5625, and round(300 × 0.5625) = 169.
            int residualHeight = (int) Math.round(300 * ratioH);
            boolean isSmallResidualHeight = residualHeight < allowHeight;

            // If that height fits under allowHeight, the width stays at 300 dp. With allowHeight
            // 300, 169 fits, so the view becomes 300 × 169 dp.
            if (isSmallResidualHeight) {
                int height = StringChecks.dpToPx(banner.getContext(), residualHeight);
                params.height = height;
                int width = StringChecks.dpToPx(banner.getContext(), 300);
                params.width = width;
            } else {
                // Otherwise the height is capped at allowHeight and the width follows the ratio.
                // With ratio 0.5 the needed height is 600, above 300, so the view becomes
                // round(300 × 0.5) = 150 wide by 300 dp high.
                params.height = StringChecks.dpToPx(banner.getContext(), allowHeight);
                long residualWidth = Math.round(allowHeight * ratio);

                params.width = StringChecks.dpToPx(banner.getContext(), (int) residualWidth);
            }

            banner.mNativeMedia.setLayoutParams(params);
        }

        builder.setAgeView(banner.mNativeAge)
            .setBodyView(banner.mNativeDescription)
            .setCallToActionView(banner.mNativeButton)
            .setIconView(banner.mNativeIcon)
            .setMediaView(banner.mNativeMedia)
            .setSponsoredView(banner.mNativeAdInfo)
            .setDomainView(banner.mNativeDomain)
            .setFeedbackView(banner.mNativeFeedback)
            .setTitleView(banner.mNativeTitle)
            .setWarningView(banner.mNativeWarning)
            .setPriceView(banner.mNativePrice);

        try {
            AdManager.setDomain(banner.nativeAd.getAdAssets().getDomain());
            // bindNativeAd fills the mapped views from the ad. A NativeAdException skips the rest
            // of this block and goes to the catch below.
            banner.nativeAd.bindNativeAd(builder.build());
            // If the binding left the sponsored view hidden, the fixed label is set on it and it
            // is shown.
            if (banner.mNativeAdInfo.getVisibility() != View.VISIBLE) {
                banner.mNativeAdInfo.setText("Реклама");
                banner.mNativeAdInfo.setVisibility(View.VISIBLE);
            }
            System.currentTimeMillis();


           if (banner.listener != null) {
               AdManager.resetAdLoaded();
           }

            ViewGroup container = banner.mNativeContainer;
            // The update is posted, so it runs later from the UI thread's message queue, after
            // this binding has returned.
            container.post(() -> AdManager.updateRequestParams(container, false));
        } catch (NativeAdException e) {
            // The log tag and the AppMetrica error name come from string resources. Nothing is
            // rethrown, so the banner stays visible with adShown already true.
            Timber.tag(banner.getContext().getString(R.string.main_log)).e(e);
            AppMetrica.reportError(banner.getContext().getString(R.string.yandex_ad_error), e);
        }
    }

    public final void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns early while nativeAd is null or adShown is true, so the filling and the posted
     * bindAd happen at most once until adShown is cleared.
     */
    public final void fillContent() {
        if (nativeAd == null) {
            return;
        }

        if (adShown) {
            return;
        }
        mNativeContainer.setBackground(null);
        setVisibility(View.VISIBLE);
        mNativeAdView.setVisibility(View.VISIBLE);
        mNativeMedia.setVisibility(View.VISIBLE);
        mViewContent.setVisibility(View.VISIBLE);
        mViewMaskButton.setVisibility(View.VISIBLE);
        mViewMaskWarning.setVisibility(View.VISIBLE);
        mViewBottom.setVisibility(View.VISIBLE);

        // Each text asset shows its view only when StringChecks.notEmpty accepts it, and its text
        // is set only in that case.
        boolean isTitleNotEmpty = StringChecks.notEmpty(nativeAd.getAdAssets().getTitle());
        mNativeTitle.setVisibility(isTitleNotEmpty ? VISIBLE : GONE);
        if (isTitleNotEmpty) {
            mNativeTitle.setText(nativeAd.getAdAssets().getTitle());
        }

        boolean isDescriptionNotEmpty = StringChecks.notEmpty(nativeAd.getAdAssets().getBody());
        mNativeDescription.setVisibility(isDescriptionNotEmpty ? VISIBLE : GONE);
        if (isDescriptionNotEmpty) {
            mNativeDescription.setText(nativeAd.getAdAssets().getBody());
        }

        boolean isPriceNotEmpty = StringChecks.notEmpty(nativeAd.getAdAssets().getPrice());
        mNativePrice.setVisibility(isPriceNotEmpty ? VISIBLE : GONE);
        if (isPriceNotEmpty) {
            mNativePrice.setText(nativeAd.getAdAssets().getPrice());
        }

        // Icon visibility depends only on whether the asset exists; the image itself is left to
        // the binder that bindAd builds.
        boolean isIconNotEmpty = nativeAd.getAdAssets().getIcon() != null;
        mNativeIcon.setVisibility(isIconNotEmpty ? VISIBLE : GONE);

        // The warning goes to the placeholder mViewMaskWarning, not to mNativeWarning, which
        // bindAd clears and hides.
        boolean isWarningNotEmpty = StringChecks.notEmpty(nativeAd.getAdAssets().getWarning());
        mViewMaskWarning.setVisibility(isWarningNotEmpty ? VISIBLE : GONE);
        if (isWarningNotEmpty) {
            mViewMaskWarning.setText(nativeAd.getAdAssets().getWarning());
        }

        mViewContent.setVisibility(VISIBLE);
        mViewMaskButton.setVisibility(VISIBLE);

        mNativeContainer.setBackgroundResource(R.drawable.blue_bg);

        // Posting defers bindAd until after the current layout pass. Calling it directly here
        // could read a stale height from views that were only just made visible.
        mViewContent.post(() -> bindAd(this));
    }

    /**
     * Attach and detach are only logged under the main_log tag.
     */
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        String mainLog = getContext().getString(R.string.main_log);
        Timber.tag(mainLog).i("onAttachedToWindow");

    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        String mainLog = getContext().getString(R.string.main_log);
        Timber.tag(mainLog).i("onDetachedFromWindow");
    }

    /**
     * An empty marker type; setListener stores it so that bindAd can test it for null.
     */
    public interface Listener {
    }
}
