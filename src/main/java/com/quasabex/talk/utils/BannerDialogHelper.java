/*
 * Decides whether a completed-chat dialog gets the audio-chat promo banner, and if so inflates it,
 * wires its clicks and records the show. The banner appears only when all of these hold: it isn't
 * disabled in preferences, the voice app isn't installed, the session count reaches a configured
 * minimum, a probability roll passes and the show count is below a configured maximum. Any failed
 * check returns false.
 */
package com.quasabex.talk.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.quasabex.talk.R;
import com.quasabex.talk.dialogs.CompletedChatDialog;

import java.util.Random;

public final class BannerDialogHelper {
    public static boolean showBannerInDialog(
            CompletedChatDialog completedChatDialog,
            FragmentActivity mainActivity,
            boolean restored
    )
    {
        View bannerView;
        boolean shown;
        if (
                !AppPreferences.getInstance().getBoolean(
                        AppPreferences.AUDIO_BANNER_DISABLED,
                        false
                )
        ) {
            Context applicationContext = mainActivity.getApplicationContext();
            try {
                // getApplicationInfo throws NameNotFoundException for a package that isn't
                // installed, so the rest runs only inside that catch; with the voice app
                // installed, no banner is shown.
                applicationContext.getPackageManager().getApplicationInfo("com.quasabex.chatruletka.voice", 0);
            } catch (PackageManager.NameNotFoundException notInstalled) {
                Integer minSessions = AppPreferences.getInstance().getInteger(AppPreferences.AUDIO_BANNER_MIN_SESSIONS);
                // No configured minimum means no banner; a missing session count counts as 1.
                if (minSessions != null && AppPreferences.getInstance().getInt(AppPreferences.SESSION_COUNT, 1) >= minSessions.intValue()) {
                    float probability = Float.parseFloat(AppPreferences.getInstance().getString(AppPreferences.AUDIO_BANNER_PROBABILITY));
                    // Before any show count is stored, the roll is fixed at 1.0, so the first show
                    // passes for any non-negative probability. Later a random value in [0, 1) must
                    // reach 1 − probability: with probability 0.3 it passes on rolls of 0.7 or
                    // more, about 30% of the time.
                    if ((AppPreferences.getInstance().contains(AppPreferences.AUDIO_BANNER_SHOW_COUNT) ? new Random().nextFloat() : 1.0f) >= 1.0f - probability) {
                        int showCount = AppPreferences.getInstance().getInt(AppPreferences.AUDIO_BANNER_SHOW_COUNT, 0);
                        if (showCount < AppPreferences.getInstance().getInteger(AppPreferences.AUDIO_BANNER_MAX_SHOWS).intValue()) {
                            // A restored dialog shows the banner again without counting another
                            // show.
                            if (!restored) {
                                AppPreferences.getInstance().putInt(showCount + 1, AppPreferences.AUDIO_BANNER_SHOW_COUNT);
                            }
                            // The whole banner and its button share one listener, so a tap on
                            // either opens the audio chat.
                            View.OnClickListener clickListener = view -> openAudioChat(mainActivity);
                            bannerView = LayoutInflater.from(mainActivity).inflate(R.layout.banner_in_dialogs_audio, (ViewGroup) null);
                            bannerView.setOnClickListener(clickListener);
                            Button button = (Button) bannerView.findViewById(R.id.speak_freely_button);
                            if (button != null) {
                                button.setOnClickListener(clickListener);
                            }
                            completedChatDialog.setBanner(bannerView);
                            // Reports the show to AppMetrica under the show-banner statistics
                            // category.
                            AppMetricaLogger.reportSectionParam(R.string.stats_category_show_banner, "Аудиочат", "Показан баннер");
                            shown = true;
                            return shown;
                        }
                    }
                }
            }
        }
        shown = false;
        return shown;
    }

    /**
     * Opens the audio chat: the link the server sent, or else the voice app in the store.
     */
    private static void openAudioChat(FragmentActivity activity) {
        String url = AppPreferences.getInstance().getString(AppPreferences.AUDIO_CHAT_URL);
        if (TextUtils.isEmpty(url)) {
            url = "market://details?id=com.quasabex.chatruletka.voice";
        }
        AppMetricaLogger.reportSectionParam(R.string.stats_category_show_banner, "Аудиочат", "Нажат баннер");
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
