/*
 * Renderer for the footer row that shows a circular progress view while more list items load.
 * createViewHolder inflates the row and binds the holder's progress field. bindView does nothing,
 * since the row carries no item data. RendererNextItem is the list entry for this row.
 */
package com.quasabex.talk.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.quasabex.talk.R;

import renderer.ItemRenderer;
import renderer.ListItem;

public final class RendererNextView extends ItemRenderer<RendererNextView.RendererNextItem, RendererNextView.RendererNextHolder> {

    public RendererNextView(int layoutId, Context context) {
        super(layoutId, context);
    }

    public class RendererNextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.next_progress) CircularProgressView settingsBlacklistProgress;

        public RendererNextHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class RendererNextItem implements ListItem {

        @Override
        public final String getId() {
            // Returns a new random value on each call instead of a stable identity, so repeated
            // calls on the same item give different ids.
            return String.valueOf(Math.random());
        }

        @Override
        public final int getType() {
            // Matches the layout id that RendererRecyclerList registers this renderer with.
            return R.layout.row_next;
        }
    }

    @NonNull
    @Override
    public final RendererNextHolder createViewHolder(@Nullable ViewGroup parent) {
        View v = inflate(parent);
        RendererNextHolder holder = new RendererNextHolder(v);

        ButterKnife.bind(holder, v);

        return holder;
    }

    @Override
    public final void bindView(@NonNull RendererNextItem item, @NonNull RendererNextHolder holder) {
    }
}
