package com.quararex.dungeonstriker.utils;

import android.view.View;

public class AnimationHelper {

	/** Told when an animation on view has ended and the view is back at full size and opacity. */
	public interface AnimationCallback {
		void onAnimationDone(View view);
	}
}
