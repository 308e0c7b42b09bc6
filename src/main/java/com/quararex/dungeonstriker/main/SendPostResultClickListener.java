package com.quararex.dungeonstriker.main;

import android.content.Intent;
import android.view.View;

import com.quararex.dungeonstriker.community.SendActivity;

class SendPostResultClickListener
  implements View.OnClickListener
{
  final MainTabActivity activity;

   SendPostResultClickListener(MainTabActivity activity)
  {
    this.activity = activity;
  }

  @Override
	public void onClick(View v)
  {
    // Same as SendPostForResultClickListener: starts SendActivity for a result with request code 0.
    Intent intent = new Intent(this.activity.activity, SendActivity.class);
    this.activity.activity.startActivityForResult(intent, 0);
  }
}
