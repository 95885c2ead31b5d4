/*
 * Starts 150 ms ValueAnimators on views. Margins animate as floats that are truncated to whole
 * pixels, and colors animate through ArgbEvaluator. Each animator's update listener writes the
 * current value back into the view. tintDrawable is also called by ImageTintListener on every
 * frame of an image tint. Each call starts a new animator and keeps no reference to it, so nothing
 * here cancels an animator already running on the same view.
 */
package app.animation;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;

public final class ViewAnimUtils {


    /**
     * With invalidate set, any earlier color filter is cleared, an SRC_IN filter with the color is
     * set and the drawable is redrawn in place, so the same object is returned. Otherwise the tint
     * goes onto a mutated DrawableCompat wrapper, and callers must use that returned wrapper.
     */
    public static Drawable tintDrawable(Drawable drawable, @ColorInt int color, boolean invalidate) {
        if (invalidate) {
            drawable.clearColorFilter();
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawable.invalidateSelf();
            return drawable;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }


    public static void animateLeftMargin(TextView textView, int leftMargin1, int leftMargin2) {
        // The listener casts each float to int, which truncates: a frame value of 12.7 between
        // margins 10 and 20 becomes a 12 pixel margin.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat((float) leftMargin1, (float) leftMargin2);
        valueAnimator.setDuration(150L);
        valueAnimator.addUpdateListener(new LeftMarginListener(textView));
        valueAnimator.start();
    }

    public static void animateTopMargin(View view, int topMargin1, int topMargin2) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat((float) topMargin1, (float) topMargin2);
        valueAnimator.setDuration(150L);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedFraction = (Float) valueAnimator.getAnimatedValue();
                if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    margins.setMargins(margins.leftMargin, (int) animatedFraction, margins.rightMargin, margins.bottomMargin);
                    view.requestLayout();
                }
            }
        });
        valueAnimator.start();
    }

    // Animates only when invalidate is set.
    public static void animateImageTint(Drawable drawable, ImageView imageView, @ColorInt int color, @ColorInt int color2, boolean invalidate) {
        if (invalidate) {
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), color, color2);
            valueAnimator.setDuration(150L);
            // invalidate is always true when this line runs, so every frame takes the color-filter
            // path of tintDrawable.
            valueAnimator.addUpdateListener(new ImageTintListener(imageView, drawable, invalidate));
            valueAnimator.start();
        }
    }


    public static void animateTextColor(TextView textView, @ColorInt int color, @ColorInt int color2) {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), color, color2);
        valueAnimator.setDuration(150L);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                textView.setTextColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
            }
        });
        valueAnimator.start();
    }

    public static void animateBackgroundColor(@ColorInt int color, View view) {
        // Only the start color comes from the caller; the end color is fixed.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), color, -7829368);
        valueAnimator.setDuration(150L);
        valueAnimator.addUpdateListener(new BackgroundColorListener(view));
        valueAnimator.start();
    }
}
