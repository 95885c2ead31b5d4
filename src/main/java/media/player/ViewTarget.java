/*
 * Wraps a player's View: it shows a placeholder or a T value, toggles visibility, and clears or
 * recycles its content.
 */
package media.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

import target.Target;

public interface ViewTarget<T> extends Target {

    View getView();

    void setPlaceholder(Drawable background);

    void setImage(T value, WeakReference<Context> context, boolean isAttached);

    void setVisible(boolean show);

    void clear();

    void recycle();
}
