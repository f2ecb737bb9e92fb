/*
 * Draws a pill-shaped gradient outline around a RelativeLayout: a rounded rectangle inset by half
 * the stroke width, with a corner radius of half its bottom coordinate. The Paint is configured
 * once in the constructor, and onDraw rebuilds the horizontal gradient from the current width each
 * time.
 */
package com.almemex.prophetell.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class OvalLineLayout extends RelativeLayout {
    int startColor = Color.parseColor("#6ce3fb");
    int endColor = Color.parseColor("#8491fa");
    float strokeWidth = 8;
    Paint paint = new Paint();

    public OvalLineLayout(Context context) {
        this(context, null);
    }

    public OvalLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OvalLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // Needed so onDraw runs at all for this ViewGroup.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = strokeWidth / 2;
        float top = strokeWidth / 2;
        float right = getWidth() - strokeWidth / 2;
        float bottom = getHeight() - strokeWidth / 2;
        LinearGradient shader = new LinearGradient(left, top, right, top, startColor, endColor, Shader.TileMode.MIRROR);
        paint.setShader(shader);
        RectF rect = new RectF(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
        // Example: height 100 gives bottom 96 and radius 48, against an inset height of 92, so the
        // short sides curve as half-circles.
        canvas.drawRoundRect(rect, bottom / 2, bottom / 2, paint);
        super.onDraw(canvas);
    }
}
