/*
 * Fills the open article screen from an article-detail response. The response is cast to Article,
 * and its ReturnObject drives the author header, the first picture, the counters and the repost
 * block. It then sets up the share bar, which runs one of two ways depending on whether FId is
 * zero. The loading dialog closes on every response. A null response shows the cached fallback
 * toast, and a null ReturnObject leaves every view as it was. All views, the image loader and the
 * options belong to the ArticleActivity, and ProfileClickListener reaches that activity back
 * through this listener's activity field.
 */
package com.quararex.dungeonstriker.community;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.community.model.Article;
import com.quararex.dungeonstriker.community.model.Articles;
import com.quararex.dungeonstriker.community.utilty.LinkifyHelper;
import com.quararex.dungeonstriker.utils.DateUtils;
import com.quararex.dungeonstriker.utils.ImageUrlHelper;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.ImageOptions;

class ArticleLoadListener implements Response.Listener {
    final ArticleActivity activity;

    ArticleLoadListener(ArticleActivity activity) {
        this.activity = activity;
    }

    /**
     * The cast assumes the request was built to yield an Article; any other type throws
     * ClassCastException here.
     */
    public void onResponse(Object response)
    {
        showArticle((Article)response);
    }

    public void showArticle(Article article)
    {
        // Dismissed before any check, so the dialog closes on null and empty responses alike.
        activity.loadingDialog.dismiss();
        if (article == null)
        {
            ToastUtils.showToast(activity.activity, activity.dataCache.getString("toast_message"));
        } else
        if (article.ReturnObject != null)
        {
            Articles.BaseArticle basearticle = article.ReturnObject;
            activity.imageLoader.displayImage(basearticle.UserPic, activity.avatarView, activity.displayOptions);
            DisplayImageOptions displayimageoptions = ImageOptions.statusLoadingOptions();
            // Only ImageUrls.get(0) is ever shown. An empty list hides the picture instead of
            // leaving a stale one.
            if (basearticle.ImageUrls.size() == 0)
            {
                activity.pictureView.setVisibility(View.GONE);
            } else
            {
                activity.pictureView.setVisibility(View.VISIBLE);
                // The zoom listener gets the raw URL, while the display call below resolves it
                // through ImageUrlHelper first.
                activity.pictureView.setOnClickListener(activity.new ImageZoomClickListener(basearticle.ImageUrls.get(0)));
                activity.imageLoader.displayImage(ImageUrlHelper.getImageUrl(basearticle.ImageUrls.get(0), activity.activity), activity.pictureView, displayimageoptions);
            }
            // Only a value of exactly 1 shows the badge; 0 or any other number hides it.
            if (basearticle.IsV == 1)
            {
                activity.verifiedIcon.setVisibility(View.VISIBLE);
            } else
            {
                activity.verifiedIcon.setVisibility(View.GONE);
            }
            activity.personalLayout.setOnClickListener(new ProfileClickListener(this, basearticle));
            activity.userNameView.setText(basearticle.UserName);
            activity.titleView2.setText(basearticle.Title);
            LinkifyHelper.linkify(activity.titleView2);
            activity.timeView.setText(DateUtils.formatDate(basearticle.CreateTime));
            activity.commentCountView.setText(String.valueOf(basearticle.ReplyCount));
            activity.collectCountView.setText(String.valueOf(basearticle.FavoriteCount));
            activity.supportCountView.setText(String.valueOf(basearticle.SupportCount));
            // Zero hides the repost block. Any other FId is treated as the forwarded article's id,
            // which the block opens on click.
            if (basearticle.FId == 0)
            {
                activity.repostLayout.setVisibility(View.GONE);
            } else
            {
                activity.repostLayout.setVisibility(View.VISIBLE);
                activity.repostLayout.setOnClickListener(activity.new OpenArticleClickListener(basearticle.FId));
                // A null or empty FPic1 hides the thumbnail rather than loading an empty URL.
                if (basearticle.FPic1 != null && !basearticle.FPic1.equals(""))
                {
                    activity.repostThumbView.setVisibility(View.VISIBLE);
                    activity.displayImageFromUrl(activity.repostThumbView, basearticle.FPic1);
                    activity.repostThumbView.setOnClickListener(activity.new ImageZoomClickListener(basearticle.FPic1));
                } else
                {
                    activity.repostThumbView.setVisibility(View.GONE);
                }
                // Built as "@" + nickname + ": " + title, so nickname "neo" and title "hi" give
                // "@neo: hi".
                activity.repostTitleView.setText("@" + basearticle.FNickName + ": " + basearticle.FTitle);
                LinkifyHelper.linkify(activity.repostTitleView);
            }
            // The forward count is set in both branches, whether or not this is a repost.
            activity.repostCountView.setText(String.valueOf(basearticle.FowardCount));
            // The same FId test as above picks the share arguments: the own article's title and
            // author here, the forwarded one's below.
            if (basearticle.FId == 0)
            {
                boolean favourite;
                boolean supported;
                String shareImage;
                if (basearticle.IsFavorite != 0)
                {
                    favourite = true;
                } else
                {
                    favourite = false;
                }
                // The share image falls back to the author's avatar when the article has no
                // pictures.
                if (basearticle.ImageUrls.size() == 0)
                {
                    shareImage = basearticle.UserPic;
                } else
                {
                    shareImage = basearticle.ImageUrls.get(0);
                }
                if (basearticle.IsSupport != 0)
                {
                    supported = true;
                } else
                {
                    supported = false;
                }
                // For an original article, the forward id passed is 0 and the trailing text is
                // empty.
                activity.bottomBar.share(1, activity.articleId, -1, -1, activity.activity, favourite, basearticle.Title, null, shareImage, null, activity.handler, supported, 0, basearticle.UserName, "");
                ToastUtils.log(ArticleActivity.TAG, "---->" + basearticle.UserName);
            } else
            {
                boolean favourite;
                boolean supported;
                String shareImage;
                if (basearticle.IsFavorite != 0)
                {
                    favourite = true;
                } else
                {
                    favourite = false;
                }
                // A null or empty FPic1 makes the forwarded author's head image the share image.
                if (basearticle.FPic1 == null || "".equals(basearticle.FPic1))
                {
                    shareImage = basearticle.FHeadImage;
                } else
                {
                    shareImage = basearticle.FPic1;
                }
                if (basearticle.IsSupport != 0)
                {
                    supported = true;
                } else
                {
                    supported = false;
                }
                // For a repost, the forwarded title, id and nickname are shared, and the trailing
                // text chains this post. For example, user "neo" with title "wow" gives "//@neo
                // wow".
                activity.bottomBar.share(1, activity.articleId, -1, -1, activity.activity, favourite, basearticle.FTitle, null, shareImage, null, activity.handler, supported, basearticle.FId, basearticle.FNickName, "//@" + basearticle.UserName + " " + basearticle.Title);
            }
            // Reached only when ReturnObject was present, so a failed load never reveals the bar.
            activity.bottomBar.setVisibility(View.VISIBLE);
            activity.bottomBar.setAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.bottom_in));
        }
    }
}
