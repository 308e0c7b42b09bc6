/*
 * Forwards each click on the view it is attached to to the article screen, which then opens its
 * report dialog.
 */
package com.quararex.dungeonstriker.community;

import android.view.View;

class ArticleClickListener implements View.OnClickListener {
    
    final ArticleActivity activity;
    
    ArticleClickListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showReportDialog();
    }

}
