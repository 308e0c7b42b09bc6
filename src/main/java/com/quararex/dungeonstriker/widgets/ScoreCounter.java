/*
 * Animates a TextView from a start value up to a target. A Timer fires every 10 ms and posts a
 * tick to CounterHandler, which adds 11 per tick and stops the counter once the target is passed.
 */
package com.quararex.dungeonstriker.widgets;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.widget.TextView;

import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.Timer;

public class ScoreCounter {
	public static final String TAG = ScoreCounter.class.getSimpleName();

	public Timer timer;

	/**
	 * Bound to the constructing thread's Looper, so a ScoreCounter must be built on a thread that
	 * has one.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new CounterHandler(this);

	TextView textView;
	float current, target;

	public ScoreCounter(TextView tv) {
		this.textView = tv;
	}

	public void stop() {
		ToastUtils.log(TAG, "timer stoped");
		if (timer != null) {
			timer.cancel();
			timer = null;
			handler.removeMessages(CounterHandler.message);
		}
	}

	public void start(float current, float target) {
		this.current = current;
		this.target = target;
		// Calling start while already running only replaces current and target; the existing timer
		// keeps ticking.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new CounterTask(this), 0, 10);
		}
	}

}
