/*
 * Provides a lazily created shared instance, which holds no fields, and a static method that reads
 * one style resource id from a view's attributes.
 */
package styles;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.rey.material.R$styleable;

public final class StyleResolver {
    private static volatile StyleResolver instance;

    public StyleResolver() {
        new SparseArray();
    }

    public static StyleResolver getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check under the lock stops two threads from both creating
        // one.
        if (instance == null) {
            synchronized (StyleResolver.class) {
                if (instance == null) {
                    instance = new StyleResolver();
                }
            }
        }
        return instance;
    }

    public static int readStyleResourceId(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R$styleable.w, defStyleAttr, defStyleRes);
        // Reads index 0 of the styleable array, defaulting to 0 when that attribute is unset.
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        return resourceId;
    }
}
