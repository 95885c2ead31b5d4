/*
 * Renders report reasons as list rows, with each ReportItem wrapping one ReportReason.
 * createViewHolder inflates row_item_report and gives the reason listener to a new holder.
 * bindView hands the holder its reason and sets the button's text and tag from it.
 */
package com.quasabex.talk.chat.renderer;


import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callbacks.AgeCallback;

import com.quasabex.base.ui.renderer.RendererHolder;

import butterknife.BindView;

import com.quasabex.talk.R;
import com.quasabex.talk.messages.model.ReportReason;

import renderer.ItemRenderer;
import renderer.ListItem;

public final class ReportRendererView extends ItemRenderer<ReportRendererView.ReportItem, ReportRendererView.ReportRendererHolder> {

    /**
     * Given to every holder this renderer creates, through the RendererHolder constructor.
     */
    private final AgeCallback<ReportReason> reasonListener;

    public ReportRendererView(@NonNull Context context, AgeCallback<ReportReason> reasonListener) {
        super(R.layout.row_item_report, context);
        this.reasonListener = reasonListener;
    }

    /**
     * bindData runs first, so the holder carries the current reason before the button is updated.
     */
    @Override
    public final void bindView(@NonNull ReportItem item, @NonNull ReportRendererHolder holder) {
        ReportReason model = item.getReason();
        holder.bindData(model);
        holder.mReasonButton.setText(model.getName());
        // The tag holds the reason id, so code that reads the view's tag gets the id rather than
        // the name.
        holder.mReasonButton.setTag(model.getId());
    }

    @Override
    @NonNull
    public final ReportRendererHolder createViewHolder(@Nullable ViewGroup viewGroup) {
        return new ReportRendererHolder(inflate(viewGroup), reasonListener);
    }







    public class ReportRendererHolder extends RendererHolder<ReportReason> {

        @BindView(R.id.sReason)
        TextView mReasonButton;

        /**
         * Passes a null view and a null listener to RendererHolder.
         */
        public ReportRendererHolder() {
            super(null, null);
        }

        public ReportRendererHolder(View view, AgeCallback<ReportReason> reasonListener) {
            super(view, reasonListener);
        }


    }



    public static final class ReportItem implements ListItem {

        private final ReportReason reason;

        public ReportItem(ReportReason reason) {
            this.reason = reason;
        }

        public final ReportReason getReason() {
            return reason;
        }

        @Override
        public final int getType() {
            // The same layout id the renderer inflates, used here as the view type.
            return R.layout.row_item_report;
        }

        @Override
        public final String getId() {
            // Two reasons whose toString results are equal share an id.
            return reason.toString();
        }
    }
}
