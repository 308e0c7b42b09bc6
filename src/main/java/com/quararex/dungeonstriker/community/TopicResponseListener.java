/*
 * Takes a hot-topics reply for the status fragment. When the reply carries a ReturnObject,
 * replaces the fragment's topics and rebinds its header.
 */
package com.quararex.dungeonstriker.community;

import com.android.volley.Response;
import com.quararex.dungeonstriker.community.model.Topic;
import com.quararex.dungeonstriker.utils.ToastUtils;

class TopicResponseListener implements Response.Listener<Topic> {

    final StatusMainFragment fragment;

    TopicResponseListener(StatusMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Topic response) {
        handleTopicResponse(response);
    }
    
    public void handleTopicResponse(Topic entity) {
        // A null reply only shows the stored toast message; unlike the list listeners, this
        // touches no loading or paging state.
        if (entity == null) {
            ToastUtils.showToast(fragment.activity, fragment.userSession.getString("toast_message"));
        } else {
            if (entity.ReturnObject != null) {
                fragment.topics = entity.ReturnObject;
                fragment.bindTopicHeader();
            }
        }
    }

}
