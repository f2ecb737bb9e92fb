/*
 * Draws a row of prize tiers on a light ticket-shaped card. Each cell shows the tier total, prize
 * times maxPersonNum, above a dashed line and maxPersonNum below it, and any cell whose range
 * holds personNum gets a gradient box and white text. setData stores the values and invalidates,
 * and onMeasure records the size the parent offers. onDraw paints the background, then the tiers,
 * then the dashed line, so the line runs across any highlight.
 */
package com.almemex.prophetell.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.almemex.prophetell.R;
import com.almemex.prophetell.model.EventPrize;

import java.math.BigDecimal;
import java.util.List;

public class PlatformRewardView extends View {
    List<EventPrize> prizes;
    int personNum;
    int viewWidth, viewHeight;
    /**
     * Horizontal margin in px, also used as the width and corner radius of the notches cut into
     * the card's sides.
     */
    int padding = 20;
    float textSize;
    int startColor = Color.parseColor("#60F7FB");
    int endColor = Color.parseColor("#7F8AF7");

    public PlatformRewardView(Context context) {
        this(context, null);
    }

    public PlatformRewardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlatformRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.size_text_13);

    }

    /**
     * Text that measures wider than allowWidth is cut to the characters that fit, with the last
     * three replaced by "..."; null, empty or fitting text comes back unchanged.
     */
    private String ellipsize(Paint paint, float allowWidth, String originText) {
        String ellipsizeText;
        if (originText != null && originText.length() > 0 && paint.measureText(originText) > allowWidth) {
            int index = paint.breakText(originText, 0, originText.length(), true, allowWidth, null);
            ellipsizeText = originText.substring(0, index - 3) + "...";
        } else {
            ellipsizeText = originText;
        }
        return ellipsizeText;
    }

    private void drawBackground(Canvas canvas) {
        Paint mainPaint = new Paint();
        mainPaint.setColor(Color.parseColor("#f2f6ff"));
        Path path = new Path();

        // The card is inset by half the padding on each side, so the notch rectangles below stick
        // out past its edges.
        RectF rect = new RectF(padding / 2, 0, viewWidth - padding / 2, viewHeight);
        path.addRoundRect(rect, 10, 10, Path.Direction.CW);

        Path leftPath = new Path();
        // The notches cover the middle half of the height; for example, height 80 gives a notch
        // from y 20 to 60.
        RectF leftRect = new RectF(0, viewHeight / 4, padding, viewHeight * 3 / 4);
        leftPath.addRoundRect(leftRect, padding, padding, Path.Direction.CW);

        Path rightPath = new Path();
        RectF rightRect = new RectF(viewWidth - padding, viewHeight / 4, viewWidth, viewHeight * 3 / 4);
        rightPath.addRoundRect(rightRect, padding, padding, Path.Direction.CW);
        // The chained REVERSE_DIFFERENCE leaves the card minus both notches in rightPath.
        leftPath.op(path, Path.Op.REVERSE_DIFFERENCE);
        rightPath.op(leftPath, Path.Op.REVERSE_DIFFERENCE);
        canvas.drawPath(rightPath, mainPaint);
    }

    private void drawPrizes(Canvas canvas) {
        // With no tiers, only the background and the dashed line appear.
        if (prizes == null || prizes.size() == 0) return;
        Paint textPainter = new Paint();
        textPainter.setTextAlign(Paint.Align.CENTER);
        textPainter.setAntiAlias(true);
        textPainter.setTextSize(textSize);
        // Cells share the width between the paddings evenly; example: width 400 with 4 tiers gives
        // 90px cells, and gap 15 shrinks each box by 7px per side because of integer division.
        int width = (viewWidth - (2 * padding)) / prizes.size();
        int left = padding;
        int gap = width / 6;
        for (int i = 0; i < prizes.size(); i++) {
            EventPrize prize = prizes.get(i);
            int right = left + width;
            // Both bounds are inclusive, so a count on a shared boundary highlights every tier
            // that contains it.
            if (personNum >= prize.getMinPersonNum() && personNum <= prize.getMaxPersonNum()) {
                textPainter.setColor(Color.WHITE);
                RectF rect = new RectF(left + gap / 2, 0, right - gap / 2, viewHeight);
                Paint paint = new Paint();
                // The radial gradient is centred at the box's top-left corner with a radius of the
                // full view height.
                paint.setShader(new RadialGradient(left + gap / 2, 0, viewHeight, startColor, endColor, Shader.TileMode.CLAMP));
                paint.setAntiAlias(true);
                canvas.drawRoundRect(rect, 5, 5, paint);
            } else {
                textPainter.setColor(Color.BLACK);
            }
            RectF firstRect = new RectF(left + gap / 2, 0, right - gap / 2, viewHeight / 2);
            Paint.FontMetrics fontMetrics = textPainter.getFontMetrics();
            // FontMetrics top is negative and bottom is positive, so subtracting their average
            // from the box centre puts the middle of the glyphs at centerY.
            int baseline = (int) (firstRect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);// 基线中间点的y轴计算公式

            // The tier total is worked out in decimal, so amounts like 0.1 print as they were sent.
            canvas.drawText(ellipsize(textPainter, firstRect.width(), BigDecimal.valueOf(prize.getPrize())
                    .multiply(BigDecimal.valueOf(prize.getMaxPersonNum())).stripTrailingZeros().toPlainString()), firstRect.centerX(), baseline, textPainter);

            // The lower half of the cell holds the tier's maximum person count, centred the same
            // way.
            RectF secondRect = new RectF(left + gap / 2, viewHeight / 2, right - gap / 2, viewHeight);
            baseline = (int) (secondRect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);
            canvas.drawText(ellipsize(textPainter, secondRect.width(), Integer.toString(prize.getMaxPersonNum())), secondRect.centerX(), baseline, textPainter);
            left += width;
        }

    }

    private void drawDashedLine(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        // 15px dashes separated by 8px gaps.
        PathEffect effects = new DashPathEffect(new float[]{15, 8}, 0);
        paint.setPathEffect(effects);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The line runs along the vertical middle, between the total row and the count row.
        canvas.drawLine(padding, viewHeight / 2, viewWidth - padding, viewHeight / 2, paint);
    }

    /**
     * personNum chooses the highlighted tier; the list is kept by reference, so later changes to
     * it show on the next draw.
     */
    public void setData(List<EventPrize> prizes, int personNum) {
        this.prizes = prizes;
        this.personNum = personNum;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {


        drawBackground(canvas);
        drawPrizes(canvas);
        drawDashedLine(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken as they are, whatever the mode, so wrap_content fills all the
        // space offered.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
