/*
 * Static UI and utility helpers for the app: opening the store, showing update dialogs and toasts,
 * resolving theme attributes, bucketing minute differences, an emoji shortcut table, reading
 * files, playing notification alerts and SHA-256 hex hashing. The static fields dialog and toast
 * hold the one update dialog and the one toast currently shown. The store methods and the update
 * dialogs call each other. The force-update button calls openStoreOrDialog, which shows the force
 * dialog again if the store can't be opened. The optional-update button goes through
 * UrlClickListener to openStoreLink, which shows the optional dialog again on failure.
 */
package dialog;


import app.AppContextHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import app.util.AppUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.R;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.recycler.RecyclerViewHelper;
import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.utils.StringPair;
import com.quasabex.talk.utils.StringResources;

import net.calnovan.NetUtils;

import renderer.ListItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.security.MessageDigest;
import java.util.ArrayList;

public final class DialogUtils {

    /**
     * Holds the latest update dialog. showForceUpdateDialog dismisses it before deciding whether
     * to show another, and both store-opening methods clear it to null.
     */
    private static AlertDialog dialog;
    /**
     * Holds the last toast shown, so showToast can cancel it first and only the newest message
     * stays on screen.
     */
    private static Toast toast;

    @NonNull
    public static final RecyclerViewHelper.AsyncViewHolder<ListItem> diffCallback = new RecyclerViewHelper.AsyncViewHolder<ListItem>() {
        @Override
        public final boolean areItemsTheSame(ListItem oldElement, ListItem newElement) {
            return oldElement.getId().equals(newElement.getId());
        }

        @Override
        public final boolean areContentsTheSame(ListItem oldElement, ListItem newElement) {
            return oldElement.equals(newElement);
        }
    };

    /**
     * Tries the market-scheme link plus appId first. If starting it throws, it opens the web store
     * link, shows a toast and offers the optional update dialog again. A failure in the fallback
     * startActivity is not caught and reaches the caller.
     */
    public static void openStoreLink(Activity activity, String appId) {
        dialog = null;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.market_app_link) + appId)));
        } catch (Throwable e0) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.google_play_app_link) + appId)));
            showToast(activity.getString(R.string.error_store_not_installed));
            showOptionalUpdateDialog(activity);
        }
    }

    /**
     * Tries the installer's store for this app's own package. On any failure it opens the web
     * link, shows a toast and shows the force update dialog again, so the user stays blocked until
     * the store opens.
     */
    public static void openStoreOrDialog(MainActivity activity) {
        dialog = null;
        try {
            openAppStoreIntent(activity, true);
        } catch (Throwable e0) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.google_play_app_link) + activity.getApplicationContext().getPackageName())));
            showToast(activity.getString(R.string.error_store_not_installed));
            showForceUpdateDialog(activity);
        }
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void showToastRes(@StringRes int resStringId) {
        showToast(AppContextHolder.getContext().getString(resStringId));
    }

    /**
     * The previous toast is cancelled first. Any Throwable from creating or showing the new toast
     * is swallowed, so callers never see a toast failure.
     */
    public static void showToast(String text) {
        try {
            cancelToast();
            toast = Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_LONG);
            toast.show();
        } catch (Throwable ignored) {
        }
    }

    public static final int getThemeAttrValue(int resId, Context context) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // resolveRefs is true, so references are followed to the final value before its data is
        // returned.
        theme.resolveAttribute(resId, typedValue, true);
        return typedValue.data;
    }

    /**
     * Buckets a minute difference into ranges at 2, 5, 10, 20, 30 and 60 times the accuracy. For
     * example, with accuracy 5 and a difference of 23, 23 is not below 10 but is below 25, so the
     * result is "10-25". A difference of 300 or more falls to the last branch. The difference is
     * unboxed, so it must not be null.
     */
    public static String formatMinuteRange(int minuteAccuracy, Long minutesDifference) {
        if (minutesDifference < minuteAccuracy * 2) {
            return "0-" + minuteAccuracy * 2;
        } else if (minutesDifference < minuteAccuracy * 5) {
            return minuteAccuracy * 2 + "-" + minuteAccuracy * 5;
        } else if (minutesDifference < minuteAccuracy * 10) {
            return minuteAccuracy * 5 + "-" + minuteAccuracy * 10;
        } else if (minutesDifference < minuteAccuracy * 20) {
            return minuteAccuracy * 10 + "-" + minuteAccuracy * 20;
        } else if (minutesDifference < minuteAccuracy * 30) {
            return minuteAccuracy * 20 + "-" + minuteAccuracy * 30;
        } else if (minutesDifference < minuteAccuracy * 60) {
            return minuteAccuracy * 30 + "-" + minuteAccuracy * 60;
        } else {
            return "больше " + minuteAccuracy * 60;
        }
    }

    /**
     * Builds a new list of text shortcut to emoji pairs on each call. Several shortcuts come in a
     * form with a nose and one without, and both forms map to the same escape sequence.
     */
    public static ArrayList getEmojiSmiles() {
        ArrayList<StringPair> emojiList = new ArrayList<>();
        emojiList.add(new StringPair("*ROFL*", "\uD83D\uDE02"));
        emojiList.add(new StringPair(":-)", "\uD83D\uDE42"));
        emojiList.add(new StringPair(":)", "\uD83D\uDE42"));
        emojiList.add(new StringPair(":-D", "\uD83D\uDE06"));
        emojiList.add(new StringPair(":D", "\uD83D\uDE06"));
        emojiList.add(new StringPair(";-)", "\uD83D\uDE09"));
        emojiList.add(new StringPair(";)", "\uD83D\uDE09"));
        emojiList.add(new StringPair(">:o", "\uD83D\uDE20"));
        emojiList.add(new StringPair("*THUMBS UP*", "\uD83D\uDC4D"));
        emojiList.add(new StringPair("*YAHOO*", "\uD83D\uDC83"));
        emojiList.add(new StringPair("*IN LOVE*", "\u2764"));
        emojiList.add(new StringPair("*HELP*", "\uD83D\uDE16"));
        emojiList.add(new StringPair("*DONT_KNOW*", "\uD83D\uDE2F"));
        emojiList.add(new StringPair("*DANCE*", "\uD83D\uDC83"));
        emojiList.add(new StringPair("*LOL*", "\uD83D\uDE03"));
        emojiList.add(new StringPair(":-*", "\uD83D\uDC8B"));
        emojiList.add(new StringPair(":*", "\uD83D\uDC8B"));
        emojiList.add(new StringPair("*BYE*", "\u270B"));
        emojiList.add(new StringPair("*KISSING*", "\uD83D\uDE1A"));
        emojiList.add(new StringPair(":-[", "\uD83D\uDE33"));
        emojiList.add(new StringPair(":[", "\uD83D\uDE33"));
        emojiList.add(new StringPair(":-\\", "\uD83D\uDE15"));
        emojiList.add(new StringPair(":\\", "\uD83D\uDE15"));
        emojiList.add(new StringPair("@=", "\uD83D\uDCA3"));
        emojiList.add(new StringPair("*WRITE*", "\uD83D\uDD8A"));
        emojiList.add(new StringPair("*CRAZY*", "\uD83D\uDE1C"));
        emojiList.add(new StringPair(":'(", "\uD83D\uDE22"));
        emojiList.add(new StringPair("*HI*", "\uD83D\uDC4B"));
        emojiList.add(new StringPair("*PARDON*", "\uD83D\uDE33"));
        emojiList.add(new StringPair("\\m/", "\uD83D\uDE0E"));
        emojiList.add(new StringPair("*SPITEFUL*", "\uD83D\uDE2C"));
        emojiList.add(new StringPair("*OK*", "\uD83D\uDC4C"));
        emojiList.add(new StringPair("*SORRY*", "\uD83D\uDE25"));
        emojiList.add(new StringPair("[:-}", "\uD83C\uDFA7"));
        emojiList.add(new StringPair("=-O", "\uD83D\uDE2F"));
        emojiList.add(new StringPair("O-)", "\uD83D\uDE07"));
        return emojiList;
    }

    /**
     * @noinspection ConstantConditions
     */
    public static boolean showForceUpdateDialog(MainActivity activity) {
        // Any one of three checks triggers the dialog, and each is tried only if the ones before
        // it did not. The first is the stored minimum-version preference being equal to 225. The
        // second is the remote blocked version being equal to 225. The third is the remote minimum
        // supported version being greater than 225.
        Integer minSatisfiedCode = AppPreferences.getInstance().getInt(AppPreferences.KEY_MIN_VERSION);
        boolean dialogNeeded = minSatisfiedCode != null && minSatisfiedCode.equals(225);
        if (!dialogNeeded) {
            dialogNeeded = Long.valueOf(FirebaseRemoteConfig.getInstance().getLong(StringResources.KEY_BLOCKED_VERSION)).equals(225L);
        }
        if (!dialogNeeded) {
            dialogNeeded = 225 < FirebaseRemoteConfig.getInstance().getLong(StringResources.KEY_MIN_SUPPORTED_VERSION);
        }
        // The old dialog is dismissed before the early return, so a call that finds no update
        // needed still closes any update dialog already showing.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (!dialogNeeded) {
            return false;
        }
        // The dialog can't be cancelled, so its only exit is the button, which restarts the store
        // flow.
        dialog = new AlertDialog.Builder(activity, R.style.AlertDialog)
                .setPositiveButton("Перейти", (d, which) -> openStoreOrDialog(activity))
                .setTitle(activity.getString(R.string.force_update_title))
                .setMessage(activity.getString(R.string.force_update_message))
                .setCancelable(false).show();
        return true;
    }

    public static boolean showOptionalUpdateDialog(Activity activity) {
        // A remote config flag gates the dialog. When it is off, nothing is shown and false is
        // returned.
        if (!FirebaseRemoteConfig.getInstance().getBoolean(StringResources.KEY_OPTIONAL_UPDATE_ENABLED)) {
            return false;
        }
        // The remote string is passed to openStoreLink, which appends it to the store link prefix
        // as an app id.
        String url = FirebaseRemoteConfig.getInstance().getString(StringResources.KEY_OPTIONAL_UPDATE_APP_ID);
        // Unlike the force dialog, this one does not dismiss an existing dialog; it only replaces
        // the reference.
        dialog = new AlertDialog.Builder(activity, R.style.AlertDialog)
                .setPositiveButton("Скачать", new UrlClickListener(activity, url))
                .setTitle(activity.getString(R.string.optional_update_title))
                .setMessage(activity.getString(R.string.optional_update_message))
                .setCancelable(false).show();
        return true;
    }

    /**
     * Declares Throwable so that a failed startActivity reaches the caller, which then falls back
     * to the web link.
     */
    public static void openAppStoreIntent(Context context, boolean useInstallerStore) throws Throwable {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.market_app_link) + context.getApplicationContext().getPackageName()));
        final String installer = AppUtils.getInstance().getInstallerPackage();
        // Evaluates to null when the installer package has no entry in the store map, and the
        // intent then stays unrestricted.
        String defaultPackage = !AppUtils.getStorePackages().containsKey(installer) ? null : AppUtils.getStorePackages().get(installer);
        // The intent is pinned to the installer's store only when the caller asks for it and a
        // mapped package exists.
        if (useInstallerStore && defaultPackage != null) {
            intent.setPackage(defaultPackage);
        }
        context.startActivity(intent);
    }

    /**
     * Joins the lines with no separators, so a file holding "a\nb" yields "ab". Any failure while
     * opening or reading returns null, and try-with-resources closes the reader.
     */
    public static String readFileText(File file) {
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static void applyNotificationSettings(boolean isForeground) {
        boolean soundEnabled;
        boolean vibrationEnabled;
        // Foreground and background use separate sound and vibration preferences, and each
        // defaults to enabled.
        if (isForeground) {
            soundEnabled = AppPreferences.getInstance().getBoolean(AppPreferences.KEY_SOUND_ENABLED, true);
            vibrationEnabled = AppPreferences.getInstance().getBoolean(AppPreferences.KEY_VIBRATION_ENABLED, true);
            // When the quiet-hours preference is on and the app is in the foreground, the method
            // returns with no alert at all.
            if (AppPreferences.getInstance().getBoolean(AppPreferences.KEY_QUIET_HOURS, false) && ApplicationChat.isInForeground()) {
                return;
            }
        } else {
            soundEnabled = AppPreferences.getInstance().getBoolean(AppPreferences.KEY_SOUND_BACKGROUND, true);
            vibrationEnabled = AppPreferences.getInstance().getBoolean(AppPreferences.KEY_VIBRATION_BACKGROUND, true);
        }
        // The third argument is true only for background alerts.
        NetUtils.playAlert(soundEnabled, vibrationEnabled, !isForeground);
    }

    public static String sha256Hex(String input) {
        byte[] hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The input is hashed as UTF-8 bytes. A SHA-256 digest is 32 bytes, so the result is
            // 64 lowercase hex characters.
            digest.update(input.getBytes("UTF-8"));
            hash = digest.digest();
        } catch (Exception ignored) {

        }
        final char[] hexDigits = "0123456789abcdef".toCharArray();
        char[] hexChars = new char[hash.length * 2];
        for (int i = 0; i < hash.length; i++) {
            // The mask turns the signed byte into 0 to 255 before it is split into nibbles. For
            // example, byte -1 becomes 255 and gives "ff", and 0x0A gives "0a".
            int v = hash[i] & 0xFF;
            hexChars[i * 2] = hexDigits[v >>> 4];
            hexChars[i * 2 + 1] = hexDigits[v & 0x0F];
        }

        return new String(hexChars);
    }

}
