/*
 * Shows an inline rating block: a star bar for a first rating, or a store prompt with a later
 * choice once a rating exists. Star changes flow through forwardRating into saveRating, which
 * records the rating in AppPreferences and AppMetrica and tells the RatingCallback whether it
 * exceeded 3. Tapping the store button calls openStore, which stamps lastSentAt, and
 * checkReturnFromStore reads that stamp to choose between the thank-you text and showing the store
 * prompt again. The later button hides the whole view and may update the done flag from the
 * pending flag read at construction.
 */
package com.quasabex.talk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quasabex.talk.R;
import com.quasabex.talk.chat.anon.RateListener;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.utils.AppMetricaLogger;
import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.utils.StringResources;
import com.willy.ratingbar.ScaleRatingBar;

import dialog.DialogUtils;

import io.appmetrica.analytics.AppMetrica;

import resources.ResourceLookup;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RateView extends FrameLayout {

    public static final int NO_VALUE = 0;

    @BindView(R.id.rate_later)
    TextView mRateLate;

    @BindView(R.id.rate_google_play)
    TextView mRateGooglePlay;

    @BindView(R.id.text_rate2)
    TextView mRateText2;

    @BindView(R.id.text_rate)
    TextView mRateText;

    @BindView(R.id.text_rate_thank)
    TextView mRateTextThank;

    @BindView(R.id.rating_bar)
    ScaleRatingBar mRateView;

    /**
     * Millisecond time of the last store launch that did not throw; null until openStore succeeds
     * and again after a return is recorded.
     */
    private Long lastSentAt;

    /**
     * Обратный колл на оценку
     */
    public interface RatingCallback {

        /**
         * Вызывается после оценки
         *
         * @param rated {@code true} если оценка выше 3
         */
        void onRated(boolean rated);
    }

    /**
     * Pending flag copied from AppPreferences at construction; its three states, null, false and
     * true, decide what the later button writes to RATE_DONE_KEY.
     */
    private Boolean pendingRatingFlag;
    /**
     * Receives onRated after every saveRating made through this view; the constructor fills it
     * with the RateListener passed in.
     */
    private final RatingCallback listener;
    /**
     * Fade animations loaded once and reused on every show and hide below.
     */
    private final Animation showAnimation;
    private final Animation hideAnimation;
    private Boolean initialized;

    public RateView(MainActivity anonymousChatActivity, RateListener callback) {
        super(anonymousChatActivity);

        this.listener = callback;
        showAnimation = AnimationUtils.loadAnimation(anonymousChatActivity, R.anim.fade_in);
        hideAnimation = AnimationUtils.loadAnimation(anonymousChatActivity, R.anim.fade_out);

        if (initialized == null || !initialized) {
            initialized = true;

            // Inflated with attachToRoot false and then added by hand; binding has to follow
            // addView because ButterKnife resolves the ids among this view's children through
            // RateView_ViewBinding.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.anon_rate_view, this, false);

            addView(view);
            ButterKnife.bind(this, this);

            // Each construction counts one more display of the block and stamps the time in
            // seconds; saveRating resets the count to 0. Example: a stored count of 2 becomes 3.
            int rateCount = AppPreferences.getInstance().getInt(AppPreferences.RATE_COUNT_KEY, 0);
            AppPreferences.getInstance().putInt(rateCount + 1, AppPreferences.RATE_COUNT_KEY);
            AppPreferences.getInstance().putLong(AppPreferences.LAST_RATING_TIME_KEY, System.currentTimeMillis() / 1000);

            pendingRatingFlag = AppPreferences.getInstance().getPendingRatingFlag();

            // Every rating change, whether from the user or not, goes straight to saveRating with
            // this view's listener.
            mRateView.setOnRatingChangeListener((ratingBar, rating, fromUser) -> RateView.forwardRating(RateView.this, rating));

            // A stored first rating skips the stars; the store prompt is made visible only when
            // the remote config rate mode equals 3, otherwise those views keep their layout
            // visibility.
            if (AppPreferences.getInstance().contains(AppPreferences.FIRST_RATING_KEY)) {
                mRateView.setVisibility(View.GONE);
                mRateText.setVisibility(View.GONE);
                mRateTextThank.setVisibility(View.GONE);

                if (FirebaseRemoteConfig.getInstance().getLong(StringResources.RATE_VIEW_MODE_KEY) == 3) {
                    mRateGooglePlay.setVisibility(View.VISIBLE);
                    mRateText2.setVisibility(View.VISIBLE);
                    mRateLate.setVisibility(View.VISIBLE);
                }
            } else {
                mRateView.setVisibility(View.VISIBLE);
                mRateText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static bridge that the rating-bar lambda uses to reach the instance's listener.
     */
    public static void forwardRating(RateView rateView, float value) {
        saveRating(value, rateView.listener);
    }

    /**
     * Сохраняет данные об оценке пользователя локально.
     *
     * @param value    величина оценки
     * @param callback обратный колл
     */
    public static void saveRating(float value, RatingCallback callback) {
        // The raw float is reported as text before any preference is changed.
        AppMetricaLogger.reportSectionParam(R.string.rate_other_button_under_messages, "Оценка", String.valueOf(value));

        // This check must run before FIRST_RATING_KEY is written below, or every call would count
        // as a repeat rating.
        if (!AppPreferences.getInstance().contains(AppPreferences.FIRST_RATING_KEY)) {
            AppMetricaLogger.reportSectionEvent(R.string.rate_other_button_under_messages, "Первая оценка");
        } else {
            AppPreferences.getInstance().putBoolean(AppPreferences.RATED_BEFORE_KEY, true);
            AppMetricaLogger.reportSectionEvent(R.string.rate_other_button_under_messages, "Не первая оценка");
        }

        AppPreferences.getInstance().putBoolean(AppPreferences.FIRST_RATING_KEY, true);
        // The value is truncated: 3.5 is stored as 3, yet the callback below still gets true
        // because 3.5 > 3.
        AppPreferences.getInstance().putInt((int) value, AppPreferences.RATING_VALUE_KEY);
        AppPreferences.getInstance().putLong(AppPreferences.LAST_RATING_TIME_KEY, System.currentTimeMillis() / 1000);
        // Resets the display counter that the constructor increments.
        AppPreferences.getInstance().putInt(0, AppPreferences.RATE_COUNT_KEY);

        callback.onRated(value > 3);
    }

    public final void openStore(Context context) {
        if (context == null) return;

        // Any failure launching the store is swallowed, and lastSentAt then stays unchanged, so no
        // return is measured for that attempt.
        try {
            DialogUtils.openAppStoreIntent(context, true);
            lastSentAt = System.currentTimeMillis();
        } catch (Throwable ignore) {
        }
    }

    public final void showStoreSentToast() {
        // Reports only when a store launch has been stamped; nothing is shown on screen here.
        if (lastSentAt != null) {
            AppMetricaLogger.reportSectionEvent(R.string.rate_other_button_under_messages, "Направлен в стор");
        }
    }

    public final void checkReturnFromStore() {
        if (lastSentAt != null) {
            // A return counts only after more than 5 seconds. Example: sent at 10000 ms and now
            // 16000 ms gives 15000 < 16000, so the event records 6000 / 1000 = 6 seconds, with
            // integer division dropping any remainder. A return within 5 seconds keeps the stamp
            // and shows the store prompt again.
            if (lastSentAt + TimeUnit.SECONDS.toMillis(5) < System.currentTimeMillis()) {
                Map<String, Object> eventData = new HashMap<>();
                eventData.put("Вернулся из стора", Math.round((System.currentTimeMillis() - lastSentAt) / 1000));
                AppMetrica.reportEvent("[" + ResourceLookup.getString(R.string.rate_other_button_under_messages) + "] Информация по разделу", eventData);

                AppPreferences.getInstance().putBoolean(AppPreferences.RATE_DONE_KEY, true);
                // Clearing the stamp makes later calls do nothing until the next openStore.
                lastSentAt = null;
                showThanks();
            } else {
                showRatePrompt(getContext());
            }
        }
    }

    public final void showThanks() {

        AppPreferences.getInstance().putBoolean(AppPreferences.RATE_DONE_KEY, true);

        // Each group fades out only while it is still showing, so a second call does not replay
        // the hide animation.
        if (mRateView.getVisibility() != GONE) {
            mRateView.startAnimation(hideAnimation);
            mRateText.startAnimation(hideAnimation);
            mRateView.setVisibility(GONE);
            mRateText.setVisibility(GONE);
        }

        if (mRateGooglePlay.getVisibility() != GONE) {
            mRateGooglePlay.startAnimation(hideAnimation);
            mRateText2.startAnimation(hideAnimation);
            mRateLate.startAnimation(hideAnimation);
            mRateGooglePlay.setVisibility(GONE);
            mRateText2.setVisibility(GONE);
            mRateLate.setVisibility(GONE);
        }

        // The thank-you text always fades in, even when it is already visible.
        mRateTextThank.startAnimation(showAnimation);
        mRateTextThank.setVisibility(VISIBLE);
    }

    public final void showRatePrompt(Context context) {
        if (context == null) return;

        if (mRateView.getVisibility() != GONE) {
            mRateView.startAnimation(hideAnimation);
            mRateText.startAnimation(hideAnimation);
            mRateView.setVisibility(GONE);
            mRateText.setVisibility(GONE);
        }

        // The thank-you text is hidden without animation.
        mRateTextThank.setVisibility(GONE);

        // Only the store button's visibility guards this step; the other two views simply follow
        // it.
        if (mRateGooglePlay.getVisibility() != VISIBLE) {
            mRateGooglePlay.startAnimation(showAnimation);
            mRateText2.startAnimation(showAnimation);
            mRateLate.startAnimation(showAnimation);

            mRateGooglePlay.setVisibility(VISIBLE);
            mRateText2.setVisibility(VISIBLE);
            mRateLate.setVisibility(VISIBLE);
        }
    }

    @OnClick({R.id.rate_google_play, R.id.rate_later})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rate_google_play:
                openStore(getContext());
                break;

            case R.id.rate_later:
                // A null flag writes false, false writes true, and true leaves RATE_DONE_KEY
                // untouched.
                if (pendingRatingFlag == null) {
                    AppPreferences.getInstance().putBoolean(AppPreferences.RATE_DONE_KEY, false);
                } else if (!pendingRatingFlag) {
                    AppPreferences.getInstance().putBoolean(AppPreferences.RATE_DONE_KEY, true);
                }
                // Hides the whole block, not just the buttons.
                startAnimation(hideAnimation);
                setVisibility(View.GONE);
                break;
        }
    }
}
