/*
 * Restores a view to full scale and opacity when an animation ends, then notifies the optional
 * callback. The reset runs first, so the callback always sees the view at scale 1 and alpha 1,
 * whatever the animation left behind.
 */
package com.quararex.dungeonstriker.utils;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

/**
 * 
 * 动画结束的callback处理
 */
class ScaleResetAnimatorListener extends AnimatorListenerAdapter {

    private final View view;
    private final AnimationHelper.AnimationCallback callback;

    ScaleResetAnimatorListener(View view, AnimationHelper.AnimationCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // 恢复缩放比例和透明度
        ViewHelper.setScaleX(view, 1.0f);
        ViewHelper.setScaleY(view, 1.0f);
        ViewHelper.setAlpha(view, 1.0f);

        if (callback != null) {
            callback.onAnimationDone(view);
        }
        super.onAnimationEnd(animation);
    }
}
