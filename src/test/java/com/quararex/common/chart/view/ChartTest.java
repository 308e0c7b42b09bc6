package com.quararex.common.chart.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.quararex.common.HomeActivity;
import com.quararex.common.chart.ChartUtils;
import com.quararex.common.chart.test.ChartTestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartTest {
    private ChartTestActivity activity;

    @Before
    public void openScreen() {
        activity = Robolectric.buildActivity(ChartTestActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T drawn(int id) {
        T view = activity.findViewById(id);
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return view;
    }

    @Test
    public void barsAreInProportionToTheLargestValue() {
        HorizontalBarChart horizontal = drawn(HomeActivity.ViewIds.horizonal_barchart);
        float longest = horizontal.barLengths[2];
        assertTrue(longest > 0 && longest < horizontal.getWidth());
        assertArrayEquals(new float[]{0.30f, 0.34f, 1f, 0.45f},
                new float[]{horizontal.barLengths[0] / longest, horizontal.barLengths[1] / longest, 1f,
                        horizontal.barLengths[3] / longest}, 1e-4f);

        VerticalBarChart vertical = drawn(HomeActivity.ViewIds.vertical_barchart);
        float tallest = vertical.barHeights[4];
        assertTrue(tallest > 0 && tallest < vertical.getHeight());
        float[] data = {30, 30, 134, 34, 170, 45, 34, 70, 45};
        for (int i = 0; i < data.length; i++) {
            assertEquals(data[i] / 170f, vertical.barHeights[i] / tallest, 1e-4f);
        }
    }

    @Test
    public void slicesShareTheCircleByTheSumAndOnlyTheRingHasAHole() {
        PieChart pie = drawn(HomeActivity.ViewIds.piechart);
        assertArrayEquals(new float[]{360f * 30 / 149, 360f * 30 / 149, 360f * 89 / 149}, pie.sliceAngles, 1e-3f);
        assertEquals(0f, pie.holeRadius, 0f);
        // The pie takes its colours from ColorTemplate.palette (the colorful group).
        assertEquals(activity.getResources().getColor(HomeActivity.ColorIds.colorful_2), pie.sliceColors[1]);

        PieChart ring = drawn(HomeActivity.ViewIds.ring_piechart);
        assertArrayEquals(new float[]{360f * 134 / 303, 360f * 80 / 303, 360f * 89 / 303}, ring.sliceAngles, 1e-3f);
        assertTrue(ring.holeRadius > 0);
        assertEquals(activity.getResources().getColor(HomeActivity.ColorIds.fresh_1), ring.sliceColors[0]);
    }

    @Test
    public void labelsOfFractionsThatRoundUpGetNoExtraZero() {
        assertEquals("0,5", ChartUtils.formatValue(0.5f, 1, false));
        assertEquals("1,0", ChartUtils.formatValue(0.99f, 1, false));
        assertEquals("1", ChartUtils.formatValue(0.7f, 0, false));
    }
}
