/*
 * Opens the author's PersonalStatusActivity, passing the article's UserId under "user_id". The
 * context is reached through the ArticleLoadListener's activity.
 */
package com.quararex.dungeonstriker.community;

import android.view.View;

import com.quararex.dungeonstriker.community.model.Articles;
import com.quararex.dungeonstriker.personalcenter.PersonalStatusActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class ProfileClickListener
    implements View.OnClickListener
{

    final ArticleLoadListener listener;
    private final Articles.BaseArticle baseArticle;

    public void onClick(View view)
    {
        (new BuilderIntent(listener.activity.activity, PersonalStatusActivity.class)).putExtra("user_id", baseArticle.UserId).start();
    }

    ProfileClickListener(ArticleLoadListener articleloadlistener, Articles.BaseArticle basearticle)
    {
        super();
        listener = articleloadlistener;
        baseArticle = basearticle;
    }
}
