package com.quararex.common.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.quararex.common.chart.ChartUtils;
import com.quararex.common.chart.ColorTemplate;

/**
 * One slice per value, clockwise from the top, each in proportion to the sum of the values, with
 * its share in percent on it. With the hole on (the default) the slices form a ring around an
 * empty centre. Negative values get no slice.
 */
public class PieChart extends ChartView {
    private boolean holeEnabled = true;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    /**
     * Worked out by the last onDraw: sweep angle in degrees and colour of each slice, and the
     * radius of the hole (0 without one).
     */
    float[] sliceAngles = new float[0];
    int[] sliceColors = new int[0];
    float holeRadius;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleEnabled(boolean holeEnabled) {
        this.holeEnabled = holeEnabled;
        invalidate();
    }

    public void setColorTemplate(ColorTemplate colorTemplate) {
        this.colorTemplate = colorTemplate;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = textPaint.getTextSize();
        float bottom = drawDescription(canvas);
        float left = getPaddingLeft() + offset;
        float top = getPaddingTop() + offset;
        float right = getWidth() - getPaddingRight() - offset;
        float radius = Math.max(0f, Math.min(right - left, bottom - top) / 2);
        float centerX = (left + right) / 2;
        float centerY = (top + bottom) / 2;
        holeRadius = holeEnabled ? radius / 2 : 0f;

        float sum = 0f;
        for (float value : data) {
            sum += Math.max(0f, value);
        }
        float[] angles = new float[data.length];
        int[] colors = new int[data.length];
        float ringWidth = radius - holeRadius;
        if (holeEnabled) {
            // A thick stroke along the middle of the ring leaves the centre empty.
            float middle = holeRadius + ringWidth / 2;
            oval.set(centerX - middle, centerY - middle, centerX + middle, centerY + middle);
            slicePaint.setStyle(Paint.Style.STROKE);
            slicePaint.setStrokeWidth(ringWidth);
        } else {
            oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            slicePaint.setStyle(Paint.Style.FILL);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        float start = -90f;
        for (int i = 0; i < data.length; i++) {
            angles[i] = sum > 0f ? 360f * Math.max(0f, data[i]) / sum : 0f;
            colors[i] = colorTemplate.getColor(i);
            if (angles[i] <= 0f || radius <= 0f) {
                continue;
            }
            slicePaint.setColor(colors[i]);
            canvas.drawArc(oval, start, angles[i], !holeEnabled, slicePaint);
            double middleAngle = Math.toRadians(start + angles[i] / 2);
            float labelRadius = holeEnabled ? holeRadius + ringWidth / 2 : radius * 0.6f;
            String label = ChartUtils.formatValue(100f * angles[i] / 360f, 1, false) + " %";
            canvas.drawText(label, centerX + labelRadius * (float) Math.cos(middleAngle),
                    centerY + labelRadius * (float) Math.sin(middleAngle) + textSize / 2, textPaint);
            start += angles[i];
        }
        sliceAngles = angles;
        sliceColors = colors;
    }
}
