/*
 * A View.OnClickListener whose case index, fixed at construction, picks where each click goes.
 * Indices 0 to 4 hand the stored target and the clicked view to handlers in other classes. Any
 * other index treats the target as a SearchRoleViewHolder, saves the gender code derived from the
 * view's tag as the search filter, and then asks the holder to update its filter state.
 */
package app.callbacks2;

import android.view.View;

import com.inmobi.media.o8;
import com.my.target.c8;
import com.my.target.m7;
import com.my.target.nativeads.views.PromoCardRecyclerView;
import com.my.target.s7;
import com.quasabex.talk.search.SearchUtils;
import com.quasabex.talk.search.params.SearchRoleViewHolder;
import com.quasabex.talk.utils.AppPreferences;
import com.yandex.div.internal.widget.SelectView;

/**
 * Click listener that forwards the click to one of several handlers, selected by the case index.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Any value outside 0 to 4, negatives included, takes the default branch, so that branch is
     * not tied to one number.
     */
    public final int caseIndex;
    public final Object target;

    public ClickDispatcher(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                o8.a((o8) target, view);
                break;
            case 1:
                ((c8) target).a(view);
                break;
            case 2:
                m7.a((s7) target, view);
                break;
            case 3:
                PromoCardRecyclerView.PromoCardAdapter.b((PromoCardRecyclerView.PromoCardAdapter) target, view);
                break;
            case 4:
                SelectView.a((SelectView) target, view);
                break;
            default:
                SearchRoleViewHolder searchRoleViewHolder = (SearchRoleViewHolder) target;
                // The clicked view's tag has to be a String or null; any other tag type fails this
                // cast with a ClassCastException before anything is saved.
                String genderCode = SearchUtils.getGenderCode((String) view.getTag());
                AppPreferences.getInstance().putString(AppPreferences.SEARCH_FILTER_KEY, genderCode);
                // Runs only after the preference write, so the holder updates once the new filter
                // code is stored.
                searchRoleViewHolder.updateFilterState();
                break;
        }
    }
}
