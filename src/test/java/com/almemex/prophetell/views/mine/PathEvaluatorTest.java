/*
 * Checks how PathEvaluator places a point at fraction t between a start and an end PathPoint. The
 * end's operation selects a straight line, a quadratic curve through mContorl0, a cubic curve
 * through both control points, or a jump.
 */
package com.almemex.prophetell.views.mine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PathEvaluatorTest {

    private final PathEvaluator evaluator = new PathEvaluator();
    private final PathPoint start = PathPoint.moveTo(0, 0);

    /**
     * The end point is (100, -200) with controls (100, 0) and (0, -200); the tests use operation 2
     * and 3.
     */
    private static PathPoint end(int operation) {
        PathPoint point = PathPoint.moveTo(100, -200);
        point.mOperation = operation;
        point.mContorl0X = 100;
        point.mContorl0Y = 0;
        point.mContorl1X = 0;
        point.mContorl1Y = -200;
        return point;
    }

    @Test
    public void lineMovesInProportion() {
        PathPoint half = evaluator.evaluate(0.5f, start, PathPoint.lineTo(0, -300));
        assertEquals(0, half.mX, 0.001);
        assertEquals(-150, half.mY, 0.001);
    }

    @Test
    public void curvesFollowTheirControlPoints() {
        // At t = 0.5 the quadratic weights are 0.25, 0.5, 0.25, so x = 0.5·100 + 0.25·100 = 75 and
        // y = 0.25·-200 = -50.
        PathPoint quad = evaluator.evaluate(0.5f, start, end(2));
        assertEquals(75, quad.mX, 0.001);
        assertEquals(-50, quad.mY, 0.001);
        // The cubic weights are 0.125, 0.375, 0.375, 0.125, so x = 37.5 + 12.5 = 50 and y = -75 -
        // 25 = -100.
        PathPoint cubic = evaluator.evaluate(0.5f, start, end(3));
        assertEquals(50, cubic.mX, 0.001);
        assertEquals(-100, cubic.mY, 0.001);
        PathPoint last = evaluator.evaluate(1f, start, end(3));
        assertEquals(100, last.mX, 0.001);
        assertEquals(-200, last.mY, 0.001);
    }

    @Test
    public void anyOtherOperationJumpsToTheEnd() {
        PathPoint jump = evaluator.evaluate(0.1f, start, PathPoint.moveTo(30, 40));
        assertEquals(30, jump.mX, 0.001);
        assertEquals(40, jump.mY, 0.001);
    }
}
