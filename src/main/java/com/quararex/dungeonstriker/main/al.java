package com.quararex.dungeonstriker.main;

import android.view.View;

import com.quararex.dungeonstriker.game.NewsSearchActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;

/**
 * Click handler that builds a BuilderIntent for NewsSearchActivity, the same as ab.
 */
class al
  implements View.OnClickListener
{
  final MainTabActivity a;

   al(MainTabActivity activity)
  {
    this.a = activity;
  }

  @Override
	public void onClick(View v)
  {
    BuilderIntent builder = new BuilderIntent(this.a.activity, NewsSearchActivity.class);
    builder.start();
  }
}
