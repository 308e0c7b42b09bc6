package com.quararex.dungeonstriker.widgets;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides PraiseButton's "+1" text again once its animation has played.
 */
class PlusAnimationListener implements Animation.AnimationListener {

	final PraiseButton button;

	PlusAnimationListener(PraiseButton button) {
		this.button = button;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		button.plusView.setVisibility(View.INVISIBLE);
	}
}
