/*
 * Handles the reply to a friend-add request sent from the fragment. It dismisses the loading
 * dialog, if there is one. On success it sets Status 1 on the row at the captured position and
 * redraws the list. The server message is toasted either way, and a null reply shows the stored
 * fallback message instead.
 */
package com.quararex.dungeonstriker.friends;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class FriendAddResponseListener implements Response.Listener<ReturnModel> {

    final DsFriendsFragment fragment;
    /**
     * Row index captured when the add was sent; it must still point at the same friend when the
     * reply arrives.
     */
    private final int position;

    FriendAddResponseListener(final DsFriendsFragment fragment, final int position)
    {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResponse(ReturnModel response) {
        handleAddResult(response);
    }

    public void handleAddResult(ReturnModel result) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }

        if (result == null) {
            ToastUtils.showToast(fragment.activity, fragment.friendService.getString("toast_message"));
        } else {
            if (result.IsSuccess) {
                fragment.friends.get(position).Status = 1;
                fragment.adapter.setFriends(fragment.friends);
                fragment.adapter.notifyDataSetChanged();
            }
            ToastUtils.showToast(fragment.activity, result.Message);
        }
}
}
