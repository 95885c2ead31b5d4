/*
 * Derives a non-italic typeface of the given weight from a base typeface through one static call.
 */
package app.callbacks2;

import android.graphics.Typeface;

public final class TypefaceCompat {

    public static Typeface createTypefaceWithWeight(Typeface typeface,
            int fontWeight) {
        return Typeface.create(typeface, fontWeight, false);
    }
}
