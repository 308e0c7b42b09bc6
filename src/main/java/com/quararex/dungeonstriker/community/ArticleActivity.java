/*
 * Shows one community article and its comment thread. The article details sit in a list header
 * view above a pull-to-refresh comment list, and the title bar holds a report button. onCreate
 * reads the article id, then sends one article request and one first comment request; the results
 * come back through listener objects built with this activity. Comments arrive in PAGE_SIZE
 * chunks: loadComments restarts from page 1, loadMoreComments asks for the next page, and
 * hasMoreComments decides on further paging from pageIndex, isCompleted and isRequestDataEmpty.
 */
package com.quararex.dungeonstriker.community;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.community.model.Article;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.main.adapter.CommentAdapter;
import com.quararex.dungeonstriker.model.Comments;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.ImageUrlHelper;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.BottomCommentBar;
import com.quararex.dungeonstriker.widgets.CircularImage;
import com.quararex.dungeonstriker.widgets.ImageOptions;
import com.quararex.dungeonstriker.widgets.ImageZoomDialog;
import com.quararex.dungeonstriker.widgets.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ArticleActivity extends BaseActivity {
	/**
	 * Page size for load-more requests and the unit of pageIndex. Once every requested page is
	 * full, hasMoreComments expects pageIndex * PAGE_SIZE comments.
	 */
	private static final int PAGE_SIZE = 10;
	public static final int THUMB_IMAGE_SIZE = 64;
	public static final int HEADER_IMAGE_SIZE = 48;
	static String TAG = ArticleActivity.class.getSimpleName();

	int articleId;

	/**
	 * Comments already shown. hasMoreComments counts them, so this list must hold every loaded
	 * page.
	 */
	ArrayList<Comments.BaseComment> comments = new ArrayList<Comments.BaseComment>();

	CommentAdapter adapter;

	PullToRefreshListView pullToRefreshList;
	ListView listView;
	LinearLayout footLoadingLayout;

	BottomCommentBar bottomBar;

	/**
	 * Pages are 1-based. The reload sets this back to 1.
	 */
	int pageIndex = 1;
	/**
	 * isCompleted turns false as soon as a comment request is sent, and hasMoreComments refuses
	 * more paging until it is true again. When isRequestDataEmpty is set, paging stops whatever
	 * the count.
	 */
	boolean isCompleted = true;
	boolean isRequestDataEmpty = false;

	/**
	 * Set once the end-of-list toast has shown. Nothing here clears it, so the toast appears at
	 * most once per activity.
	 */
	private boolean hasShownBottomHint = false;

	PreferenceHelper dataCache;

	DisplayImageOptions displayOptions = ImageOptions.listAvatarOptions();
	private DisplayImageOptions statusLoadingOptions = ImageOptions
			.statusLoadingOptions();

	// ////////////Header Views//////////////
	TextView timeView, commentCountView, collectCountView;
	TextView titleView2;
	CircularImage avatarView;
	TextView userNameView;
	ImageView pictureView;
	ImageView verifiedIcon;
	TextView supportCountView;

	LinearLayout personalLayout;

	TextView repostCountView;
	LinearLayout repostLayout;
	ImageView repostThumbView;
	TextView repostTitleView;

	/**
	 * When useOffset is set, offset is added to comments.size() before the full-page check; for
	 * example, 18 comments with offset 2 count as 20.
	 */
	boolean useOffset = false;
	int offset = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_detail2);

		MobclickAgent.onEvent(activity, "m3_status_detail");

		titleView.setText(getString(R.string.status_label));
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new ArticleClickListener(this));
		// Clears the button background so the report label shows as plain text.
		rightButton.setBackgroundDrawable(null);
		rightButton.setText(getResources().getString(R.string.report_label));

		// Falls back to -1 when the intent has no article_id extra. OpenArticleClickListener
		// starts this screen with that same key.
		articleId = getIntent().getIntExtra("article_id", -1);
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.list);
		listView = pullToRefreshList.getRefreshableView();
		pullToRefreshList
				.setOnLastItemVisibleListener(new ArticleLoadMoreListener(this));

		View headerView = createHeaderView();
		// Adds the header before any adapter is attached, because older Android ListView releases
		// reject addHeaderView after setAdapter.
		listView.addHeaderView(headerView);

		dataCache = PreferenceHelper.getInstance(this);

		loadingDialog = new LoadingDialog(this);

		footLoadingLayout = (LinearLayout) findViewById(R.id.listview_foot_loading_ll);
		footLoadingLayout.setVisibility(View.GONE);

		bottomBar = (BottomCommentBar) findViewById(R.id.bottom_bar);
		bottomBar.setVisibility(View.GONE);

		// Both requests pass the same loadingDialog, so it must be created before this point.
		loadArticle();
		loadComments(PAGE_SIZE);

		pullToRefreshList.setOnRefreshListener(new ArticleRefreshListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The @ pick goes to the comment bar. Only a reply sent from a comment row (CommentAdapter,
		// request 1) reloads the comments from page 1.
		bottomBar.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			loadComments(PAGE_SIZE);
		}
	}

	private View createHeaderView() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.community_header, null);
		titleView2 = (TextView) view.findViewById(R.id.title);
		timeView = (TextView) view.findViewById(R.id.time);
		commentCountView = (TextView) view.findViewById(R.id.comment_count);
		collectCountView = (TextView) view.findViewById(R.id.collect_count);

		avatarView = (CircularImage) view.findViewById(R.id.avatar);
		userNameView = (TextView) view.findViewById(R.id.use_name);
		pictureView = (ImageView) view.findViewById(R.id.pic);
		verifiedIcon = (ImageView) view.findViewById(R.id.v);
		supportCountView = (TextView) view.findViewById(R.id.support_count);
		personalLayout = (LinearLayout) view.findViewById(R.id.personal_layout);
		repostCountView = (TextView) view.findViewById(R.id.repost_count);
		repostLayout = (LinearLayout) view.findViewById(R.id.repost_layout);
		repostThumbView = (ImageView) view.findViewById(R.id.repost_thumb);
		repostTitleView = (TextView) view.findViewById(R.id.repost_title);
		return view;
	}

	// /////////////////////////////////////////////// Loading Methods
	// //////////////////////////////////////
	private void loadArticle() {
		// Shows the dialog before the request and passes it to ApiClient with ArticleLoadListener,
		// which receives the response parsed as an Article.
		loadingDialog.show();
		StringBuilder reqUrl = new StringBuilder();
		reqUrl.append(RequestUrls.buildBasicUrl(activity,
				"/Community/Article.aspx"));
		reqUrl.append("&type=1");
		reqUrl.append("&id=");
		reqUrl.append(articleId);
		ApiClient.getTyped(activity, reqUrl.toString(), null,
				new ArticleLoadListener(this), Article.class, loadingDialog);
	}

	/**
	 * Always requests page 1 of size pageSize, so a reload can cover several pages at once. For
	 * example, pageSize 30 sets pageIndex to 3, and the next load-more asks for page 4, which is
	 * items 31 to 40. pageSize 5 gives 5/10 = 0, which is raised to 1.
	 */
	final void loadComments(int pageSize) {
		isCompleted = false;
		// pageIndex counts the pages this request covers, so a later load-more continues after them.
		pageIndex = Math.max(1, pageSize / PAGE_SIZE);
		StringBuilder reqUrl = new StringBuilder();
		reqUrl.append(RequestUrls.buildBasicUrl(activity,
				"/Community/replylist.aspx"));
		reqUrl.append("&type=1");
		reqUrl.append("&articleId=");
		reqUrl.append(articleId);
		reqUrl.append("&pageIndex=");
		reqUrl.append(1);
		reqUrl.append("&pageSize=");
		reqUrl.append(pageSize);
		ApiClient.getTyped(activity, reqUrl.toString(), null,
				new CommentRefreshListener(this), Comments.class, loadingDialog);
	}

	final void loadMoreComments() {
		// Increments pageIndex before building the URL, so the request asks for the page after the
		// last one covered: pageIndex 1 becomes 2 and fetches comments 11 to 20.
		pageIndex += 1;
		isCompleted = false;

		StringBuilder reqUrl = new StringBuilder();
		reqUrl.append(RequestUrls.buildBasicUrl(activity,
				"/Community/replylist.aspx"));
		reqUrl.append("&type=1");
		reqUrl.append("&articleId=");
		reqUrl.append(articleId);
		reqUrl.append("&pageIndex=");
		reqUrl.append(pageIndex);
		reqUrl.append("&pageSize=");
		reqUrl.append(PAGE_SIZE);
		// Shows the footer spinner while the next page loads; hasMoreComments hides it once the
		// end is reached.
		footLoadingLayout.setVisibility(View.VISIBLE);
		ApiClient.getTyped(activity, reqUrl.toString(), null,
				new CommentAppendListener(this), Comments.class, loadingDialog);
	}

	/**
	 * Returns true only when no comment request is pending, the last response was not marked
	 * empty, and every requested page came back full. For example, pageIndex 2 needs at least 20
	 * counted comments; 17 means the last page was short, so the footer is hidden and the end
	 * toast may show.
	 */
	final boolean hasMoreComments() {
		boolean ret = false;
		ToastUtils.log(TAG, "isCompleted=" + isCompleted + "isRequestDataEmpt="
				+ isRequestDataEmpty + "comments.size()=" + comments.size());
		// While a request is pending, the method returns false and changes neither the footer nor
		// the toast.
		if (isCompleted) {
			int totalSize = 0;
			if (this.comments != null) {
				if (useOffset) {
					totalSize = this.comments.size() + offset;
				} else {
					totalSize = this.comments.size();
				}
				if (totalSize >= (pageIndex * PAGE_SIZE) && !isRequestDataEmpty) {
					ret = true;
				} else {
					footLoadingLayout.setVisibility(View.GONE);
					if (!hasShownBottomHint) {
						ToastUtils.showToast(
								activity,
								getResources().getString(
										R.string.to_bottom));
						hasShownBottomHint = true;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Sends the report for this article id; ReturnMessageListener handles the result as a
	 * ReturnModel.
	 */
	final void reportArticle() {
		StringBuilder reqUrl = new StringBuilder();
		reqUrl.append(RequestUrls.buildBasicUrl(activity, "/Community/Report.aspx"));
		reqUrl.append("&id=");
		reqUrl.append(articleId);
		ApiClient.getTyped(activity, reqUrl.toString(), null,
				new ReturnMessageListener(this), ReturnModel.class, loadingDialog);
	}

	/**
	 * Asks for confirmation first. The positive button goes to DialogConfirmListener, and the
	 * negative button has no listener, so it only dismisses the dialog.
	 */
	final void showReportDialog() {
		new AlertDialog.Builder(this)
				.setMessage(
						activity.getResources().getString(
								R.string.report_hint_label))
				.setPositiveButton(
						activity.getResources().getString(R.string.ensure),
						new DialogConfirmListener(this))
				.setNegativeButton(
						activity.getResources().getString(
								R.string.cancel_label), null).create().show();
	}

	final void displayImageFromUrl(ImageView imageView, String imageUrl) {
		// Resolves the stored path through ImageUrlHelper before loading, and uses the status
		// loading options rather than the avatar options in displayOptions.
		imageLoader.displayImage(ImageUrlHelper.getImageUrl(imageUrl,
				activity), imageView, statusLoadingOptions,
				new ArticleImageLoadingListener(this));
	}

	// ///////////////////////////////////////////////Handler///////////////////////////////////////////////////////
	public Handler handler = new ArticleHandler(this);

	// ///////////////////////////////////////////////Inner class/////////////////////////////////////////////////
	/* ###################### Click Listener ###################### */
	class ImageZoomClickListener implements View.OnClickListener {
		String imageUrl;

		ImageZoomClickListener(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		@Override
		public void onClick(View v) {
			// Passes the resolved full URL as img_url to ImageZoomDialog, not the raw path.
			new BuilderIntent(activity, ImageZoomDialog.class)
					.putExtra("img_url", ImageUrlHelper.getImageUrl(imageUrl, activity)).start();
		}
	}

	class OpenArticleClickListener implements View.OnClickListener {
		int articleId;

		OpenArticleClickListener(int articleId) {
			this.articleId = articleId;
		}

		@Override
		public void onClick(View v) {
			new BuilderIntent(activity, ArticleActivity.class)
					.putExtra("article_id", articleId).start();
		}
	}
}
