/*
 * On each animator frame, tints the held drawable with the current animated color through
 * ViewAnimUtils.tintDrawable and sets the result on the image view; the invalidate flag chooses
 * which tint path is used.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ImageTintListener implements ValueAnimator.AnimatorUpdateListener {

    final boolean invalidate;
    final ImageView imageView;
    final Drawable drawable;

    ImageTintListener(ImageView imageView, Drawable drawable, boolean invalidate) {
        this.imageView = imageView;
        this.drawable = drawable;
        this.invalidate = invalidate;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast holds because the animator built in animateImageTint yields Integer colors
        // through ArgbEvaluator.
        int intValue = (Integer) valueAnimator.getAnimatedValue();
        Drawable tintDrawable = ViewAnimUtils.tintDrawable(this.drawable, intValue, this.invalidate);
        this.imageView.setImageDrawable(tintDrawable);
        this.imageView.requestLayout();

    }
}
