package com.quararex.dungeonstriker.main;

import android.view.View;

import com.quararex.dungeonstriker.game.NewsSearchActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;

/**
 * Click handler that builds a BuilderIntent for NewsSearchActivity, the same as NewsSearchClickListener.
 */
class SearchNewsClickListener
  implements View.OnClickListener
{
  final MainTabActivity activity;

   SearchNewsClickListener(MainTabActivity activity)
  {
    this.activity = activity;
  }

  @Override
	public void onClick(View v)
  {
    BuilderIntent builder = new BuilderIntent(this.activity.activity, NewsSearchActivity.class);
    builder.start();
  }
}
