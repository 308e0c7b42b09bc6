package com.quararex.dungeonstriker.main;

import android.view.View;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class am
  implements View.OnClickListener
{
  final MainTabActivity a;

  am(MainTabActivity activity)
  {
    this.a = activity;
  }

  @Override
	public void onClick(View v)
  {
    // Builds a BuilderIntent for BaseWebViewActivity with the portal's rules page as web_url and the
    // mission_role string as web_name.
    new BuilderIntent(this.a. activity, BaseWebViewActivity.class)
      .putExtra( "web_url", BaseWebViewActivity.portalHost + "/Mission/Rules.aspx")
      .putExtra( "web_name", this.a.activity.getResources().getString(R.string.mission_role))
      .start();
  }
}
