package com.quararex.common.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.quararex.common.chart.ChartUtils;

/**
 * One horizontal bar per value, top to bottom, with the value after the bar. The largest value
 * spans the whole bar area; the others are in proportion to it. Negative values draw no bar.
 */
public class HorizontalBarChart extends ChartView {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Bar lengths in px worked out by the last onDraw, one per value.
     */
    float[] barLengths = new float[0];

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = textPaint.getTextSize();
        float left = getPaddingLeft() + offset;
        float top = getPaddingTop() + offset;
        float bottom = drawDescription(canvas);
        float max = 0f;
        for (float value : data) {
            max = Math.max(max, value);
        }
        int digits = ChartUtils.getDigitsForValue(max);
        String[] labels = new String[data.length];
        float labelSpace = 0f;
        for (int i = 0; i < data.length; i++) {
            labels[i] = ChartUtils.formatValue(data[i], digits, true);
            labelSpace = Math.max(labelSpace, textPaint.measureText(labels[i]) + offset);
        }
        float maxLength = Math.max(0f, getWidth() - getPaddingRight() - offset - labelSpace - left);
        float[] lengths = new float[data.length];
        if (data.length > 0 && bottom > top) {
            float rowHeight = (bottom - top) / data.length;
            textPaint.setTextAlign(Paint.Align.LEFT);
            for (int i = 0; i < data.length; i++) {
                lengths[i] = max > 0f ? maxLength * Math.max(0f, data[i]) / max : 0f;
                float barTop = top + rowHeight * i + rowHeight * 0.15f;
                float barBottom = top + rowHeight * (i + 1) - rowHeight * 0.15f;
                barPaint.setColor(colorTemplate.getColor(i));
                canvas.drawRect(left, barTop, left + lengths[i], barBottom, barPaint);
                canvas.drawText(labels[i], left + lengths[i] + offset / 2, (barTop + barBottom + textSize) / 2, textPaint);
            }
        }
        barLengths = lengths;
    }
}
