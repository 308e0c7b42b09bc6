/*
 * Calls reportArticle on the ArticleActivity whenever the dialog's button fires, whatever its
 * index.
 */
package com.quararex.dungeonstriker.community;

import android.content.DialogInterface;

class DialogConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final ArticleActivity activity;

    DialogConfirmListener(ArticleActivity articleactivity)
    {
        super();
        activity = articleactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.reportArticle();
    }
}
