/*
 * Reacts to a shake with a vibration and the shake animation, then stops detection so further
 * shakes are not reported; ActiveCodeRetryResponseListener turns detection back on after an empty
 * or failed reply.
 */
package com.quararex.dungeonstriker.game;

class ShakeDetectedListener implements ShakeDetector.ShakeListener
{
    final ShakeCodeActivity shakeCodeActivity;

    ShakeDetectedListener(ShakeCodeActivity shakecodeactivity)
    {
        shakeCodeActivity = shakecodeactivity;
    }


    public void onShake()
    {
        long pattern[] = new long[4];
        pattern[0] = 300L;
        pattern[1] = 200L;
        pattern[2] = 300L;
        pattern[3] = 200L;
        // The pattern waits 300 ms, vibrates 200, pauses 300 and vibrates 200; -1 plays it once.
        shakeCodeActivity.vibrator.vibrate(pattern, -1);
        shakeCodeActivity.playShakeAnimation();
        if (shakeCodeActivity.shakeSensor != null)
        {
            shakeCodeActivity.shakeSensor.unregisterSensor();
        }
    }

}
