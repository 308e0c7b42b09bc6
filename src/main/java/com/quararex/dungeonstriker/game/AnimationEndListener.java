package com.quararex.dungeonstriker.game;

import android.view.animation.Animation;

/**
 * When the shake animation of the activation-code fragment has played, the code is drawn.
 */
class AnimationEndListener implements Animation.AnimationListener {
	final ActiveCodeFragment fragment;

	AnimationEndListener(ActiveCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.drawCode();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
