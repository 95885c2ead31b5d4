/*
 * Moves a view's left margin to each Float value a ValueAnimator produces, keeps the other three
 * margins, and requests layout so the new margin takes effect.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class LeftMarginListener implements ValueAnimator.AnimatorUpdateListener {

    final View view;

    LeftMarginListener(TextView textView) {
        this.view = textView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = (Float) valueAnimator.getAnimatedValue();
        // Views whose layout params carry no margins are left untouched on every frame rather than
        // failing.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            margins.setMargins((int) animatedFraction, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            view.requestLayout();
        }
    }
}
