/*
 * Shows one news item with a paged comment list below it. The header holds title, date, reply and
 * favorite counts, and either HTML content in a WebView or, for type 4, a video player. The
 * intent's `type` decides the screen title, which header variant is built, and whether the
 * player's lifecycle calls run. loadNews fetches the article from /news/get.aspx. Comments come
 * from /Community/replylist.aspx: loadFirstCommentPage starts over and loadNextCommentPage appends
 * a page. `pageIndex`, `isCompleted` and `isRequestDataEmpty` are shared with shouldLoadMore,
 * which decides whether another page may be requested.
 */
package com.quararex.dungeonstriker.game;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.quararex.common.video.VideoPlayerController;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NewsActivity extends BaseActivity {
	private static String TAG = NewsActivity.class.getSimpleName();
	private PullToRefreshListView listView;	 
	private VideoPlayerController videoPlayer;
	private WebView	contentWebView;
	private TextView titleView6;
	private TextView timeView;
	private TextView commentCountView;
	private TextView collectCountView;
	private View videoContainer;
	private Button fullscreenPlayButton;
	private int newsId;
	int type;
	BaseNews news;
	BottomCommentBar commentBar;
	PreferenceHelper dataService;
	CommentAdapter  commentAdapter;
	/**
	 * The same list instance is given to the adapter, so changes to it show after the adapter is
	 * notified.
	 */
	ArrayList<Comments.BaseComment> comments = new ArrayList<Comments.BaseComment>();
	LinearLayout loadingFooter;
	/**
	 * Number of comment pages loaded so far; shouldLoadMore compares the comment count against
	 * pageIndex * pageSize.
	 */
	int pageIndex = 1;
	int articleId = -1;
	int pageSize = 10;
	/**
	 * Cleared while a comment request is pending, so shouldLoadMore refuses to start another one.
	 */
	boolean isCompleted = true;
	boolean isRequestDataEmpty = false;
	/**
	 * Keeps the "reached the bottom" toast to once per activity instance; reloading the first page
	 * does not reset it.
	 */
	private boolean hasShownEndTip = false;
	boolean useCommentOffset = false;
	/**
	 * When useCommentOffset is set, this is added to the comment count before the end-of-list
	 * test.
	 */
	int commentOffset = 0;
	public Handler handler = new NewsMessageHandler(this);	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_detail);
		MobclickAgent.onEvent(activity, "m2_xinwenxiangqing");
		Intent intent = getIntent();
		// `type` must be read before bindTitle and createHeaderView, because both branch on it.
		type = intent.getIntExtra("type", -1);
		newsId = intent.getIntExtra("news_id", -1);		
		bindTitle();
		listView = (PullToRefreshListView) findViewById(R.id.list);
		// Pull-to-refresh is off; more comments are requested from the last-item-visible listener
		// instead.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);		
		listView.setOnLastItemVisibleListener(new NewsLastItemVisibleListener(this));
		ListView refreshableView = listView.getRefreshableView();
		commentBar=(BottomCommentBar) findViewById(R.id.bottom_bar);			
		// The header is added before setAdapter further down, which older ListView versions
		// require.
		refreshableView.addHeaderView(createHeaderView());		
		dataService = PreferenceHelper.getInstance(this);
		// Created here because loadNews shows this dialog and passes it to the request.
		loadingDialog = new LoadingDialog(this);		
		commentAdapter = new CommentAdapter(this, comments, handler);
		commentAdapter.setHideNoReplyHint(true);
		listView.setAdapter(commentAdapter);	
		loadingFooter = (LinearLayout) findViewById(R.id.listview_foot_loading_ll);
		loadingFooter.setVisibility(View.GONE);
		loadNews();
		// `articleId` starts at -1, so this first comment load happens only if something has
		// already changed it.
		if(articleId!=-1){
			loadFirstCommentPage(pageSize);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The player exists only after bindNews has run for a type 4 item, hence the null check in
		// each lifecycle method.
		if (type == 4 && videoPlayer!=null) {
			videoPlayer.onPause();
		}
	}
	
	@Override	
	public void onResume() {
		super.onResume();
		if (type == 4 && videoPlayer!=null) {
			videoPlayer.onResume();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (type == 4 && videoPlayer != null) {
			videoPlayer.onDestroy();
		}
	}

	private void bindTitle(){
		// Types 1 to 7 have their own titles; any other value leaves the title as it was.
		switch(type){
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
		}
	}
	
	private View createHeaderView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.game_header, null);
		contentWebView = (WebView) view.findViewById(R.id.news_detail_content_wv);
		titleView6 = (TextView) view.findViewById(R.id.title);
		timeView = (TextView) view.findViewById(R.id.time);
		commentCountView = (TextView) view.findViewById(R.id.comment_count);
		collectCountView = (TextView) view.findViewById(R.id.collect_count);
		videoContainer = view.findViewById(R.id.bd_video_base);				
		// Type 4 uses the video container and its fullscreen button; every other type renders HTML
		// in the WebView.
		if (type == 4) {
			contentWebView.setVisibility(View.GONE);
			videoContainer.setVisibility(View.VISIBLE);			
			fullscreenPlayButton = (Button)videoContainer.findViewById(R.id.bd_video_fullscreen_play_btn);
			fullscreenPlayButton .setVisibility(View.VISIBLE);			
			fullscreenPlayButton.setOnClickListener(new NewsVideoClickListener(this));
		} else {			
			videoContainer.setVisibility(View.GONE);			
			contentWebView.setVisibility(View.VISIBLE);
			contentWebView.setBackgroundResource(R.color.white);
			contentWebView.getSettings().setSupportZoom(false);
			contentWebView.getSettings().setBuiltInZoomControls(false);
			contentWebView.getSettings().setDefaultFontSize(15);	
			contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			WebViewHelper.addWebImageShow(this, contentWebView);			
			// 设置WebChromeClient类
			contentWebView.setWebChromeClient(new WebChromeClient());
			contentWebView.setWebViewClient(WebViewHelper.getWebViewClient(type));;	
		}
		return view;
	}	
	
	private void loadNews() {		 
		// No dialog is shown for video items, though the dialog is still handed to the request.
		if (type != 4) {
			loadingDialog.show();
		}
		String api = "/news/get.aspx";
		String url = RequestUrls.buildBasicUrl(activity, api);
		url += "&type=" + type + "&id=" + newsId;
		ApiClient.getTyped(activity, url, null, new NewsActivityLoadListener(this), News.class, loadingDialog);
	}	
	
	final void bindNews(){
		titleView6.setText(news.Title);
		timeView.setText(DateUtils.formatDate(news.PublishDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
		commentCountView.setText(String.valueOf(news.ReplyCount));
		collectCountView.setText(String.valueOf(news.FavoriteCount));		
		if (type == 4) {
			// For video items the Content field is treated as the media URI, not HTML.
			Uri uri = Uri.parse(news.Content);
			videoPlayer = new VideoPlayerController(videoContainer, activity, uri, false);	
		} else {
			StringBuffer sb = new StringBuffer();
			// This style stretches images and image inputs to the full width so they fit the
			// screen.
			String style = "<style> img {width:100%;display:block;margin:auto;} input[type=\"image\"]{width:100%;}</style>";
			sb.append(style);
			sb.append(news.Content);
			sb.append("<div style='margin-bottom: 10px'/>");
			// The script removes fixed width and height from every img and every input of type
			// image. It then routes their clicks to `mWebViewImageListener.onImageClick`, which
			// must be exposed to the page. `window.load=addImgOnClickListener()` calls the
			// function as soon as the script is parsed. Because the script comes after the
			// content, the images already exist by then.
			String ss = "<script language=\"javascript\" type=\"text/javascript\">" + "function addImgOnClickListener(){"
					+ "\tvar imgs=document.getElementsByTagName('img');" + "\tvar len=imgs.length;" + "\tfor(var i=0;i<len;i++){ "
					+ "\timgs[i].removeAttribute('width'); " + "\timgs[i].removeAttribute('height');"
					+ "\t\ttry{" + "\t\t\timgs[i].addEventListener('click',function(e){javascript:mWebViewImageListener.onImageClick(e.srcElement.src);},false);"
					+ "\t\t}catch(e){}" + "\t}" + "\timgs=document.getElementsByTagName('input');" + "\tlen=imgs.length;"
					+ "\tfor(var i=0;i<len;i++){" + "\t\tif(imgs[i].type=='image'){ " + "\t\timgs[i].removeAttribute('width'); "
					+ "\t\timgs[i].removeAttribute('height');" + "\t\t\ttry{"
					+ "\t\t\t\timgs[i].addEventListener('click',function(e){javascript:mWebViewImageListener.onImageClick(e.srcElement.src);},false);"
					+ "\t\t\t}catch(e){}" + "\t\t}" + "\t}" + "}" + "window.load=addImgOnClickListener();" + "</script>";
			sb.append(ss);
			String content = sb.toString();
			ToastUtils.log(TAG, content);
			contentWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		}		 
	}
	
	/**
	 * The parameter shadows the field. It always asks for page 1 but may request several pages'
	 * worth at once.
	 */
	final void loadFirstCommentPage(int pageSize) {		
		String api = "/Community/replylist.aspx";
		String url = RequestUrls.buildBasicUrl(activity, api);
		url += "&type=" + type + "&articleId=" + articleId + "&pageIndex=" + 1 + "&pageSize=" + pageSize;
		// pageIndex counts the pages this request covers, so a later load-more continues after them.
		pageIndex = Math.max(1, pageSize / this.pageSize);
		isCompleted = false;
		// The empty-result flag is reset so that paging can resume after a reload.
		isRequestDataEmpty = false;
		ApiClient.getTyped(activity, url, null, new NewsActivityCommentsListener(this), Comments.class, loadingDialog);
	}
	
	final void loadNextCommentPage(){
		// Incremented before the request. The hard-coded size of 10 matches the default
		// `pageSize`, which the end-of-list test multiplies by.
		pageIndex++;
		String api = "/Community/replylist.aspx";
		String url = RequestUrls.buildBasicUrl(activity, api);
		url += "&type=" + type + "&articleId=" + articleId + "&pageIndex=" + pageIndex + "&pageSize=10";
		isCompleted = false;
		ApiClient.getTyped(activity, url, null,new NewsActivityMoreCommentsListener(this),Comments.class, loadingDialog);
	}	 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);
		// Any successful result, whatever the request code, reloads the comments from the first
		// page.
		if (resultCode == RESULT_OK) {			
			loadFirstCommentPage(pageSize);
		}		
	}
	
	final boolean shouldLoadMore() {
		ToastUtils.log(TAG, "isCompleted=" + isCompleted +"isRequestDataEmpt="+isRequestDataEmpty +"comments.size()="+comments.size());
		// While a request is pending this always returns false and leaves the footer alone.
		if (isCompleted) {
			int dataCount = comments.size();
			if (useCommentOffset) {
				dataCount += commentOffset;
			}
			// E.g. pageIndex 2 with pageSize 10 needs at least 20 comments. With 17 the list is
			// treated as finished, the footer is hidden and the toast shows once.
			if (comments == null || dataCount < pageIndex * pageSize || isRequestDataEmpty) {				
				loadingFooter.setVisibility(View.GONE);
				if (!hasShownEndTip) {
					ToastUtils.showToast(activity, getResources().getString(R.string.to_bottom));
					hasShownEndTip = true;
				}
				return false;
			}
			return true;
		} 
		return false;
	}
	
  
}
