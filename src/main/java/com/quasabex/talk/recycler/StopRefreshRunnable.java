/*
 * Posted one second after setData to turn off the pull-to-refresh spinner. It skips the call if
 * the list has no SwipeRefreshLayout.
 */
package com.quasabex.talk.recycler;

import com.quasabex.talk.recycler.list.RendererRecyclerListMessage;

public final class StopRefreshRunnable implements Runnable {
    public final RendererRecyclerList list;

    public StopRefreshRunnable(RendererRecyclerListMessage list) {
        this.list = list;
    }

    @Override
    public final void run() {
        if (list.swipeRefresh != null) list.swipeRefresh.setRefreshing(false);
    }
}
