/*
 * Lists the comments of one news item in a pull-to-refresh list, fetched in pages of ten.
 * newInstance gives the fragment only a type; the article id comes later through
 * setArticleIdAndLoad. Loading waits until the id is known and onViewCreated has created the
 * adapter and dialog, and whichever of the two happens last calls requestComments. requestComments
 * refetches from page 1, loadNextPage asks for the following page, and canLoadMore compares the
 * number of comments held with page times pageSize before it allows another fetch.
 */
package com.quararex.dungeonstriker.game;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.main.BaseFragment;
import com.quararex.dungeonstriker.main.adapter.CommentAdapter;
import com.quararex.dungeonstriker.model.Comments;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.LoadingDialog;

import java.util.ArrayList;

public class NewsCommentFragment extends BaseFragment{

	private static String TAG = NewsCommentFragment.class.getSimpleName();
	/**
	 * Set only by newInstance and sent with every comment request.
	 */
	int newsType;
	
	PullToRefreshListView listView;
	PreferenceHelper dataManager;

	CommentAdapter commentAdapter;
	
	LinearLayout footLoadingLayout;
	ArrayList<Comments.BaseComment> comments = new ArrayList<Comments.BaseComment>();
	int page = 1;//请求备注的页码, 默认从1开始是第一页
	/**
	 * Stays -1 until setArticleIdAndLoad runs; onViewCreated skips the first load while it is
	 * still -1.
	 */
	int articleId = -1;
	int pageSize = 10;//每页加载的备注数
	/**
	 * False while a request is in flight, which makes canLoadMore return false.
	 */
	boolean isCompleted = true;
	boolean isRequestDataEmpty = false;
	/**
	 * Private and never cleared, so the end-of-list toast shows at most once per fragment
	 * instance.
	 */
	private boolean hasShownBottomToast = false;
	boolean hasHeaderCount = false;//头布局是否也算入list
	int headerCount = 0;
	
	
	@Override
	public void onViewCreated(View view, Bundle saveInstanceState) {
		super.onViewCreated(view, saveInstanceState);
		
		listView = (PullToRefreshListView) view.findViewById(R.id.list);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 启动只有下拉刷新
		listView.setOnRefreshListener(new NewsCommentFragmentRefreshListener(this));
		listView.setOnLastItemVisibleListener(new NewsCommentFragmentLastItemListener(this));
		dataManager = PreferenceHelper.getInstance(activity);
		// loadingDialog must exist before requestComments runs, since it is passed to ApiClient.
		loadingDialog = new LoadingDialog(activity);
		
		commentAdapter = new CommentAdapter(activity, comments,handler);
		commentAdapter.setHideNoReplyHint(true);
		listView.setAdapter(commentAdapter);
		
		//footer loading view		
		footLoadingLayout = (LinearLayout) view.findViewById(R.id.listview_foot_loading_ll);
		footLoadingLayout.setVisibility(View.GONE);
		if (articleId != -1) requestComments(pageSize);
		// The page shares game_detail with NewsActivity; NewsActivity3's own bar serves it.
		view.findViewById(R.id.bottom_bar).setVisibility(View.GONE);
	}


	/**
	 * requestComments uses loadingDialog and the adapter, which are created in onViewCreated; an id
	 * that arrives before the view exists is loaded from there.
	 */
	public void setArticleIdAndLoad(int articleId) {
		this.articleId = articleId;
		if (commentAdapter != null) requestComments(pageSize);
	}


	/**
	 * Sets only newsType; articleId stays -1 until setArticleIdAndLoad is called.
	 */
	public static NewsCommentFragment newInstance(int type) {
		NewsCommentFragment fragment = new NewsCommentFragment();
		fragment.newsType = type;
		
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle saveInstanceState) {
		return inflater.inflate(R.layout.game_detail, container, false);
	}
	
    @Override  
    public void onPause() {  
        super.onPause();  
    }  
 
    @Override
    public void onResume() {  
        super.onResume(); 
        // page goes back to 1 on resume only while no comments are held, so loaded pages are kept.
        if (comments.isEmpty()) page = 1;
    }  
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }

	
	public void requestComments(int pageSize) {
		String url = RequestUrls.buildBasicUrl(activity, "/Community/replylist.aspx");
		// Example: requestComments(30) asks for comments 1 to 30 and sets page to 3, so
		// loadNextPage then requests page 4 of 10; requestComments(5) gives 5 / 10 = 0, which
		// Math.max raises to 1.
		url = url + "&type=" + newsType + "&articleId=" + articleId+"&pageIndex=" + 1 + "&pageSize=" + pageSize;
        
		isCompleted = false;
		// page is set to the number of pages this request covers, so a later loadNextPage continues after them.
		page = Math.max(1, pageSize / this.pageSize);
		ApiClient.getTyped(activity, url, null, new NewsCommentFragmentCommentsListener(this),
				Comments.class,loadingDialog);
	}
	
	final void loadNextPage() {
		// Increments page before building the URL and always requests the literal size 10, not
		// pageSize.
		page++;
		String url = RequestUrls.buildBasicUrl(activity, "/Community/replylist.aspx");
		url = url + "&type=" + newsType + "&articleId=" + articleId+"&pageIndex=" + page + "&pageSize=" + 10;
        
		isCompleted = false;
		ApiClient.getTyped(activity, url, null, new NewsCommentFragmentMoreCommentsListener(this),
				Comments.class,loadingDialog);
	}
	
	final boolean canLoadMore() {// 判断是否能加载更多备注
		ToastUtils.log(TAG, "isCompleted=" + isCompleted + "isRequestDataEmpt="
				+ isRequestDataEmpty + "comments.size()="+comments.size());
		// Example: with page 3 and pageSize 10, the list needs at least 30 comments (plus
		// headerCount when hasHeaderCount is set) for another load; fewer means the last page was
		// short, so the footer is hidden and the toast shows once. While isCompleted is false it
		// returns false without the toast.
		if (isCompleted) {
			int totalCount = comments != null ? (hasHeaderCount ? (comments.size() + headerCount) : comments.size()) : 0;
			if(comments != null && totalCount >= page*pageSize && !isRequestDataEmpty) return true;
			else {
				footLoadingLayout.setVisibility(View.GONE);
				if (!hasShownBottomToast) {
					ToastUtils.showToast(activity, getResources()
							.getString(R.string.to_bottom));
					hasShownBottomToast = true;
				}
				return false;
			}
		}
		return false;
	}

	/**
	 * Handed to CommentAdapter in onViewCreated; the field initializer has already run by then.
	 */
	public Handler handler = new NewsCommentFragmentHandler(this);

}
