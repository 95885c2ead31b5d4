/*
 * Delayed delivery of a list's items. When run, it hands the position-sorted items to the load
 * listener, but only if the list still has its RecyclerView and a listener.
 */
package com.quasabex.talk.recycler;

import com.quasabex.talk.recycler.list.RendererRecyclerListMessage;

public final class DeliverItemsRunnable implements Runnable {
  public final RendererRecyclerList list;

  public DeliverItemsRunnable(RendererRecyclerListMessage list) {
    this.list = list;
  }

  @Override
  public final void run() {
    if (list.recyclerView != null && list.loadListener != null) list.loadListener.onItemsLoaded(list.getSortedItems());
  }
}
