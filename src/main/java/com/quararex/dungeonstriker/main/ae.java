package com.quararex.dungeonstriker.main;

import java.util.TimerTask;

/**
 * Calls loadUnreadCounts on the Timer's own thread, not the UI thread.
 */
class ae extends TimerTask
{
  final MainTabActivity a;

  ae(MainTabActivity activity)
  {
    this.a = activity;
  }

  @Override
  public void run()
  {
    this.a.loadUnreadCounts();
  }
}
