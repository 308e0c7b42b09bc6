/*
 * Handles a next-page reply for the message box. It first hides the footer, ends the refresh,
 * re-enables paging and dismisses the dialog. It then adds any returned items to the shared list
 * and sets noMoreData, which decides whether later scrolling asks for more.
 */
package com.quararex.dungeonstriker.main;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.MessageBox;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.ArrayList;

class MessageBoxMoreListener implements Response.Listener {

        final MessageBoxActivity activity;

        MessageBoxMoreListener(MessageBoxActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onResponse(Object object) {
            handleMoreResult((MessageBox) object);
        }

        public void handleMoreResult(MessageBox messageBox) {
            activity.footLoading.setVisibility(View.GONE);
            activity.listView.onRefreshComplete();
            activity.canLoadMore = true;
            activity.loadingDialog.dismiss();
            // A null reply shows the stored toast text and ends paging.
            if (messageBox == null) {
                ToastUtils.showToast(activity.activity, activity.prefs
                        .getString("toast_message"));
                activity.noMoreData = true;
                return;
            }
            if (messageBox.ReturnObject != null) {
                ArrayList<MessageBox.BaseMessageBox> list = messageBox.ReturnObject;
                activity.messages.addAll(list);
                activity.adapter.notifyDataSetChanged();
                // An empty page marks the end of the data, and a non-empty page keeps paging open.
                if (list.size() == 0) {
                    activity.noMoreData = true;
                } else {
                    activity.noMoreData = false;
                }
            } else {
                // A reply with no item list also ends paging.
                activity.noMoreData = true;
            }
        }

}
