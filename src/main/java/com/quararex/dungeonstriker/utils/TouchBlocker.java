/*
 * Swallows every touch on the view it is attached to by reporting each event as handled.
 */
package com.quararex.dungeonstriker.utils;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 返回true，屏蔽任何的用户touch事件，包括触摸事件
        return true;
    }

}
