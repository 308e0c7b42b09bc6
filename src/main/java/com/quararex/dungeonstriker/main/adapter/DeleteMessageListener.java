/*
 * Handles the server response to a MessageBoxAdapter delete request. It dismisses the adapter's
 * loading dialog, parses the JSON into a ReturnModel and, on success, removes local entries with
 * the message id and calls markMessageRead for the module. When showToast is true it then calls
 * queryMessageLink to open the related content; when it is false it toasts the server message
 * instead. Finally it refreshes the list and sends message 32 to the adapter's handler if no
 * messages remain.
 */
package com.quararex.dungeonstriker.main.adapter;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class DeleteMessageListener implements Response.Listener<JSONObject> {
    private final int messageId;
    /**
     * Receives the adapter's open flag, which is true for a row tap and false for the delete
     * button.
     */
    private final boolean showToast;
    private final int contentId;
    private final int moduleId;
    private final int messageType;
    final MessageBoxAdapter adapter;
    
    DeleteMessageListener(MessageBoxAdapter adapter, boolean open, int msgId, int moduleId, int contentId,
            int messageType) {
        this.adapter = adapter;
        this.showToast = open;
        this.messageId = msgId;
        this.moduleId = moduleId;
        this.contentId = contentId;
        this.messageType = messageType;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleDeleteResponse(response);
    }

    public void handleDeleteResponse(JSONObject response) {
        adapter.loadingDialog.dismiss();
        ReturnModel r = ReturnModel.parseFromJson(response);
        if (!showToast) {
            ToastUtils.showToast(adapter.context, r.Message);
        }
        // Removal of local entries with this Id and the read marking below run only when
        // r.IsSuccess.
        if (r.IsSuccess) {
            for (int i = 0; i < adapter.messages.size(); i++) {
                if (adapter.messages.get(i).Id == messageId) {
                    adapter.messages.remove(adapter.messages.get(i));
                }
            }
            adapter.markMessageRead(adapter.context, String.valueOf(moduleId));
        }
        if(showToast) {
        	adapter.queryMessageLink(adapter.context, String.valueOf(moduleId), contentId, messageType);
        }
        adapter.notifyDataSetChanged();
        if (adapter.messages.size() == 0) {
            adapter.handler.sendEmptyMessage(32);
        }
    }
}
