package com.quararex.dungeonstriker.game;

import android.view.animation.Animation;

/**
 * When the shake animation of the code screen has played, the code is drawn.
 */
class ShakeAnimationEndListener implements Animation.AnimationListener {
	final ShakeCodeActivity shakeCodeActivity;

	ShakeAnimationEndListener(ShakeCodeActivity shakeCodeActivity) {
		this.shakeCodeActivity = shakeCodeActivity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		shakeCodeActivity.requestDrawCode();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
