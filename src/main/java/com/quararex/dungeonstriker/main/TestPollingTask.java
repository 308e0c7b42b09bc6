/*
 * Background loop that checks once a second until stopRequested is set, and calls pollMessages
 * only when the activity is idle.
 */
package com.quararex.dungeonstriker.main;

class TestPollingTask implements Runnable {

    final TestActivity activity;

    TestPollingTask(TestActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        while (!activity.stopRequested) {
            if (activity.idle) {
                activity.pollMessages();
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

}
