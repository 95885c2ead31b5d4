/*
 * Static helpers around API level 29 platform calls. Most of them register one named attribute
 * with a view inspector's PropertyMapper and return the int id it assigns; the caller later uses
 * that id to report the value when properties are read. The rest build or fill WindowInsets and
 * ShortcutInfo builders, or save styleable attribute data on a CoordinatorLayout.
 */
package app.callbacks2;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.view.inspector.PropertyMapper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class PropertyMappers {
    /**
     * Mapped as a boolean, so the value reported later under this id must be a boolean as well.
     */
    public static int mapSplitTrack(PropertyMapper mapper, int id) {
        return mapper.mapBoolean("splitTrack", id);
    }

    /**
     * The same pattern as mapSplitTrack, but typed as int: the caller-supplied attribute id is
     * registered under the given name, and the returned property id is what the int value is
     * reported under.
     */
    public static int mapTitleMarginEnd(PropertyMapper mapper, int id) {
        return mapper.mapInt("titleMarginEnd", id);
    }

    public static int mapContentInsetRight(PropertyMapper mapper, int id) {
        return mapper.mapInt("contentInsetRight", id);
    }

    /**
     * mapObject accepts any object-typed value; the menu, drawableTint, tint, divider and
     * thumbTintMode helpers all register their attribute this way.
     */
    public static int mapMenu(PropertyMapper mapper, int id) {
        return mapper.mapObject("menu", id);
    }

    /**
     * Unlike the other helpers, the attribute id is fixed to the framework's maxWidth attribute
     * instead of coming from the caller.
     */
    public static int mapMaxWidth(PropertyMapper mapper) {
        return mapper.mapInt("maxWidth", android.R.attr.maxWidth);
    }

    public static int mapDrawableTint(PropertyMapper mapper, int id) {
        return mapper.mapObject("drawableTint", id);
    }

    public static WindowInsets.Builder createInsetsBuilder(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    public static void setLongLived(ShortcutInfo.Builder builder, boolean isLongLived) {
        builder.setLongLived(isLongLived);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void saveStyleableAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int i) {
        // The trailing 0 is passed as defStyleRes, meaning no default style resource, while i is
        // passed through as defStyleAttr.
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, i, 0);
    }

    public static int mapAutoSizeMaxTextSize(PropertyMapper mapper, int id) {
        return mapper.mapInt("autoSizeMaxTextSize", id);
    }

    public static int mapTint(PropertyMapper mapper, int id) {
        return mapper.mapObject("tint", id);
    }

    public static int mapDivider(PropertyMapper mapper, int id) {
        return mapper.mapObject("divider", id);
    }

    public static int mapThumbTintMode(PropertyMapper mapper, int id) {
        return mapper.mapObject("thumbTintMode", id);
    }
}
