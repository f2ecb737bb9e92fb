/*
 * Plain mutable point whose fields are public so an evaluator can read them directly. The private
 * constructor limits creation to moveTo and lineTo, which set mOperation to MOVE or LINE and leave
 * both control points at zero.
 */
package com.almemex.prophetell.views.mine;

/**
 * One point of an AnimatorPath. mOperation tells PathEvaluator how to reach it: 1 a line, 2 a
 * curve with one control point, 3 a curve with two; any other value jumps to it.
 */
public class PathPoint {

    public static final int MOVE = 0;
    public static final int LINE = 1;

    public float mX, mY;
    public float mContorl0X, mContorl0Y;
    public float mContorl1X, mContorl1Y;
    public int mOperation;

    private PathPoint(int operation, float x, float y) {
        mOperation = operation;
        mX = x;
        mY = y;
    }

    public static PathPoint moveTo(float x, float y) {
        return new PathPoint(MOVE, x, y);
    }

    public static PathPoint lineTo(float x, float y) {
        return new PathPoint(LINE, x, y);
    }
}
