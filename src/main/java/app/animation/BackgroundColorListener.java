/*
 * Applies each animated color from a ValueAnimator as the background of one view, so the animator
 * must produce Integer values, as the ArgbEvaluator animation in ViewAnimUtils does.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.view.View;

final class BackgroundColorListener implements ValueAnimator.AnimatorUpdateListener {

    final View view;

    BackgroundColorListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = (Integer) valueAnimator.getAnimatedValue();
        view.setBackgroundColor(intValue);
    }
}
