/*
 * Pairs a name with a drawable resource id and loads that drawable on demand, first through the
 * AppCompat loader and, if that cannot find the resource, through ContextCompat.
 */
package app.animation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

public final class DrawableRef {

    private String name;
    @DrawableRes private int drawableRes;

    public DrawableRef(String name, @DrawableRes int drawableRes) {
        this.name = name;
        this.drawableRes = drawableRes;
    }

    public final Drawable loadDrawable(Context context) {
        int res = this.drawableRes;
        // A resource id of 0 means no drawable, so loadDrawable returns null without asking either
        // loader.
        if (res != 0) {
            try {
                return AppCompatResources.getDrawable(context, res);
            } catch (Resources.NotFoundException e) {
                // Fall back to the framework loader.
                return ContextCompat.getDrawable(context, res);
            }
        }
        return null;
    }

    public final String getName() {
        return this.name;
    }

}
