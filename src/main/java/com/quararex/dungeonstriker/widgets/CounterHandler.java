/*
 * Advances a ScoreCounter on the handler's thread: each tick adds 11 to the displayed value until
 * it passes the target.
 */
package com.quararex.dungeonstriker.widgets;

import android.os.Handler;
import android.os.Message;

class CounterHandler extends Handler {

	static final int message = 0x01;
	final ScoreCounter counter;

	CounterHandler(ScoreCounter counter) {
		this.counter = counter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case message:
			counter.current = counter.current + 11;
			counter.textView.setText(String.valueOf((int) counter.current));
			// Overshoot is replaced by the exact target. For example, with target 100 the text
			// shows 99, then 110 is computed, so 100 is shown and the counter stops.
			if (counter.current > counter.target) {
				counter.textView.setText(String.valueOf((int) counter.target));
				counter.stop();
			}
			break;
		}
	}
}
