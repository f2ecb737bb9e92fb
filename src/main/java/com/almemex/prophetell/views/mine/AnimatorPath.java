/*
 * Collects path points in call order: moveTo and lineTo append. getPoints hands out the live list,
 * so later calls still change what an animator already holds.
 */
package com.almemex.prophetell.views.mine;

import java.util.ArrayList;
import java.util.List;

/**
 * The points of a path, in order, for an ObjectAnimator with PathEvaluator.
 */
public class AnimatorPath {

    private final List<PathPoint> points = new ArrayList<>();

    public void moveTo(float x, float y) {
        points.add(PathPoint.moveTo(x, y));
    }

    public void lineTo(float x, float y) {
        points.add(PathPoint.lineTo(x, y));
    }

    public List<PathPoint> getPoints() {
        return points;
    }
}
