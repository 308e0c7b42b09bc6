package com.quararex.dungeonstriker.main;

import android.content.Intent;
import android.view.View;

import com.quararex.dungeonstriker.community.SendActivity;

class ao
  implements View.OnClickListener
{
  final MainTabActivity a;

   ao(MainTabActivity activity)
  {
    this.a = activity;
  }

  @Override
	public void onClick(View v)
  {
    // Same as ac: starts SendActivity for a result with request code 0.
    Intent intent = new Intent(this.a. activity, SendActivity.class);
    this.a.activity . startActivityForResult(intent, 0);
  }
}
