package app.callbacks2;

import android.text.PrecomputedText;
import android.text.TextPaint;

public final class TextPaintCompat {

    /**
     * Creates a builder for {@link PrecomputedText} params.
     *
     * @param paint The {@link TextPaint} used for the
     *              {@link PrecomputedText}
     */
    public static PrecomputedText.Params.Builder createPrecomputedTextParamsBuilder(TextPaint paint) {
        // PrecomputedText needs API 28.
        return new PrecomputedText.Params.Builder(paint);
    }
}
