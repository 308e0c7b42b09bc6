package com.quararex.dungeonstriker.main;

import android.view.View;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class MissionRulesClickListener
  implements View.OnClickListener
{
  final MainTabActivity activity;

  MissionRulesClickListener(MainTabActivity activity)
  {
    this.activity = activity;
  }

  @Override
	public void onClick(View v)
  {
    // Builds a BuilderIntent for BaseWebViewActivity with the portal's rules page as web_url and the
    // mission_role string as web_name.
    new BuilderIntent(this.activity.activity, BaseWebViewActivity.class)
      .putExtra( "web_url", BaseWebViewActivity.portalHost + "/Mission/Rules.aspx")
      .putExtra( "web_name", this.activity.activity.getResources().getString(R.string.mission_role))
      .start();
  }
}
