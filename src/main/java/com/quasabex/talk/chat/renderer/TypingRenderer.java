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

import com.quasabex.talk.R;

import renderer.ListItem;
import renderer.ItemRenderer;

/**
 * Renders one row whose text a TypingTextPresenter fills in later. The presenter is created on the
 * first bind and made anew whenever the row is bound with another holder.
 */
public final class TypingRenderer extends ItemRenderer<TypingRenderer.TypingItem, TypingRenderer.TypingRendererHolder>
{
    private TypingTextPresenter typingPresenter;

    public class TypingRendererHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_typing)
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
            return R.layout.view_typing;
        }

        @Override
        public final String getId() {
            return String.valueOf(R.layout.view_typing);
        }
    }

    @Override
    public final void bindView(@NonNull TypingItem item, @NonNull TypingRendererHolder holder) {
        // Each bind hides the text; it becomes visible again only when the presenter shows a
        // non-null text.
        holder.headText.setVisibility(View.INVISIBLE);

        // The presenter follows the holder that shows the row
        if (typingPresenter == null || typingPresenter.holder != holder) {
            typingPresenter = new TypingTextPresenter(holder);
        }
    }

    @Override
    @NonNull
    public final TypingRendererHolder createViewHolder(@Nullable ViewGroup parent) {
        View view = inflate(parent);
        TypingRendererHolder holder = new TypingRendererHolder(view);
        ButterKnife.bind(holder, view);
        return holder;
    }

    /**
     * Returns null until bindView has run at least once.
     */
    public final TypingTextPresenter getPresenter() {
        return typingPresenter;
    }

    public TypingRenderer(@LayoutRes int type, Context context) {
        super(type, context);
    }
}
