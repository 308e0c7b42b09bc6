/*
 * Handles a detected shake for the active-code fragment: it vibrates, starts the shake animation,
 * then unregisters the shake sensor.
 */
package com.quararex.dungeonstriker.game;

class ActiveCodeShakeListener implements ShakeDetector.ShakeListener{
	final ActiveCodeFragment fragment;
	ActiveCodeShakeListener(ActiveCodeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onShake() {
		// The pattern alternates off and on times in milliseconds, and -1 plays it once without
		// repeating.
		fragment.vibrator.vibrate(new long[] { 300, 200, 300, 200 }, -1);
		fragment.startShakeAnimation();
		if (null != fragment.shakeManager) {
			fragment.shakeManager.unregisterSensor();
		}						
	}	
}
