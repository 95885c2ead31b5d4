package listeners;

import android.view.View;

import com.quasabex.talk.R;
import com.quasabex.talk.billing.BillingFragment;
import com.quasabex.talk.dialogs.RemoveAdsDialog;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.search.SearchFragment;
import com.quasabex.talk.utils.AppMetricaLogger;
import com.quasabex.talk.utils.AppPreferences;

/**
 * Clicks of the remove-ads offer. A plan row marks itself chosen; the remove button and the close
 * button both end the offer, which is then stored as handled. Only the remove button goes on, to
 * the billing screen, where any purchase is made.
 */
public final class RemoveAdsClickListener implements View.OnClickListener {
    private final SearchFragment fragment;
    private final String screenName;
    private final String timesStarted;
    private final RemoveAdsDialog dialog;
    private final String buttonAction;

    public RemoveAdsClickListener(SearchFragment fragment, String screenName, String timesStarted, RemoveAdsDialog dialog, String buttonAction) {
        this.fragment = fragment;
        this.screenName = screenName;
        this.timesStarted = timesStarted;
        this.dialog = dialog;
        this.buttonAction = buttonAction;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.planMonth || id == R.id.planSixMonths || id == R.id.planYear) {
            dialog.findViewById(R.id.planMonth).setSelected(id == R.id.planMonth);
            dialog.findViewById(R.id.planSixMonths).setSelected(id == R.id.planSixMonths);
            dialog.findViewById(R.id.planYear).setSelected(id == R.id.planYear);
            return;
        }
        AppPreferences.getInstance().putBoolean(AppPreferences.KEY_ADS_REMOVED, true);
        dialog.dismiss();
        if (id == R.id.buttonRemoveAd && fragment.getActivity() != null) {
            AppMetricaLogger.reportSectionParam(R.string.metrica_cat_billing, buttonAction, timesStarted);
            ((MainActivity) fragment.getActivity()).showFragment(BillingFragment.newInstance(false));
        } else {
            AppMetricaLogger.reportSectionParam(R.string.metrica_cat_billing, screenName, timesStarted);
        }
    }
}
