/*
 * A View.OnClickListener whose case index picks where each click goes. Indices 0 to 5 forward the
 * stored target and the clicked view to handlers in other classes: four are static calls and two
 * are instance calls on the target. Any other index treats the target as a
 * SearchCommunicationViewHolder, clears or sets the stored search filter based on the clicked
 * view's tag, and then refreshes the holder's selection.
 */
package app.callbacks2;

import android.view.View;

import com.inmobi.media.O6;
import com.inmobi.media.k2_2;
import com.my.target.v_2;
import com.my.target.y6;
import com.quasabex.talk.search.SearchUtils;
import com.quasabex.talk.search.params.SearchCommunicationViewHolder;
import com.quasabex.talk.utils.AppPreferences;
import com.yandex.div.core.view2.errors.ErrorView;
import com.yandex.div.internal.widget.menu.OverflowMenuWrapper;

/**
 * Click listener that forwards the click to one of several handlers, selected by the case index.
 */
public final class SearchClickDispatcher implements View.OnClickListener {
    /**
     * Any value outside 0 to 5, negatives included, reaches the default branch.
     */
    public final int caseIndex;
    public final Object target;

    public SearchClickDispatcher(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                O6.a((O6) target, view);
                break;
            case 1:
                k2_2.a((k2_2) target, view);
                break;
            case 2:
                ((v_2) target).a(view);
                break;
            case 3:
                ((y6) target).c(view);
                break;
            case 4:
                ErrorView.a((ErrorView) target, view);
                break;
            case 5:
                OverflowMenuWrapper.a((OverflowMenuWrapper) target, view);
                break;
            default:
                SearchCommunicationViewHolder searchCommunicationViewHolder = (SearchCommunicationViewHolder) target;
                // The tag must be a String or null; any other type throws a ClassCastException
                // here, before the preference changes.
                String tag = (String) view.getTag();
                // Selecting the already wished value clears the filter
                if (SearchUtils.getGenderCode(tag).equals(SearchUtils.getWishGender())) {
                    // The test compares against getWishGender(), not against the value currently
                    // stored under SEARCH_FILTER_KEY.
                    AppPreferences.getInstance().putString(AppPreferences.SEARCH_FILTER_KEY, "");
                } else {
                    String genderCode = SearchUtils.getGenderCode(tag);
                    AppPreferences.getInstance().putString(AppPreferences.SEARCH_FILTER_KEY, genderCode);
                }
                // Called after either write, so the holder refreshes once the new filter value is
                // stored.
                searchCommunicationViewHolder.refreshSelection();
                break;
        }
    }
}
