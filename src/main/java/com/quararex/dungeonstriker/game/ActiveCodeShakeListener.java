package com.quararex.dungeonstriker.game;

class ActiveCodeShakeListener implements ShakeDetector.ShakeListener{
	final ActiveCodeFragment f;
	ActiveCodeShakeListener(ActiveCodeFragment f) {
		this.f = f;
	}
	@Override
	public void onShake() {
		// Pattern waits 300 ms, buzzes 200 ms, twice. Repeat index -1 plays it once.
		f.vibrator.vibrate(new long[] { 300, 200, 300, 200 }, -1);
		f.startShakeAnimation();
		// Unregistering means one shake triggers only once.
		if (null != f.shakeManager) {
			f.shakeManager.unregisterSensor();
		}						
	}	
}
