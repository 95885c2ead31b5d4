/*
 * Attaches an Android View to a player's ViewTarget.
 */
package media.player;

import android.view.View;

public interface ViewBinder {

    void bind(ViewTarget viewTarget, View view);
}
