package com.quararex.dungeonstriker.main;

import java.util.TimerTask;

/**
 * Timer task that sets the static exitPending flag back to false when it fires.
 */
class ad extends TimerTask
{
  final MainTabActivity a;

  ad(MainTabActivity activity)
  {
    this.a = activity;
  }

  @Override
  public void run()
  {
    MainTabActivity.exitPending = false;
  }
}
