/*
 * Implements an Android Interpolator that maps animation progress through a cubic Bézier curve
 * running from (0,0) to (1,1) with two given control points, as CSS timing functions do.
 * getInterpolation solves x(t) = progress for the curve parameter t by Newton's method and returns
 * y(t).
 */
package com.quasabex.talk.utils;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public final class BezierInterpolator implements Interpolator {

    // CSS ease-in: bezier-curve(0.42, 0.0, 1.0, 1.0)
    public static final BezierInterpolator EASE_IN;

    // polynomial coefficients of the curve: A * t^3 + B * t^2 + C * t
    protected PointF coefficientA;
    /**
     * The coefficient fields are scratch space; every getInterpolation call rewrites them from
     * start and end.
     */
    protected PointF coefficientB;
    protected PointF coefficientC;
    /**
     * Control point P1; end holds P2.
     */
    protected PointF start;
    protected PointF end;

    static {
        new BezierInterpolator(0.25, 0.1, 0.25, 1.0);
        new BezierInterpolator(0.0, 0.0, 0.58, 1.0);
        new BezierInterpolator(0.23, 1.0, 0.32, 1.0);
        EASE_IN = new BezierInterpolator(0.42, 0.0, 1.0, 1.0);
        new BezierInterpolator(0.42, 0.0, 0.58, 1.0);
        new BezierInterpolator(0.455, 0.03, 0.515, 0.955);
    }

    /**
     * BezierInterpolator initialization with x1, y1, x2, y2 coordinates of control points.
     * P0 = (0; 0)
     * P1 = (x1; y1)
     * P2 = (x2; y2)
     * P3 = (1; 1)
     */
    public BezierInterpolator(double startX, double startY, double endX, double endY) {
        PointF startPoint = new PointF((float) startX, (float) startY);
        PointF endPoint = new PointF((float) endX, (float) endY);
        coefficientA = new PointF();
        coefficientB = new PointF();
        coefficientC = new PointF();
        // Only x is range-checked. This keeps x(t) non-decreasing, so each progress has a matching
        // t. y may leave [0, 1], which gives overshoot.
        if (startPoint.x < 0 || startPoint.x > 1)
            throw new IllegalArgumentException("startX value must be in the range [0, 1]");
        if (endPoint.x < 0 || endPoint.x > 1)
            throw new IllegalArgumentException("endX value must be in the range [0, 1]");

        start = startPoint;
        end = endPoint;
    }

    @Override
    public final float getInterpolation(float progress) {
        // Newton's method starts from t = progress and runs at most 13 steps, stopping early once
        // x(t) is within 0.001 of progress.
        float t = progress;
        // Newton's method: find the curve parameter whose x equals the progress
        for (int iteration = 1; iteration < 14; iteration++) {
            coefficientC.x = start.x * 3.0F;
            coefficientB.x = (end.x - start.x) * 3.0F - coefficientC.x;
            coefficientA.x = 1.0F - coefficientC.x - coefficientB.x;
            float fx = ((coefficientA.x * t + coefficientB.x) * t + coefficientC.x) * t - progress;
            if (Math.abs(fx) < 0.001) {
                break;
            }
            float derivative = (coefficientA.x * 3.0F * t + coefficientB.x * 2.0F) * t + coefficientC.x;
            t -= fx / derivative;
        }

        coefficientC.y = start.y * 3.0F;
        coefficientB.y = (end.y - start.y) * 3.0F - coefficientC.y;
        coefficientA.y = 1.0F - coefficientC.y - coefficientB.y;
        // Example for EASE_IN at progress 0.5: x(t) = -0.74t³ + 0.48t² + 1.26t reaches 0.5 near t
        // = 0.375, and y(t) = 3t² − 2t³ then gives about 0.32.
        return ((coefficientA.y * t + coefficientB.y) * t + coefficientC.y) * t;
    }

}
