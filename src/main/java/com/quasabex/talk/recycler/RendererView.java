/*
 * Base for a per-type item renderer. Each subclass builds its own view holder and binds a model
 * into it. The integer type given to the constructor is used both as the view type and as the
 * layout resource that inflate loads.
 */
package com.quasabex.talk.recycler;

import android.content.Context;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class RendererView<M extends RendererModel, VH extends RecyclerView.ViewHolder> {
    @NonNull
    private final Context mContext;

    private final int mViewType;
    public RendererView(int type, @NonNull Context context) {
        mViewType = type;
        mContext = context;
    }

    @NonNull
    protected Context getContext() {
        return mContext;
    }

    @NonNull
    public abstract VH createViewHolder(@Nullable ViewGroup parent);

    public abstract void bindView(@NonNull M model, @NonNull VH holder, int position);

    /**
     * The payload-aware bind does nothing by default, so a subclass that wants partial updates
     * must override it.
     */
    public void bindView(@NonNull M model, @NonNull VH holder, int position, List payloads) {
    }

    @LayoutRes
    public int getType() {
        return mViewType;
    }

    @NonNull
    private View inflate(@Nullable ViewGroup parent, boolean attachToRoot) {
        // Inflates the layout whose resource id is the view type; with attachToRoot false the
        // parent only supplies layout params.
        return LayoutInflater.from(getContext()).inflate(getType(), parent, attachToRoot);
    }

    @NonNull
    protected View inflate(@Nullable ViewGroup parent) {
        return inflate(parent, false);
    }
}
