/*
 * Accelerometer listener that reports a shake when the change between two samples, taken at least
 * 70 ms apart, is fast enough. Each accepted sample's axes are kept for the next comparison, and
 * the listener set with setShakeListener is called for each qualifying sample.
 */
package com.quararex.dungeonstriker.game;

import android.content.Context;

public class ShakeDetector
		implements
			android.hardware.SensorEventListener
{
	public interface ShakeListener
	{

		void onShake();

	}

	/**
	 * The limit is compared with 10000 times the movement magnitude per millisecond.
	 */
	private static final int SHAKE_THRESHOLD = 5000;
	private static final int MIN_INTERVAL_MS = 70;
	private android.hardware.Sensor accelerometer;
	private float lastX;
	private float lastY;
	private float lastZ;
	private long lastShakeTime;
	private android.hardware.SensorManager sensorManager;
	private Context context;
	private ShakeListener shakeListener;

	public ShakeDetector(Context context)
	{
		this.context = context;
		// Events can arrive right after construction; a shake before setShakeListener is called
		// goes unreported.
		registerSensor();
	}

	public void registerSensor()
	{
		this.sensorManager = (android.hardware.SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		if (this.sensorManager != null)
			this.accelerometer = this.sensorManager
					.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER);
		if (null != this.accelerometer)
			this.sensorManager.registerListener(this, this.accelerometer,
					android.hardware.SensorManager.SENSOR_DELAY_GAME);
	}

	public void unregisterSensor()
	{
		this.sensorManager.unregisterListener(this);
	}

	public void onSensorChanged(android.hardware.SensorEvent event)
	{
		long now = System.currentTimeMillis();
		long elapsed = now - this.lastShakeTime;
		// Samples less than 70 ms after the last accepted one are dropped without updating the
		// stored axes or time. The first sample is compared with zero axes and a zero time, so its
		// elapsed time is huge and no shake is reported.
		if (elapsed >= ((long) MIN_INTERVAL_MS))
		{
			this.lastShakeTime = now;
			float vX = event.values[0];
			float vY = event.values[1];
			float vZ = event.values[2];
			float vMoveX = vX - this.lastX;
			float vMoveY = vY - this.lastY;
			float vMoveZ = vZ - this.lastZ;
			this.lastX = vX;
			this.lastY = vY;
			this.lastZ = vZ;
			// Scaled movement speed since the last sample
			if ((10000 * (Math.sqrt(((vMoveX * vMoveX) + (vMoveY * vMoveY))
					+ (vMoveZ * vMoveZ)) / ((double) elapsed))) >= SHAKE_THRESHOLD)
			{
				// For example, a move of 3, 4 and 0 over 100 ms gives 10000 * 5 / 100 = 500, below
				// 5000; at the 70 ms minimum, a magnitude of 35 is needed to reach the limit.
				if (this.shakeListener != null)
					this.shakeListener.onShake();
			}
		}
	}

	public void setShakeListener(ShakeListener vShakeListener)
	{
		this.shakeListener = vShakeListener;
	}

	public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy)
	{
	}

}
