/*
 * Scales the canvas that SlidingMenu passes in, about its centre, from three quarters size up to
 * full size as the menu opens.
 */
package com.quararex.dungeonstriker.main;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class MenuScaleTransformer
  implements SlidingMenu.CanvasTransformer
{
  final MainTabActivity activity;

   MenuScaleTransformer(MainTabActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void transformCanvas(Canvas canvas, float percentOpen)
  {
    // The scale is linear, from 0.75 at percentOpen 0 to 1.0 at percentOpen 1; at 0.5 it is 0.75 +
    // 0.125 = 0.875.
    float scale = (float)(0.75D + percentOpen * 0.25D);
    canvas.scale(scale, scale, canvas.getWidth() / 2, canvas.getHeight() / 2);
  }
}
