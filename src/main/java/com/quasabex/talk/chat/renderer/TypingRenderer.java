package com.quasabex.talk.chat.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import renderers.ListItem;
import renderers.ItemRenderer;

/**
 * Renders one row whose text a TypingTextPresenter fills in later. The presenter is created on the
 * first bind and then kept for the renderer's lifetime.
 */
public final class TypingRenderer extends ItemRenderer
{
    private TypingTextPresenter typingPresenter;

    public class TypingRendererHolder extends RecyclerView.ViewHolder {
        @BindView(2131363489)
        TextView headText;

        public TypingRendererHolder(View view) {
            super(view);
        }
    }

    /**
     * Every instance returns the same type value and, as a string, the same id, so two TypingItems
     * cannot be told apart by id.
     */
    public static final class TypingItem implements ListItem {
        @Override
        public final int getType() {
            return 2131558809;
        }

        @Override
        public final String getId() {
            return String.valueOf(2131558809);
        }
    }

    @Override
    public final void bindViewHolder(@NonNull ListItem model, @NonNull RecyclerView.ViewHolder holder) {
        TypingItem item = (TypingItem) model;
        // The holder must be one made by createViewHolder below. Any other holder type throws
        // ClassCastException.
        TypingRendererHolder viewHolder = (TypingRendererHolder) holder;
        // Each bind hides the text; it becomes visible again only when the presenter shows a
        // non-null text.
        viewHolder.headText.setVisibility(View.INVISIBLE);

        // The presenter is bound to the first holder only
        if (typingPresenter == null) {
            typingPresenter = new TypingTextPresenter(viewHolder);
        }
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder createViewHolder(@Nullable ViewGroup parent) {
        View view = inflateView(parent);
        TypingRendererHolder holder = new TypingRendererHolder(view);
        ButterKnife.a(view, holder);
        return holder;
    }

    /**
     * Returns null until bindViewHolder has run at least once.
     */
    public final TypingTextPresenter getPresenter() {
        return typingPresenter;
    }

    public TypingRenderer(@LayoutRes int type, Context context) {
        super(type, context);
    }
}
