/*
 * Turns a set of community articles into list rows and handles the taps on them. The owner's
 * LinkedHashSet is copied into an ArrayList in iteration order; rows index into that list by
 * position, and the set is kept as source. getView recycles rows through ArticleViewHolder tags
 * and binds the author, text, counts, praise buttons, pictures and repost block. It also attaches
 * listeners that start screens through BuilderIntent. Deleting one's own article runs
 * DeleteArticleClickListener, which sends the request, and then DeleteResponseListener, which
 * removes the entry from both collections, refreshes the list and messages the handler.
 */
package com.quararex.dungeonstriker.community.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.community.ArticleActivity;
import com.quararex.dungeonstriker.community.RepostActivity;
import com.quararex.dungeonstriker.community.model.Articles;
import com.quararex.dungeonstriker.community.utilty.LinkifyHelper;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.ClipboardUtils;
import com.quararex.dungeonstriker.utils.DateUtils;
import com.quararex.dungeonstriker.utils.ImageUrlHelper;
import com.quararex.dungeonstriker.widgets.CircularImage;
import com.quararex.dungeonstriker.widgets.ImageOptions;
import com.quararex.dungeonstriker.widgets.ImageZoomDialog;
import com.quararex.dungeonstriker.widgets.LoadingDialog;
import com.quararex.dungeonstriker.widgets.PraiseButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

@SuppressLint("InflateParams")
public class ArticleListAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows and start screens. The delete request casts it to Activity, so it must
	 * be one wherever the delete button can show.
	 */
	Context context;
	/**
	 * Rows read this list by index, so a row's position is its index here.
	 */
	public ArrayList<Articles.BaseArticle> articles;
	/**
	 * The owner's set the list was copied from; a deleted article leaves it too, so the owner's
	 * next page does not bring it back.
	 */
	LinkedHashSet<Articles.BaseArticle> source;
	/**
	 * Only the first constructor sets this; AvatarClickListener compares it with an author's id to
	 * decide whether to log an event.
	 */
	int listType;
	/**
	 * Shown when a delete starts and dismissed by DeleteResponseListener once the server answers.
	 */
	LoadingDialog loadingDialog;
	/**
	 * Receives message 0 after each successful delete.
	 */
	Handler handler;
	PreferenceHelper dataManager;
	private String sourceKey;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions avatarOptions = ImageOptions
			.listAvatarOptions();
	private DisplayImageOptions thumbOptions = ImageOptions
			.statusLoadingOptions();
	float imageScale;
	/**
	 * Written by every ArticleImageLoadingListener when its load completes. Being one field for
	 * all rows, it holds whichever image finished last.
	 */
	Bitmap loadedBitmap;
	Matrix matrix = new Matrix();

	@Override
	public Object getItem(int position) {
		return getArticle(position);
	}

	/**
	 * The caller's handler is told of deletes; the set is kept as source and copied into the row
	 * list.
	 */
	public ArticleListAdapter(Context context,
			LinkedHashSet<Articles.BaseArticle> articles, int type,
			Handler handler) {
		this.context = context;
		this.source = articles;
		this.articles = toArticleList(articles);
		this.listType = type;
		this.handler = handler;
		this.loadingDialog = new LoadingDialog(this.context);
		this.dataManager = PreferenceHelper.getInstance(this.context);
	}

	/**
	 * Here listType stays 0 and the handler ignores the message sent after a delete.
	 */
	public ArticleListAdapter(Context context,
			LinkedHashSet<Articles.BaseArticle> articles, String sourcekey) {
		this.context = context;
		this.source = articles;
		this.articles = toArticleList(articles);
		this.sourceKey = sourcekey;
		// A Handler made with no looper argument binds to the constructing thread's looper, so
		// this constructor has to run on a thread that has one, normally the main thread.
		this.handler = new Handler();
		this.loadingDialog = new LoadingDialog(this.context);
		this.dataManager = PreferenceHelper.getInstance(this.context);
	}

	/**
	 * Swaps only the row list. source still points at the set given earlier, and a later delete
	 * removes the article from that set too.
	 */
	public void setArticles(ArrayList<Articles.BaseArticle> articles) {
		this.articles = articles;
	}

	/**
	 * Walks the set in its own order, which for a LinkedHashSet is insertion order. An empty set
	 * gives an empty list, and equal articles were already merged by the set.
	 */
	public ArrayList<Articles.BaseArticle> toArticleList(
			LinkedHashSet<Articles.BaseArticle> articles) {
		ArrayList<Articles.BaseArticle> result = new ArrayList<Articles.BaseArticle>();
		Iterator<Articles.BaseArticle> iterator = articles.iterator();
		while (iterator.hasNext()) {
			result.add(iterator.next());
		}
		return result;
	}

	/**
	 * Replaces the set and the row list together, keeping them in step for deletes.
	 */
	public void updateArticles(LinkedHashSet<Articles.BaseArticle> articles) {
		this.source = articles;
		this.articles = toArticleList(articles);
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	public Articles.BaseArticle getArticle(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when an earlier row is deleted.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ArticleViewHolder holder;
		// A row is inflated only when there is nothing to recycle. Otherwise the tagged holder is
		// reused, and the fields below overwrite what the last article bound into it.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.community_child3, null);
			holder = new ArticleViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ArticleViewHolder) convertView.getTag();
		}

		final Articles.BaseArticle article = getArticle(position);
		// A null entry returns the view as it is, so a recycled row keeps what the previous
		// article bound into it.
		if (article == null) {
			return convertView;
		}

		// Rank 1 drives the favourite button and rank 2 drives the support button.
		bindPraise(holder.favourButton, article, 1, article.FavoriteCount);
		bindPraise(holder.praiseButton, article, 2, article.SupportCount);
		holder.userName.setText(article.UserName);
		holder.title.setText(article.Title);
		// Long-pressing the title opens the copy dialog. That listener returns false, so the press
		// is not consumed.
		holder.title.setOnLongClickListener(new ArticleTextLongClickListener(
				holder.title));
		LinkifyHelper.linkify(holder.title);
		
		if (article.IsV == 1) {
			holder.vBadge.setVisibility(View.VISIBLE);
		} else {
			holder.vBadge.setVisibility(View.GONE);
		}
		holder.time.setText(DateUtils.formatTime(article.CreateTime));
		holder.commentCount.setText(String.valueOf(article.ReplyCount));
		holder.repostCount.setText(String.valueOf(article.FowardCount));
		// The delete button shows only on the signed-in user's own articles, matched against the
		// login_user_id preference. Its listener keeps this row's position so the response handler
		// can remove the right entry.
		if (article.UserId == dataManager.getInt("login_user_id")) {
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.deleteButton
					.setOnClickListener(new DeleteArticleClickListener(
							article.Id, position));
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}

		// Only the first image URL is shown; an empty URL list hides the picture.
		if (article.ImageUrls.size() == 0) {
			holder.firstPicture.setVisibility(View.GONE);
		} else {
			holder.firstPicture.setVisibility(View.VISIBLE);
			loadImage(holder.firstPicture, article.ImageUrls.get(0));
			holder.firstPicture
					.setOnClickListener(new ImageZoomClickListener(
							article.ImageUrls.get(0)));
		}

		imageLoader.displayImage(article.UserPic, holder.avatar, avatarOptions);
		holder.personalLayout.setOnClickListener(new AvatarClickListener(this, article));

		// FId 0 marks an original post, so a repost targets this article, uses its first image or
		// else the author's avatar, and starts with an empty hint. Otherwise the repost targets
		// the forwarded original, uses FPic1 or else FHeadImage, and gets a hint quoting this
		// post. For example, user Ann and title hi give "//@Ann hi".
		if (article.FId == 0) {
			holder.repostButton
					.setOnClickListener(new RepostClickListener(
							article.Id,
							article.Title,
							(article.ImageUrls.size() == 0) ? article.UserPic
									: article.ImageUrls.get(0),
							article.UserName, ""));
			holder.repostLayout.setVisibility(View.GONE);
		} else {
			holder.repostButton
					.setOnClickListener(new RepostClickListener(
							article.FId,
							article.FTitle,
							(article.FPic1 == null || article.FPic1.isEmpty()) ? article.FHeadImage
									: article.FPic1,
							article.FNickName, "//@"
									+ article.UserName + " "
									+ article.Title));
			holder.repostLayout.setVisibility(View.VISIBLE);
			holder.repostLayout
					.setOnClickListener(new ArticleOpenClickListener(
							article.FId));
			// An original whose picture is null or empty gets no thumbnail.
			if (article.FPic1 == null || article.FPic1.isEmpty()) {
				holder.repostThumb.setVisibility(View.GONE);
			} else {
				holder.repostThumb.setVisibility(View.VISIBLE);
				loadImage(holder.repostThumb, article.FPic1);
				holder.repostThumb
						.setOnClickListener(new ImageZoomClickListener(
								article.FPic1));
			}
			// Shows the original as, for example, "@Bob: first post" for nickname Bob.
			holder.repostTitle.setText("@" + article.FNickName
					+ ": " + article.FTitle);
			LinkifyHelper.linkify(holder.repostTitle);
		}

		// The reply area opens this article, while the repost block opens the original it
		// forwards.
		holder.replyLayout.setOnClickListener(new ArticleOpenClickListener(
				article.Id));
		return convertView;
	}

	/**
	 * Passing true installs a listener that shows the copy dialog and consumes the long press;
	 * passing false removes any long-click listener.
	 */
	public void bindCopyOnLongClick(TextView textView, boolean enable) {
		textView.setOnLongClickListener(enable ? new TextCopyLongClickListener(this) : null);
	}

	/**
	 * rank selects the flag for the button's on state: 1 reads IsFavorite and 2 reads IsSupport,
	 * each on when it equals 1. Any other rank leaves that state as it was and only sets the id
	 * and the count.
	 */
	protected void bindPraise(PraiseButton praiseButton,
			Articles.BaseArticle article, int rank, int num) {
		praiseButton.setArticle(article.Id, rank);
		if (rank == 1) {
			praiseButton.setFeedback(article.IsFavorite == 1);
		} else if (rank == 2) {
			praiseButton.setFeedback(article.IsSupport == 1);
		}
		praiseButton.setPraiseCount(num);
	}

	/**
	 * Resolves the stored path through ImageUrlHelper and gives each load its own
	 * ArticleImageLoadingListener, which resizes the view when the bitmap arrives.
	 */
	private void loadImage(ImageView imageView, String imageUrl) {
		imageLoader.displayImage(
				ImageUrlHelper.getImageUrl(imageUrl, context),
				imageView, thumbOptions, new ArticleImageLoadingListener(this));
	}

	private class ArticleTextLongClickListener implements
			View.OnLongClickListener {
		TextView textView;

		private ArticleTextLongClickListener(TextView textView) {
			this.textView = textView;
		}

		@Override
		public boolean onLongClick(View view) {
			ClipboardUtils.showCopyDialog(textView);
			return false;
		}
	}

	/**
	 * Opens ArticleActivity with the id passed as article_id.
	 */
	private class ArticleOpenClickListener implements View.OnClickListener {
		int articleId;

		private ArticleOpenClickListener(int articleId) {
			this.articleId = articleId;
		}

		@Override
		public void onClick(View v) {
			new BuilderIntent(context, ArticleActivity.class).putExtra(
					"article_id", articleId).start();
		}
	}

	/**
	 * Starts ImageZoomDialog with the resolved full image URL as img_url.
	 */
	private class ImageZoomClickListener implements View.OnClickListener {
		String imageUrl;

		private ImageZoomClickListener(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		@Override
		public void onClick(View v) {
			new BuilderIntent(context, ImageZoomDialog.class).putExtra("img_url",
					ImageUrlHelper.getImageUrl(imageUrl, context)).start();
		}
	}

	/**
	 * Carries the repost target and prefill text chosen in getView into RepostActivity extras.
	 */
	private class RepostClickListener implements View.OnClickListener {
		int parentId;
		String repostContent;
		String repostUrl;
		String parentName;
		String repostHint;

		private RepostClickListener(int parentId, String repostContent,
				String repostUrl, String parentName, String repostHint) {
			this.parentId = parentId;
			this.repostContent = repostContent;
			this.repostUrl = repostUrl;
			this.parentName = parentName;
			this.repostHint = repostHint;
		}

		@Override
		public void onClick(View v) {
			new BuilderIntent(context, RepostActivity.class)
					.putExtra("repost_content", repostContent)
					.putExtra("repost_url", repostUrl)
					.putExtra("parent_id", parentId)
					.putExtra("parent_name", parentName)
					.putExtra("repost_hint", repostHint).start();
		}
	}

	/**
	 * Package-visible so DeleteResponseListener can read the adapter and the bound position after
	 * the server answers.
	 */
	class DeleteArticleClickListener implements View.OnClickListener {
		// Outer adapter, read by the response listener after deletion
		final ArticleListAdapter adapter = ArticleListAdapter.this;
		int articleId;
		int position;

		private DeleteArticleClickListener(int articleId, int position) {
			this.articleId = articleId;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The dialog is shown first and then handed to the request; the response listener
			// dismisses it.
			loadingDialog.show();
			// Appends type=1 and the article id as query parameters, so id 42 ends the URL with
			// "&type=1&id=42".
			String url = RequestUrls
					.buildBasicUrl(context,
							"/Community/DeleteArticle.aspx")
					+ "&type=1" + "&id=" + articleId;

			ApiClient.requestJson((Activity) context, url, null,
					loadingDialog, new DeleteResponseListener(this));
		}
	}

	/**
	 * Holds a row's views, looked up once when the row is inflated and reused through the view's
	 * tag.
	 */
	public class ArticleViewHolder {
		public LinearLayout repostLayout;
		public LinearLayout repostButton;
		public ImageView repostThumb;
		public TextView repostTitle;
		public TextView repostCount;
		public TextView userName;
		public TextView title;
		public TextView time;
		public TextView commentCount;
		public TextView collectCount;
		public CircularImage avatar;
		public TextView seeMore;
		public LinearLayout childLayout;
		public RelativeLayout personalLayout;
		public LinearLayout extraLayout;
		public ImageView vBadge;
		public ImageView firstPicture;
		public LinearLayout replyLayout;
		public PraiseButton favourButton;
		public PraiseButton praiseButton;
		public Button deleteButton;

		public ArticleViewHolder(View view) {
			repostLayout = (LinearLayout) view.findViewById(R.id.repost_layout);
			repostButton = (LinearLayout) view.findViewById(R.id.repost_btn);
			repostThumb = (ImageView) view.findViewById(R.id.repost_thumb);
			repostTitle = (TextView) view.findViewById(R.id.repost_title);
			repostCount = (TextView) view.findViewById(R.id.repost_count);
			userName = (TextView) view.findViewById(R.id.user_name);
			title = (TextView) view.findViewById(R.id.title);
			time = (TextView) view.findViewById(R.id.time);
			commentCount = (TextView) view.findViewById(R.id.comment_count);
			collectCount = (TextView) view.findViewById(R.id.collect_count);
			avatar = (CircularImage) view.findViewById(R.id.avatar);
			seeMore = (TextView) view.findViewById(R.id.see_more);
			childLayout = (LinearLayout) view.findViewById(R.id.child_layout);
			personalLayout = (RelativeLayout) view
					.findViewById(R.id.personal_layout);
			vBadge = (ImageView) view.findViewById(R.id.v);
			firstPicture = (ImageView) view.findViewById(R.id.pic1);
			replyLayout = (LinearLayout) view.findViewById(R.id.reply_layout);
			favourButton = (PraiseButton) view.findViewById(R.id.favour_btn);
			praiseButton = (PraiseButton) view.findViewById(R.id.praise_btn);
			deleteButton = (Button) view.findViewById(R.id.del_btn);
		}
	}
}
