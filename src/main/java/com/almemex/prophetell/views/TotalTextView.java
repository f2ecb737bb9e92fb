/*
 * Shows a seven-character string as seven outlined gradient boxes with a white character in each.
 * setText brings any input to exactly seven characters and invalidates. onMeasure derives the
 * height from the width so each box keeps a 3:4 shape, and onDraw lays the boxes across the width
 * with the same arithmetic.
 */
package com.almemex.prophetell.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class TotalTextView extends View {
    String text = "0000000";
    int startColor = Color.parseColor("#6ce3fb");
    int endColor = Color.parseColor("#8491fa");
    int strokeWidth = 5;
    Paint strokePaint = new Paint();
    Paint textPaint;
    int viewWidth;
    int viewHeight;

    public TotalTextView(Context context) {
        this(context, null);
    }

    public TotalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TotalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        // The gradient is fixed to a 100px square and mirrored beyond it, so on wider views the
        // colours repeat instead of stretching.
        LinearGradient shader = new LinearGradient(0, 0, 100, 100, startColor, endColor, Shader.TileMode.MIRROR);
        strokePaint.setShader(shader);
        strokePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);

        textPaint.setTextAlign(Paint.Align.CENTER);

        textPaint.setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each box is six sevenths of a one-seventh slot, with integer division first; example:
        // width 700 gives a 100px slot, an 85px box and a height of about 113.
        float width = viewWidth / 7 * 6 / 7;
        float height = width * 4 / 3;
        textPaint.setTextSize(width);
        char[] chars = text.toCharArray();

        for (int i = 0; i < 7; i++) {
            // A W/98 offset puts half of the slot's leftover seventh on each side, centring the
            // box; at width 700, box i starts at 7 + 100i.
            float left = viewWidth / 98 + i * viewWidth / 7;
            RectF rect = new RectF(left + strokeWidth, 0 + strokeWidth, left + width - strokeWidth, height - strokeWidth);
            canvas.drawRoundRect(rect, 10, 10, strokePaint);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            int baseline = (int) (rect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);// 基线中间点的y轴计算公式
            // Reset on every pass, because the bar drawn below leaves the paint dark.
            textPaint.setColor(Color.WHITE);

            // Indexing up to 6 relies on text always holding seven characters, which the default
            // and setText ensure.
            canvas.drawText("" + chars[i], rect.centerX(), baseline, textPaint);

            textPaint.setColor(Color.parseColor("#1b336b"));
            // A dark bar, 1/30 of the box height, is painted after the character, so it cuts
            // across the glyph's middle.
            canvas.drawRect(rect.left + strokeWidth, rect.centerY(), rect.right - (strokeWidth), rect.centerY() + height / 30, textPaint);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = height;
        viewWidth = width;
        // The arithmetic matches onDraw so the measured height fits the boxes exactly; the
        // parent's height is recorded but not used for sizing.
        int single = width / 7 * 6 / 7;
        height = single * 4 / 3;
        setMeasuredDimension(width, height);
    }

    public void setText(String text) {
        // Null or empty input resets the display to seven zeros.
        if (TextUtils.isEmpty(text)) {
            this.text = "0000000";
            invalidate();
            return;
        } else if (text.length() < 7) {
            // pad with leading zeros to exactly seven digits
            int count = 7 - text.length();
            // Example: "42" gains five zeros and becomes "0000042".
            for (int i = 0; i < count; i++) {
                text = "0" + text;
            }
        } else if (text.length() > 7) {
            // Longer input keeps only its first seven characters, so "12345678" shows as
            // "1234567".
            text = text.substring(0, 7);
        }
        this.text = text;
        invalidate();
    }
}
