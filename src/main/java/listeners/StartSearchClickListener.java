package listeners;

import android.content.DialogInterface;

import com.quasabex.talk.search.SearchFragment;

/**
 * The search screen's start: the positive button of the rules dialog, or a direct start when no
 * rules need accepting.
 */
public final class StartSearchClickListener implements DialogInterface.OnClickListener {
    private final SearchFragment fragment;

    public StartSearchClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SearchFragment.onStartSearchClick(fragment, which);
    }
}
