/*
 * Draws a gradient outline around a ConstraintLayout: a rectangle inset by half the stroke width,
 * with a circular notch cut out at each corner. The constructor sets up the shared stroke Paint
 * and reads the notch radius from a dimension resource. onDraw rebuilds the gradient and the path
 * from the current size on every draw.
 */
package com.almemex.prophetell.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.almemex.prophetell.R;

public class MyLayout extends ConstraintLayout {
    int startColor = Color.parseColor("#6ce3fb");
    int endColor = Color.parseColor("#8491fa");
    float strokeWidth = 8;
    Paint paint = new Paint();
    float radius;

    public MyLayout(Context context) {
        this(context, null);
    }

    public MyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        radius = context.getResources().getDimensionPixelSize(R.dimen.size_dp_10);
        // ViewGroups skip onDraw by default, so without this the outline would never be painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by half the 8px width keeps the whole line
        // inside the view bounds.
        float left = strokeWidth / 2;
        float top = strokeWidth / 2;
        float right = getWidth() - strokeWidth / 2;
        float bottom = getHeight() - strokeWidth / 2;
        // The gradient spans the current width horizontally, which is why it is recreated here
        // rather than in the constructor.
        LinearGradient shader = new LinearGradient(left, top, right, top, startColor, endColor, Shader.TileMode.MIRROR);
        paint.setShader(shader);


        Path path = new Path();
        path.addRect(left, top, right, bottom, Path.Direction.CW);

        Path pathLeftTop = new Path();
        pathLeftTop.addCircle(left, top, radius, Path.Direction.CW);

        Path pathRightTop = new Path();
        pathRightTop.addCircle(right, top, radius, Path.Direction.CW);

        Path pathRightBottom = new Path();
        pathRightBottom.addCircle(right, bottom, radius, Path.Direction.CW);

        Path pathLeftBottom = new Path();
        pathLeftBottom.addCircle(left, bottom, radius, Path.Direction.CW);

        // REVERSE_DIFFERENCE stores the argument minus this path, so the chain subtracts one
        // corner circle per step and pathLeftBottom ends up as the rectangle minus all four
        // circles, whose arcs the stroke then outlines.
        pathLeftTop.op(path, Path.Op.REVERSE_DIFFERENCE);
        pathRightTop.op(pathLeftTop, Path.Op.REVERSE_DIFFERENCE);
        pathRightBottom.op(pathRightTop, Path.Op.REVERSE_DIFFERENCE);
        pathLeftBottom.op(pathRightBottom, Path.Op.REVERSE_DIFFERENCE);
        canvas.drawPath(pathLeftBottom, paint);
        super.onDraw(canvas);

    }
}
