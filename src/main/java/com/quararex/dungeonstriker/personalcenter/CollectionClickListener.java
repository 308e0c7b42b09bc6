/*
 * On click, opens PersonalCollectionActivity from the personal status screen, building and
 * starting the intent through BuilderIntent with no extras.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.view.View;

import com.quararex.dungeonstriker.utility.BuilderIntent;

class CollectionClickListener implements View.OnClickListener {
  final PersonalStatusActivity activity;

  CollectionClickListener(PersonalStatusActivity personalstatusactivity) {
    super();
    activity = personalstatusactivity;
  }

  @Override
  public void onClick(View v) {
    new BuilderIntent(activity.activity, PersonalCollectionActivity.class).start();
  }
}
