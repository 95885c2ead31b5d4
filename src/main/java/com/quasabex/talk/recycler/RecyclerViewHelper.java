/*
 * Keeps the rows in one list and hands each row's view work to the renderer registered for its
 * type. getItemViewType gives the row's type, onCreateViewHolder asks that renderer for a holder,
 * and onBindViewHolder has it fill the holder. Rows change through setItems, which leaves
 * notifying to the caller, or updateItems, which diffs and notifies itself.
 */
package com.quasabex.talk.recycler;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import renderer.ItemRenderer;
import renderer.ListItem;

/**
 * List adapter whose rows are made by ItemRenderers, one per row type (ListItem.getType).
 */
public class RecyclerViewHelper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * An unregistered type gives null here, so creating its row fails. A second renderer with the
     * same type replaces the first.
     */
    private final SparseArray<ItemRenderer> renderers = new SparseArray<>();
    private final ArrayList<ListItem> items = new ArrayList<>();

    /**
     * Compares rows when updateItems works out what changed.
     */
    public abstract static class AsyncViewHolder<T> extends DiffUtil.ItemCallback<T> {
    }

    public final void registerRenderer(ItemRenderer renderer) {
        renderers.put(renderer.getType(), renderer);
    }

    /**
     * Returns the live list; changing it without notifying leaves the view stale.
     */
    public final ArrayList<ListItem> getItems() {
        return items;
    }

    /** Replaces the rows; the caller notifies the change. */
    public final void setItems(List<? extends ListItem> newItems) {
        // Without a following notify call the view keeps the old count and may bind positions past
        // the new end.
        items.clear();
        items.addAll(newItems);
    }

    /** Replaces the rows and notifies only what changed. */
    public final void updateItems(List<? extends ListItem> newItems, final DiffUtil.ItemCallback<ListItem> callback) {
        // Both lists are copied so the diff compares fixed snapshots, even if the caller changes
        // newItems afterwards.
        final ArrayList<ListItem> oldItems = new ArrayList<>(items);
        final ArrayList<ListItem> updated = new ArrayList<>(newItems);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return updated.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return callback.areItemsTheSame(oldItems.get(oldPosition), updated.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return callback.areContentsTheSame(oldItems.get(oldPosition), updated.get(newPosition));
            }
        });
        // The new rows go in before dispatching, so counts and binds triggered by the dispatch
        // already see them. Example: old [a, b], new [a, c, b] with a and b matched gives one
        // insert at position 1.
        items.clear();
        items.addAll(updated);
        result.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return renderers.get(viewType).createViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        renderers.get(item.getType()).bindView(item, holder);
    }
}
