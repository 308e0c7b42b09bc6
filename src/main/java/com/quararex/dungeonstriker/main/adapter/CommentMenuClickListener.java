/*
 * Row click handler for the logged-in user's own comments. It passes the bound comment's Id and
 * its list position to CommentAdapter.showCommentMenu, which opens the delete popup.
 */
package com.quararex.dungeonstriker.main.adapter;

import android.view.View;

import com.quararex.dungeonstriker.model.Comments;

class CommentMenuClickListener implements View.OnClickListener {
    private final Comments.BaseComment comment;
    private final int position;
    final CommentAdapter adapter;
    
    CommentMenuClickListener(CommentAdapter adapter, Comments.BaseComment comment, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.showCommentMenu(v, comment.Id, position);
    }
}
