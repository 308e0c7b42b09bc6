/*
 * Opens the profile screen of a comment's author when its avatar is tapped. onClick logs an
 * analytics event through the adapter's activity, then starts PersonalStatusActivity with the
 * comment's UserId as the "user_id" extra.
 */
package com.quararex.dungeonstriker.main.adapter;

import android.view.View;

import com.quararex.dungeonstriker.model.Comments;
import com.quararex.dungeonstriker.personalcenter.PersonalStatusActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.umeng.analytics.MobclickAgent;

class AvatarClickListener implements View.OnClickListener {
    /**
     * Captured when the row is bound, so a tap opens the profile of the comment that the row
     * showed at that time.
     */
    private final Comments.BaseComment comment;
    final CommentAdapter adapter;
    
    AvatarClickListener(CommentAdapter adapter, Comments.BaseComment m) {
        this.adapter = adapter;
        this.comment = m;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(adapter.activity,"m3_comment_avatar");
        new BuilderIntent(adapter.activity,PersonalStatusActivity.class).putExtra("user_id",comment.UserId).start();
    }
}
