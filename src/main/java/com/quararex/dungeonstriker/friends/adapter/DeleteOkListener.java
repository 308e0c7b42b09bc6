/*
 * Confirms deleting one friend row by clearing the adapter's selection and passing action code 9
 * with the row position to the adapter's listener. When no listener is set, it only hides the
 * panel itself.
 */
package com.quararex.dungeonstriker.friends.adapter;

import android.view.View;

class DeleteOkListener implements View.OnClickListener {
  final FriendListAdapter2 adapter;
  private final int position;
  private final View view;

  DeleteOkListener(FriendListAdapter2 adapter, int position, View view) {
    this.adapter = adapter;
    this.position = position;
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    adapter.selectedPosition = -1;
    if (adapter.listener != null) {
      adapter.listener.onItemAction(9, position);
    } else {
      view.setVisibility(View.GONE);
    }
  }
}
