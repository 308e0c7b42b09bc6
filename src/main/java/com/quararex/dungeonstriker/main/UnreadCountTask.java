package com.quararex.dungeonstriker.main;

import java.util.TimerTask;

/**
 * Calls loadUnreadCounts on the Timer's own thread, not the UI thread.
 */
class UnreadCountTask extends TimerTask
{
  final MainTabActivity activity;

  UnreadCountTask(MainTabActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.loadUnreadCounts();
  }
}
