package com.quararex.common.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.quararex.common.HomeActivity;

/**
 * The colours a chart gives its bars or slices, in turn: the n-th entry gets colour n modulo the
 * number of colours. Built from colour resource ids, which are read through the Context once.
 */
public class ColorTemplate {
    /**
     * The "colorful" group. ChartTestActivity colours its pie chart without a hole with it.
     */
    public static final int[] palette = {
            HomeActivity.ColorIds.colorful_1, HomeActivity.ColorIds.colorful_2, HomeActivity.ColorIds.colorful_3,
            HomeActivity.ColorIds.colorful_4, HomeActivity.ColorIds.colorful_5};

    /**
     * The "fresh" group: the charts' own colours while no template is set.
     */
    public static final int[] fresh = {
            HomeActivity.ColorIds.fresh_1, HomeActivity.ColorIds.fresh_2, HomeActivity.ColorIds.fresh_3,
            HomeActivity.ColorIds.fresh_4, HomeActivity.ColorIds.fresh_5};

    private final int[] colors;

    public ColorTemplate(int[] colorIds, Context context) {
        Resources resources = context.getResources();
        colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = resources.getColor(colorIds[i]);
        }
    }

    /**
     * The colour for entry index; an empty template gives gray.
     */
    public int getColor(int index) {
        if (colors.length == 0) {
            return Color.GRAY;
        }
        return colors[index % colors.length];
    }
}
