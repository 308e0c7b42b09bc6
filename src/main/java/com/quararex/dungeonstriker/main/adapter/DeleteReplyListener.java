/*
 * Completes CommentAdapter.deleteReply. It dismisses the loading dialog and parses the response
 * into a ReturnModel. On success it removes the comment at the captured position, refreshes the
 * adapter and sends message 64 to its handler; on failure it toasts the server message.
 */
package com.quararex.dungeonstriker.main.adapter;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class DeleteReplyListener implements Response.Listener<JSONObject> {
    final CommentAdapter adapter;
    /**
     * The list index captured when the menu opened. Removal uses this index unchanged, so it
     * refers to the list as it was at that moment.
     */
    private final int position;
    
    DeleteReplyListener(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleDeleteResult(response);
    }

    public void handleDeleteResult(JSONObject response) {
        adapter.loadingDialog.dismiss();
        ReturnModel model = ReturnModel.parseFromJson(response);
        ToastUtils.log("", model.Message + model.IsSuccess);
        if (model.IsSuccess) {
            adapter.comments.remove(position);
            adapter.notifyDataSetChanged();
            ToastUtils.log(adapter.tag, "handler =" + String.valueOf(adapter.handler)
                    + "ArticleActivity.DELREPLY64");
            adapter.handler.sendEmptyMessage(64);
        } else {
            ToastUtils.showToast(adapter.activity, model.Message);
        }
    }
}
