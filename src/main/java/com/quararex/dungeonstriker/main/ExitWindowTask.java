/*
 * A Timer task that clears MainTabActivity's static exitPending flag when it fires.
 */
package com.quararex.dungeonstriker.main;

import java.util.TimerTask;

class ExitWindowTask extends TimerTask
{
  final MainTabActivity activity;

  ExitWindowTask(MainTabActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    MainTabActivity.exitPending = false;
  }
}
