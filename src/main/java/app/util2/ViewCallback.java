/*
 * Callback pair invoked with a view of type T on attach and detach.
 */
package app.util2;

import android.view.View;

public interface ViewCallback<T extends View> {

    void onAttached(T view);

    void onDetached(T view);
}
