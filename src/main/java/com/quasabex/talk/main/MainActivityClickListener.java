/*
 * On click, sends the activity back to the search screen through returnToSearch, unless the
 * current fragment is already a SearchFragment, in which case nothing happens.
 */
package com.quasabex.talk.main;

import android.view.View;

import com.quasabex.talk.search.SearchFragment;

public final class MainActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        boolean visible = MainActivity.isVisible;
        MainActivity activity = this.activity;
        if (!(activity.getCurrentFragment() instanceof SearchFragment))
            activity.returnToSearch();
    }
}
