/*
 * Draws a horizontal rounded bar: a full-width track, with a gradient pill over it whose length
 * follows a 0–100 percentage. onMeasure stores the size, corner radius and span that onDraw relies
 * on, so nothing sensible is drawn before a measure pass. The setters change colours or the
 * percentage and request a redraw.
 */
package com.almemex.prophetell.views.predict;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 竞猜比例ProcessView
 */

public class ItemProcessView extends View {
    /**
     * Percentage, 50 by default. Zero or less draws only the track.
     */
    int process = 50;
    int height;
    int width;
    int backgroundColor = Color.parseColor("#f2f2f2");
    int gradientStartColor = Color.parseColor("#54fcfc");
    int gradientEndColor = Color.parseColor("#8084fc");
    int radius;
    /**
     * Width minus one full height, the length the percentage scales.
     */
    int progressSpan;
    Paint progressPaint;
    Paint backgroundPaint;

    public ItemProcessView(Context context) {
        this(context,null);
    }

    public ItemProcessView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ItemProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
    }

    public void setGradientColors(int startColor,int endColor){
        gradientStartColor = startColor;
        gradientEndColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF background = new RectF();
        background.left = 0;
        background.top = 0;
        background.right = width;
        background.bottom = height;

        backgroundPaint.setColor(backgroundColor);
        canvas.drawRoundRect(background,radius,radius,backgroundPaint);
        if(process > 0){
            // Integer maths gives a worked example. Width 200 and height 20 give radius 10 and
            // span 180. At 50%, 180*50/100=90, so end is 100 and right is 110. At 100%, right is
            // 200, the full width. Values above 100 run past the track.
            float end = progressSpan * process / 100 + radius;
            RectF progressBg = new RectF();
            progressBg.left = 0;
            progressBg.top = 0;
            progressBg.right = end + radius;
            progressBg.bottom = height;
            // The gradient runs from the pill's top-left to its bottom-right corner, so the
            // colours stretch with the pill's length.
            LinearGradient linearGradient = new LinearGradient(progressBg.left,progressBg.top,progressBg.right,
                    progressBg.bottom,gradientStartColor,gradientEndColor, Shader.TileMode.CLAMP);
            progressPaint.setShader(linearGradient);
            canvas.drawRoundRect(progressBg,radius,radius,progressPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec sizes are taken whatever the mode, so wrap_content fills the space offered.
        height =  MeasureSpec.getSize(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        radius = height / 2;
        progressSpan = width - height;
        setMeasuredDimension(width,height);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    public void setProcess(int process) {
        this.process = process;
        invalidate();
    }
}
