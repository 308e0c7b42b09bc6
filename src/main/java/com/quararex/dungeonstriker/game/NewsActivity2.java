/*
 * Shows one news item and its comments in a single pull-to-refresh list: the item sits in a list
 * header, as a WebView of HTML or, for type 4, as a video player, and CommentAdapter supplies the
 * comment rows below it. onCreate reads the type and news_id extras from the launching Intent,
 * builds the header and then requests the item; fillNewsDetail must run after createHeaderView
 * because it writes into the header's views. Comments are paged: loadComments fetches from page 1
 * and sets page, loadMoreComments asks for the next page, and canLoadMore checks isCompleted,
 * page, pageSize and isRequestDataEmpty before another fetch. For type 4, onResume, onPause and
 * onWindowFocusChanged share isResumed, hasWindowFocus and isVideoPlaying so that the video plays
 * only while the screen is both resumed and focused.
 */
package com.quararex.dungeonstriker.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.common.video.BaseVideoPlayer;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.game.model.BaseNews;
import com.quararex.dungeonstriker.game.model.News;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.main.adapter.CommentAdapter;
import com.quararex.dungeonstriker.model.Comments;
import com.quararex.dungeonstriker.utils.DateUtils;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.utils.WebViewHelper;
import com.quararex.dungeonstriker.widgets.BottomCommentBar;
import com.quararex.dungeonstriker.widgets.LoadingDialog;

import java.util.ArrayList;

public class NewsActivity2 extends BaseActivity{

	private static String TAG = NewsActivity2.class.getSimpleName();
	BottomCommentBar bottomBar;
	/**
	 * News category from the type extra, or -1 when the extra is absent; 4 selects the video
	 * layout and lifecycle handling, 1 to 7 pick a title, and it is sent with every news and
	 * comment request.
	 */
	int newsType;
	private int newsId;
	
	PullToRefreshListView listView;
	PreferenceHelper dataManager;
	BaseNews news;
	CommentAdapter commentAdapter;
	
	private WebView contentWebView;
	private TextView titleView7,timeView,commentCountView,collectCountView;
	LinearLayout footLoadingLayout;

	private BaseVideoPlayer videoPlayer;
	/**
	 * The list handed to CommentAdapter in onCreate; canLoadMore compares its size with page times
	 * pageSize.
	 */
	ArrayList<Comments.BaseComment> comments = new ArrayList<Comments.BaseComment>();
	int page = 1;//请求备注的页码, 默认从1开始是第一页
	private boolean isResumed = false;
	private boolean hasWindowFocus = false;
	private boolean isVideoPlaying = false;
	/**
	 * Article id for comment requests; -1 means not known yet, and onCreate loads comments only
	 * when it is no longer -1.
	 */
	int articleId = -1;
	int pageSize = 10;//每页加载的备注数
	/**
	 * False while a comment request is in flight; canLoadMore refuses another fetch until it is
	 * true again.
	 */
	boolean isCompleted = true;
	/**
	 * When true, canLoadMore returns false whatever the count; loadComments clears it.
	 */
	boolean isRequestDataEmpty = false;
	/**
	 * Private and never cleared, so the end-of-list toast appears at most once per activity
	 * instance.
	 */
	private boolean hasShownBottomToast = false;
	boolean hasHeaderCount = false;//头布局是否也算入list
	/**
	 * Rows added to the comment count in canLoadMore, but only when hasHeaderCount is true.
	 */
	int headerCount = 0;
	
	private Button fullscreenPlayButton;
	private View rootView;
	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.game_detail);

		Intent intent = getIntent();
		newsType = intent.getIntExtra("type", -1);
		newsId = intent.getIntExtra("news_id", -1);
		setTitleByType();
		
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setMode(PullToRefreshBase.Mode.DISABLED);//默认禁止
		listView.setOnRefreshListener(new NewsActivity2RefreshListener(this));
		listView.setOnLastItemVisibleListener(new NewsActivity2LastItemListener(this));
		ListView mlist = listView.getRefreshableView();
		
		bottomBar = (BottomCommentBar) findViewById(R.id.bottom_bar);
		
		// The header is added before setAdapter below, which older ListView versions require.
		mlist.addHeaderView(createHeaderView());
	
		dataManager = PreferenceHelper.getInstance(this);
		// loadingDialog is created before requestNews, which shows it and passes it to ApiClient.
		loadingDialog = new LoadingDialog(this);
		
		commentAdapter = new CommentAdapter(this, comments,handler);
		commentAdapter.setHideNoReplyHint(true);
		listView.setAdapter(commentAdapter);
		
		//footer loading view		
		footLoadingLayout = (LinearLayout) findViewById(R.id.listview_foot_loading_ll);
		footLoadingLayout.setVisibility(View.GONE);
		
		// requestNews only starts the fetch, so comments load here only if articleId is already
		// set by the time it returns.
		requestNews();
		if (articleId != -1){
			loadComments(pageSize);
		}

	} 
	
    @Override  
    public void onPause() {  
        super.onPause();  
        if(newsType == 4) {
        	isResumed = false;
        	if(videoPlayer != null && isVideoPlaying) {
        		videoPlayer.pause();
        		isVideoPlaying = false;
        	}
        }
    }  
 
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
	    
	    // Any successful result reloads the first pageSize comments; this also sets page back to
	    // 1, since pageSize / pageSize is 1.
	    if(resultCode == Activity.RESULT_OK){
	    	loadComments(pageSize);
	    }
    }
    @Override
    public void onResume() {  
        super.onResume(); 
        if(newsType == 4) {
        	isResumed = true;
        	// Playback also needs window focus; if focus arrives after resume,
        	// onWindowFocusChanged starts playback instead, and isVideoPlaying stops both paths
        	// from calling play twice.
        	if(videoPlayer != null && hasWindowFocus && isResumed && !isVideoPlaying) {
        		videoPlayer.play();
        		isVideoPlaying = true;
        	}
        }
    }  
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {  
        // Focus is recorded only for type 4, so hasWindowFocus stays false for every other type.
        if(newsType == 4) {
        	this.hasWindowFocus = hasWindowFocus;
        	if(videoPlayer != null && hasWindowFocus && isResumed && !isVideoPlaying) {
        		videoPlayer.play();
        		isVideoPlaying = true;
        	}
        }
    }
	
	/**
	 * Types 1 to 7 map to their string resources; any other value, including the -1 default,
	 * leaves the title unchanged.
	 */
	private void setTitleByType() {
		switch(newsType) {
		case 1:
			titleView.setText(getString(R.string.type1));
			break;
		case 2:
			titleView.setText(getString(R.string.type2));
			break;
		case 3:
			titleView.setText(getString(R.string.type3));
			break;
		case 4:
			titleView.setText(getString(R.string.type4));
			break;
		case 5:
			titleView.setText(getString(R.string.type5));
			break;
		case 6:
			titleView.setText(getString(R.string.type6));
			break;
		case 7:
			titleView.setText(getString(R.string.type7));
			break;
		default:
			break;
		}
	}
 
	/**
	 * Only one content area is shown: type 4 gets the video root with a fullscreen button, and
	 * every other type gets a WebView with zoom off, a default font size of 15 and the
	 * WebViewClient that WebViewHelper picks for the type.
	 */
	private View createHeaderView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.game_header2, null);
		contentWebView = (WebView) view.findViewById(R.id.news_detail_content_wv);
		titleView7 = (TextView) view.findViewById(R.id.title);
		timeView = (TextView) view.findViewById(R.id.time);
		commentCountView = (TextView) view.findViewById(R.id.comment_count);
		collectCountView = (TextView) view.findViewById(R.id.collect_count);
		rootView = view.findViewById(R.id.root);
		
		if(newsType == 4) {
			contentWebView.setVisibility(View.GONE);
			rootView.setVisibility(View.VISIBLE);
			fullscreenPlayButton = (Button) view.findViewById(R.id.fullscreen_play_btn);
			fullscreenPlayButton.setOnClickListener(new NewsActivity2VideoClickListener(this));
		}else {
			rootView.setVisibility(View.GONE);
			contentWebView.setVisibility(View.VISIBLE);
			contentWebView.setBackgroundResource(R.color.white);
			contentWebView.getSettings().setSupportZoom(false);
			contentWebView.getSettings().setBuiltInZoomControls(false);
			contentWebView.getSettings().setDefaultFontSize(15);
			contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			WebViewHelper.addWebImageShow(this, contentWebView);
			contentWebView.setWebChromeClient(new WebChromeClient());
			contentWebView.setWebViewClient(WebViewHelper.getWebViewClient(newsType));
		}
		
		return view;
	}
	private void requestNews() {
		// Only non-video types show the loading dialog; the dialog is passed to ApiClient either
		// way, together with News.class and NewsActivity2NewsListener.
		if(newsType != 4) loadingDialog.show(); 
		String url = RequestUrls.buildBasicUrl(activity, "/news/get.aspx");
        url = url + "&type=" + newsType + "&id=" + newsId;
        
        ApiClient.getTyped(activity, url, null, new NewsActivity2NewsListener(this),
        		News.class, loadingDialog);
	}
	
	/**
	 * Requires news to be set and the header views to exist. Type 4 parses Content as a video URI,
	 * applies any orientation passed in the MediaStore screen-orientation extra (only when it
	 * differs from the current one), and reads whether to finish on completion.
	 */
	final void fillNewsDetail() {
		titleView7.setText(news.Title);
		timeView.setText(DateUtils.formatDate(news.PublishDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
		commentCountView.setText(String.valueOf(news.ReplyCount));
		collectCountView.setText(String.valueOf(news.FavoriteCount));

		if(newsType == 4) {
			Intent intent = getIntent();
			Uri uri = Uri.parse(news.Content);
			videoPlayer = new NewsActivity2VideoPlayer(this, rootView,this,uri,0);
             
             if(intent.hasExtra(MediaStore.EXTRA_SCREEN_ORIENTATION)) {
     			int requestedOrientation = intent.getIntExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, 
     					ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
     			
     			if(requestedOrientation != getRequestedOrientation()) {
     				setRequestedOrientation(requestedOrientation);
     			}
     		}
     		
     		finishOnCompletion = intent.getBooleanExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, false);
		}
		else{
			// Makes images and image inputs full width and centred.
			String imgbase = "<style> img {width:100%;display:block;margin:auto;} input[type=\"image\"]{width:100%;}</style>";
			// Runs as soon as the page parses it: it strips width and height from each img and
			// image-type input and makes a click pass the image source to
			// mWebViewImageListener.onImageClick, with each registration inside try so that one
			// failure does not stop the loop.
			String script="<script language=\"javascript\" type=\"text/javascript\">" +
						 "function addImgOnClickListener()" +
						 "{"+
						 "\tvar imgs=document.getElementsByTagName('img');"+
						 "\tvar len=imgs.length;" +
						 "\tfor(var i=0;i<len;i++){ " +
						 "\timgs[i].removeAttribute('width'); " +
						 "\timgs[i].removeAttribute('height');"+
						 "\t\ttry{"+
						 "\t\t\timgs[i].addEventListener('click',function(e){javascript:mWebViewImageListener.onImageClick(e.srcElement.src);},false);"+
						 "\t\t}catch(e){}"+
						 "\t}"+
						 "\timgs=document.getElementsByTagName('input');"+
						 "\tlen=imgs.length;"+
						 "\tfor(var i=0;i<len;i++){"+
						 "\t\tif(imgs[i].type=='image'){ "+
						 "\t\timgs[i].removeAttribute('width'); "+
						 "\t\timgs[i].removeAttribute('height');"+
						 "\t\t\ttry{"+
						 "\t\t\t\timgs[i].addEventListener('click',function(e){javascript:mWebViewImageListener.onImageClick(e.srcElement.src);},false);"+
						 "\t\t\t}catch(e){}" +
						 "\t\t}" +
						 "\t}"+
						 "}"+
						 "window.load=addImgOnClickListener();"+
						 "</script>";
			// The script goes after the content so the elements it searches for already exist when
			// it runs; the empty div leaves 10px of space below the content.
			StringBuffer buff = new StringBuffer();
			buff.append(imgbase);
			buff.append(news.Content);
			buff.append("<div style='margin-bottom: 10px'/>");
			buff.append(script);
			ToastUtils.log(TAG, buff.toString());
			// With a null base URL, relative paths inside Content have no site to resolve against.
			contentWebView.loadDataWithBaseURL(null, buff.toString(), "text/html", "utf-8", null);
		}
		
	}
	
	final void loadComments(int pageSize) {
		String url = RequestUrls.buildBasicUrl(activity, "/Community/replylist.aspx");
		// Always asks for page index 1 at the given size. Example: pageSize 30 fetches comments 1
		// to 30 and sets page to 3, so the next loadMoreComments asks for page 4 of 10; pageSize 5
		// gives 5 / 10 = 0, which Math.max raises to 1.
		url = url + "&type=" + newsType + "&articleId=" + articleId+"&pageIndex=" + 1 + "&pageSize=" + pageSize;
        
		// page counts the pages this request covers, so a later load-more continues after them.
		page = Math.max(1, pageSize / this.pageSize);
		isCompleted = false;
		// Cleared on a fresh load so that an earlier empty page no longer blocks canLoadMore.
		isRequestDataEmpty = false;
		ApiClient.getTyped(activity, url, null, new NewsActivity2CommentsListener(this),
				Comments.class,loadingDialog);
	}
	
	final void loadMoreComments() {
		// page is incremented before the URL is built, the size sent is the literal 10 rather than
		// pageSize, and isRequestDataEmpty is left unchanged.
		page++;
		String url = RequestUrls.buildBasicUrl(activity, "/Community/replylist.aspx");
		url = url + "&type=" + newsType + "&articleId=" + articleId+"&pageIndex=" + page + "&pageSize=" + 10;
        
		isCompleted = false;
		ApiClient.getTyped(activity, url, null, new NewsActivity2MoreCommentsListener(this),
				Comments.class,loadingDialog);
	}
	
	final boolean canLoadMore() {// 判断是否能加载更多备注
		ToastUtils.log(TAG, "isCompleted=" + isCompleted + "isRequestDataEmpt="
				+ isRequestDataEmpty + "comments.size()="+comments.size());
		// Example: with page 2 and pageSize 10, at least 20 comments (plus headerCount when
		// hasHeaderCount is set) allow another load; 15 means the last page was short, so the
		// footer is hidden and the toast shows once. While a request is running, isCompleted is
		// false and the result is false with no toast.
		if (isCompleted) {
			int totalCount = comments != null ? (hasHeaderCount ? (comments.size() + headerCount) : comments.size()) : 0;
			if (comments != null && totalCount >= page*pageSize && !isRequestDataEmpty) {
				return true;
			} else {
				footLoadingLayout.setVisibility(View.GONE);
				if (!hasShownBottomToast) {
					ToastUtils.showToast(activity, NewsActivity2.this.getResources()
							.getString(R.string.to_bottom));
					hasShownBottomToast = true;
				}
				return false;
			}
		}
		return false;
	}
	
	boolean finishOnCompletion = false;
	/**
	 * Passed to CommentAdapter in onCreate; as a field initializer it already exists when onCreate
	 * runs.
	 */
	public Handler handler = new NewsActivity2Handler(this);

	
}
