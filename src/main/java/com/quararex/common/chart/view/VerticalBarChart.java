package com.quararex.common.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.quararex.common.chart.ChartUtils;

/**
 * One vertical bar per value, left to right, with the value above the bar. The largest value
 * spans the whole bar area; the others are in proportion to it. Negative values draw no bar.
 */
public class VerticalBarChart extends ChartView {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Bar heights in px worked out by the last onDraw, one per value.
     */
    float[] barHeights = new float[0];

    public VerticalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = textPaint.getTextSize();
        float left = getPaddingLeft() + offset;
        float right = getWidth() - getPaddingRight() - offset;
        float bottom = drawDescription(canvas);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Room above the tallest bar for its value.
        float top = getPaddingTop() + offset + textSize + offset / 2;
        float max = 0f;
        for (float value : data) {
            max = Math.max(max, value);
        }
        int digits = ChartUtils.getDigitsForValue(max);
        float maxHeight = Math.max(0f, bottom - top);
        float[] heights = new float[data.length];
        if (data.length > 0 && right > left) {
            float columnWidth = (right - left) / data.length;
            for (int i = 0; i < data.length; i++) {
                heights[i] = max > 0f ? maxHeight * Math.max(0f, data[i]) / max : 0f;
                float barLeft = left + columnWidth * i + columnWidth * 0.15f;
                float barRight = left + columnWidth * (i + 1) - columnWidth * 0.15f;
                barPaint.setColor(colorTemplate.getColor(i));
                canvas.drawRect(barLeft, bottom - heights[i], barRight, bottom, barPaint);
                canvas.drawText(ChartUtils.formatValue(data[i], digits, true), (barLeft + barRight) / 2,
                        bottom - heights[i] - offset / 2, textPaint);
            }
        }
        barHeights = heights;
    }
}
