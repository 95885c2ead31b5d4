/*
 * Handles one row type for a list. getType is matched against a ListItem's type, createViewHolder
 * builds the holder (subclasses can use inflate for this), and bindView fills that holder with an
 * item.
 */
package renderer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes and fills the rows of one type in a RecyclerViewHelper list. The type is the row's
 * layout, which inflate uses.
 */
public abstract class ItemRenderer<M extends ListItem, VH extends RecyclerView.ViewHolder> {
    private final int type;
    private final Context context;

    /**
     * type must be a layout resource id, because inflate passes it straight to LayoutInflater.
     */
    public ItemRenderer(@LayoutRes int type, Context context) {
        this.type = type;
        this.context = context;
    }

    public final int getType() {
        return type;
    }

    public final Context getContext() {
        return context;
    }

    @NonNull
    protected final View inflate(@Nullable ViewGroup parent) {
        // The parent supplies layout params, but attachToRoot is false because the RecyclerView
        // attaches the row itself. With a null parent, the root's layout params are lost.
        return LayoutInflater.from(context).inflate(type, parent, false);
    }

    public abstract void bindView(@NonNull M item, @NonNull VH holder);

    @NonNull
    public abstract VH createViewHolder(@Nullable ViewGroup parent);
}
