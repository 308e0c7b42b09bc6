/*
 * Handles the first-page reply for the message box. The activity's message list is replaced with
 * the returned items. The code then either shows the empty view or builds a new adapter over that
 * list and attaches it. A null, failed or item-less reply leaves the list and views as they were.
 */
package com.quararex.dungeonstriker.main;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.main.adapter.MessageBoxAdapter;
import com.quararex.dungeonstriker.model.MessageBox;

class MessageBoxListListener implements Response.Listener {

        final MessageBoxActivity activity;

        MessageBoxListListener(MessageBoxActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onResponse(Object object) {
            handleListResult((MessageBox) object);
        }

        public void handleListResult(MessageBox messageBox) {
            // Paging is re-enabled, the dialog dismissed and the refresh ended before validation,
            // so a rejected reply still unblocks loading.
            activity.canLoadMore = true;
            activity.loadingDialog.dismiss();
            activity.listView.onRefreshComplete();
            if (messageBox == null || messageBox.ReturnObject == null || !messageBox.IsSuccess) { return; }
            // Replaces the list instead of adding to it, so a refresh starts again from this page.
            activity.messages = messageBox.ReturnObject;
            if (activity.messages == null || activity.messages.size() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.emptyView.setText(activity.getString(R.string.no_message_now));
            } else {
                activity.emptyView.setVisibility(View.GONE);
                // A new adapter is needed because the list reference has just changed, and the old
                // adapter would still point at the previous list.
                activity.adapter = new MessageBoxAdapter(activity.activity, activity.messages, activity.handler);
                activity.listView.setAdapter(activity.adapter);
                // The right button is shown only when the page has messages.
                activity.rightButton.setVisibility(View.VISIBLE);
            }
        }

}
