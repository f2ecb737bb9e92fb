package com.almemex.prophetell.views.mine;

import android.animation.TypeEvaluator;

/**
 * Only endValue's operation and control points are read; startValue supplies just its position.
 */
public class PathEvaluator implements TypeEvaluator<PathPoint> {

    // "fraction" is the elapsed part of the animation (between 0 and 1);
    // the operation of the end point decides how the path is interpolated.
    @Override
    public PathPoint evaluate(float fraction, PathPoint startValue, PathPoint endValue) {

        // For operations 1–3, fraction 0 yields startValue's position and fraction 1 yields
        // endValue's.
        if (endValue.mOperation == 3) {
            // Standard Bezier curve calculation
            float oneMinusT = 1 - fraction;
            float x = oneMinusT * oneMinusT * oneMinusT * startValue.mX +
                    3 * oneMinusT * oneMinusT * fraction * endValue.mContorl0X +
                    3 * oneMinusT * fraction * fraction * endValue.mContorl1X +
                    fraction * fraction * fraction * endValue.mX;
            float y = oneMinusT * oneMinusT * oneMinusT * startValue.mY +
                    3 * oneMinusT * oneMinusT * fraction * endValue.mContorl0Y +
                    3 * oneMinusT * fraction * fraction * endValue.mContorl1Y +
                    fraction * fraction * fraction * endValue.mY;
            return PathPoint.moveTo(x, y);
        } else if (endValue.mOperation == 2) {
            // Standard Bezier calculation with only one control point
            float oneMinusT = 1 - fraction;
            float x = oneMinusT * oneMinusT * startValue.mX +
                    2 * oneMinusT * fraction * endValue.mContorl0X +
                    fraction * fraction * endValue.mX;
            float y = oneMinusT * oneMinusT * startValue.mY +
                    2 * oneMinusT * fraction * endValue.mContorl0Y +
                    fraction * fraction * endValue.mY;
            return PathPoint.moveTo(x, y);
        } else if (endValue.mOperation == PathPoint.LINE) {
            // Simple linear interpolation
            float x = startValue.mX + (fraction * (endValue.mX - startValue.mX));
            // e.g. fraction 0.5 from (0, 0) to (0, -300) gives (0, -150).
            float y = startValue.mY + (fraction * (endValue.mY - startValue.mY));
            return PathPoint.moveTo(x, y);
        } else {
            // Any other operation jumps straight to the end point
            return PathPoint.moveTo(endValue.mX, endValue.mY);
        }

    }
}
