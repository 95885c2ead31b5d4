/*
 * Posted by stopRefreshing to set the swipe spinner's state. The constructor fixes refreshing to
 * false, so running it always hides the spinner.
 */
package com.quasabex.talk.recycler;

public final class RefreshRunnable implements Runnable {
    public final RendererRecyclerList list;
    public final boolean refreshing;

    public RefreshRunnable(RendererRecyclerList list) {
        this.list = list;
        this.refreshing = false;
    }

    @Override
    public final void run() {
        list.swipeRefresh.setRefreshing(refreshing);
    }
}
