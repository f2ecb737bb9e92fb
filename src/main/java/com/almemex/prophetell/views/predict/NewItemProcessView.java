/*
 * Draws a horizontal pill-shaped progress bar with a gradient fill and a percentage label.
 * onMeasure derives the corner radius, the fill range and the text size from the measured height,
 * and onDraw relies on those fields, so nothing sensible is drawn before measurement. The setters
 * store their value and call invalidate so the next onDraw picks it up.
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

public class NewItemProcessView extends View {

    /**
     * Percentage that maps linearly onto progressRange; 100 fills exactly to the view's width.
     */
    int process = 50;
    Paint progressPaint;
    Paint backgroundPaint;
    Paint textPaint;
    int radius;
    int height;
    int width;
    // width available to the bar between the two rounded ends
    int progressRange;
    int backgroundColor = Color.parseColor("#F2F6FF");

    int gradientStartColor = Color.parseColor("#54fcfc");
    int gradientEndColor =Color.parseColor("#8084fc");

    public NewItemProcessView(Context context) {
        this(context,null);
    }

    public NewItemProcessView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NewItemProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }


    /**
     * Vertically centres the glyphs: top is negative and bottom positive, so subtracting their
     * average from h/2 puts the text's middle on the view's middle.
     */
    private int textBaseline(int h){
       Paint.FontMetrics metrics = textPaint.getFontMetrics();
       return (int) (h / 2 - metrics.top / 2 - metrics.bottom / 2);
    }

    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
    }

    public void  setGradientColors(int startColor,int endColor){
        gradientStartColor = startColor;
        gradientEndColor = endColor;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int backgroundColor){
        this.backgroundColor = backgroundColor;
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
        canvas.drawRoundRect(background, radius, radius, backgroundPaint);

        RectF progressRect = new RectF();
        if (process > 0) {
            // Integer maths truncates before widening to float. Example: width 300, height 40
            // gives radius 20 and range 260; at 50 percent right is 20+130=150 and the rect ends
            // at 170, while at 100 it ends at 300.
            float right = radius + progressRange * process / 100;
            progressRect.left = 0;
            progressRect.top = 0;
            progressRect.right = right + radius;
            progressRect.bottom = height;
            // The gradient spans only the filled rect, so the end colour always sits at the bar's
            // tip.
            LinearGradient linearGradient = new LinearGradient( progressRect.left , progressRect.top, progressRect.right ,
                    progressRect.bottom, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
            progressPaint.setShader(linearGradient);
            canvas.drawRoundRect(progressRect, radius, radius,progressPaint );
        }

        String text = process + "%";
        int baseline = textBaseline(height);
        float x;
        // When process is 0 or less the rect stays all zeros, so this test fails and the label
        // goes at the left.
        if((progressRect.right - radius*2) > textPaint.measureText(text)+10){
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setColor(Color.WHITE);
            x = progressRect.right -radius - 10.0f;
        }else{
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setColor(Color.parseColor("#A4AEC4"));
            if(process > 0){
                textPaint.setColor(Color.WHITE);
            }
            x = radius;
        }
        canvas.drawText(text, x, baseline, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec mode is ignored, so the view always takes the full size offered.
        height = MeasureSpec.getSize(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        radius = height/2;
        // Both rounded ends use one radius each, leaving width minus height for the fill to grow
        // across.
        progressRange = width - height;

        textPaint.setTextSize(height);

        setMeasuredDimension(width, height);
    }

    public void setProcess(int process){
        this.process = process;
        invalidate();
    }
}
