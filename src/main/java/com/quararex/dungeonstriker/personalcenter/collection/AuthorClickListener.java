/*
 * Click handler for the author area of a collection row: it opens PersonalInfoActivity through
 * BuilderIntent, passing the comment's UserId under the "userid" extra.
 */
package com.quararex.dungeonstriker.personalcenter.collection;

import android.view.View;

import com.quararex.dungeonstriker.personalcenter.PersonalInfoActivity;
import com.quararex.dungeonstriker.personalcenter.model.BaseComment;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class AuthorClickListener implements View.OnClickListener {
    final CollectionListAdapter adapter;
    private final BaseComment comment;

    AuthorClickListener(CollectionListAdapter adapter, BaseComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context starts the activity, and the comment was captured when the row was
        // bound, so a click opens that row's author.
        BuilderIntent bunderIntent = new BuilderIntent(adapter.context,
                PersonalInfoActivity.class);
        bunderIntent
                .putExtra("userid", comment.UserId)
                .start();
    }

}
