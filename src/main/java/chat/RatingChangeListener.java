package chat;

import android.app.Activity;
import android.widget.RatingBar;

import com.orhanobut.dialogplus.DialogPlus;
import com.quasabex.talk.ui.RateView;

import dialog.DialogUtils;

/**
 * The search screen's rating sheet: the user's stars are saved as RateView saves them, the sheet
 * closes, and a rating above 3 opens the store page.
 */
public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    private final Activity activity;
    private final DialogPlus sheet;

    public RatingChangeListener(Activity activity, DialogPlus sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        sheet.dismiss();
        RateView.saveRating(rating, rated -> {
            if (!rated) {
                return;
            }
            try {
                DialogUtils.openAppStoreIntent(activity, true);
            } catch (Throwable ignore) {
            }
        });
    }
}
