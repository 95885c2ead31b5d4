/*
 * Renders age choices as buttons in a RecyclerView list. Each list item wraps an Age and a view
 * type, createViewHolder builds a holder that carries the click callback, and bindView draws the
 * age name and its selected state. setSelectionEnabled switches whether selection is shown, and it
 * takes effect only when rows are bound again.
 */
package com.quasabex.talk.search.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import callbacks.AgeCallback;

import com.quasabex.base.ui.renderer.RendererHolder;
import com.quasabex.talk.R;

import renderer.ItemRenderer;
import renderer.ListItem;

import com.quasabex.talk.messages.model.Age;

public final class AgeRendererView extends ItemRenderer<AgeRendererView.AgeRenderItem, AgeRendererView.AgeRendererHolder> {
    private final AgeCallback<Age> ageClickListener;
    /**
     * Starts false, so no row is drawn selected until setSelectionEnabled(true) is called.
     */
    private boolean selectionEnabled;

    /**
     * Its view type is the row_age_adult layout id; GroupAgeItem uses row_age_communication, and
     * TypedAgeItem uses any value it is given.
     */
    public static final class SingleAgeItem extends AgeRenderItem {
        public SingleAgeItem(Age age) {
            super(age, R.layout.row_age_adult);
        }
    }

    public static final class TypedAgeItem extends AgeRenderItem {
        public TypedAgeItem(Age age, int type) {
            super(age, type);
        }
    }

    public static final class GroupAgeItem extends AgeRenderItem {
        public GroupAgeItem(Age age) {
            super(age, R.layout.row_age_communication);
        }
    }

    public static class AgeRenderItem implements ListItem {
        private final Age age;
        private final int type;

        public AgeRenderItem(Age age, int type) {
            this.age = age;
            this.type = type;
        }

        public final Age getAge() {
            return age;
        }

        @Override
        public final String getId() {
            // The id is the Age's string form, so two ages with equal strings get equal ids.
            return age.toString();
        }

        @Override
        public final int getType() {
            return type;
        }
    }

    public AgeRendererView(@NonNull Context context, int layoutRes, AgeCallback<Age> clickListener) {
        super(layoutRes, context);
        this.ageClickListener = clickListener;
    }

    @NonNull
    @Override
    public final AgeRendererHolder createViewHolder(@Nullable ViewGroup viewGroup) {
        View itemView = inflate(viewGroup);
        return new AgeRendererHolder(itemView, ageClickListener);
    }

    @Override
    public final void bindView(@NonNull AgeRenderItem item, @NonNull AgeRendererHolder holder) {
        Age age = item.getAge();
        // bindData hands the Age to the holder, which was built with ageClickListener.
        holder.bindData(age);
        holder.mAgeButton.setText(age.getName());
        holder.mAgeButton.setActivated(selectionEnabled);
        // While selection is disabled, a stored selected flag is hidden and the button is not
        // activated, so both looks follow selectionEnabled.
        if (!selectionEnabled) {
            holder.mAgeButton.setSelected(false);
        } else {
            holder.mAgeButton.setSelected(age.isSelected());
        }
    }

    public final void setSelectionEnabled(boolean enabled) {
        this.selectionEnabled = enabled;
    }

    public class AgeRendererHolder extends RendererHolder<Age> {
        @BindView(R.id.age_button)
        TextView mAgeButton;

        public AgeRendererHolder(@NonNull View view, @Nullable AgeCallback<Age> ageCallback) {
            super(view, ageCallback);
        }
    }
}
