package com.quararex.common.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quararex.common.chart.ChartUtils;
import com.quararex.common.chart.ColorTemplate;

/**
 * What the charts share: the values, the colours, the text paint and margin, and the description
 * in the bottom right corner.
 */
abstract class ChartView extends View {
    private String description;
    float[] data = new float[0];
    ColorTemplate colorTemplate;
    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float offset;

    ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ChartUtils.setResources(context.getResources());
        colorTemplate = new ColorTemplate(ColorTemplate.fresh, context);
        offset = ChartUtils.dpToPx(8f);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(ChartUtils.dpToPx(12f));
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setData(float[] data) {
        this.data = data == null ? new float[0] : data;
        invalidate();
    }

    /**
     * Draws the description, if set, right-aligned at the bottom; returns the bottom of the room
     * left above it.
     */
    float drawDescription(Canvas canvas) {
        float bottom = getHeight() - getPaddingBottom() - offset;
        if (description != null) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - offset, bottom, textPaint);
            bottom -= textPaint.getTextSize() + offset;
        }
        return bottom;
    }
}
