/*
 * Shows four sample charts on one screen. It sets the chart test layout, looks up a horizontal bar
 * chart, a vertical bar chart and two pie charts by id, and gives each a description and an array
 * of float data. The lookups must come after setContentView, and each cast assumes the layout
 * declares that id on a view of that chart class.
 */
package com.quararex.common.chart.test;

import android.app.Activity;
import android.os.Bundle;

import com.quararex.common.HomeActivity;
import com.quararex.common.chart.ColorTemplate;
import com.quararex.common.chart.view.HorizontalBarChart;
import com.quararex.common.chart.view.PieChart;
import com.quararex.common.chart.view.VerticalBarChart;

public class ChartTestActivity
        extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(HomeActivity.LayoutIds.chart_test_layout);
        HorizontalBarChart horizonalBarchart= (HorizontalBarChart) findViewById(HomeActivity.ViewIds.horizonal_barchart);
        horizonalBarchart.setDescription("\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u0373\ufffd\ufffd\u037c");
        horizonalBarchart.setData(new float[]{30,34,100,45});

        VerticalBarChart verticalBarchart= (VerticalBarChart) findViewById(HomeActivity.ViewIds.vertical_barchart);
        verticalBarchart.setDescription("\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u0373\ufffd\ufffd\u037c");
        verticalBarchart.setData(new float[]{30, 30, 134, 34, 170, 45,34,70,45});

        PieChart piechart= (PieChart) findViewById(HomeActivity.ViewIds.piechart);
    	piechart.setDescription("\ufffd\ufffd \ufffd\ufffd\ufffd\u0777\u05b2\ufffd");
		// Only this pie chart turns off its hole and gets a ColorTemplate built from
		// ColorTemplate.palette with this activity as context; the ring chart keeps PieChart's own
		// settings.
		piechart.setHoleEnabled(false);
		piechart.setColorTemplate(new ColorTemplate(ColorTemplate.palette,this));
    	piechart.setData(new float[]{30, 30, 89});

        PieChart ringPiechart= (PieChart) findViewById(HomeActivity.ViewIds.ring_piechart);
        ringPiechart.setDescription("\ufffd\ufffd \ufffd\ufffd\ufffd\u0777\u05b2\ufffd2");
        ringPiechart.setData(new float[]{134, 80, 89});
        ringPiechart.setData(new float[]{134, 80, 89});
    }
}
