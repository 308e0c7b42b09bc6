/*
 * Dismisses a row's delete panel by resetting the adapter's selectedPosition to -1, so later
 * getView calls keep it hidden, and hiding the panel immediately.
 */
package com.quararex.dungeonstriker.friends.adapter;

import android.view.View;

class DeleteCancelListener implements View.OnClickListener {
  final FriendListAdapter2 adapter;
  private final View view;

  DeleteCancelListener(FriendListAdapter2 adapter, View view) {
    this.adapter = adapter;
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    adapter.selectedPosition = -1;
    view.setVisibility(View.GONE);
  }
}
