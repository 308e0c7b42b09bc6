/*
 * Runs on the Timer thread and posts one tick message to the counter's handler, which then updates
 * the view on its own thread.
 */
package com.quararex.dungeonstriker.widgets;

import java.util.TimerTask;

class CounterTask extends TimerTask {

	final ScoreCounter counter;

	CounterTask(ScoreCounter counter) {
		this.counter = counter;
	}

	@Override
	public void run() {
		counter.handler.sendEmptyMessage(CounterHandler.message);
	}

}
