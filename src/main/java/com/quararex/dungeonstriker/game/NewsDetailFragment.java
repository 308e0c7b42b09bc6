/*
 * Shows one news item's title, date, reply count, favourite count and body, either as HTML in a
 * WebView or, for type 4, as a video through VideoPlayerController. The news JSON arrives from
 * outside through onNewsJsonReceived, which may run before or after onCreateView; each side checks
 * whether the other has already happened, and bindNews runs once both the news and the views
 * exist. The video controller follows the fragment's lifecycle through onPause, onResume and
 * onDestroy.
 */
package com.quararex.dungeonstriker.game;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.quararex.common.video.VideoPlayerController;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.game.model.BaseNews;
import com.quararex.dungeonstriker.game.model.News;
import com.quararex.dungeonstriker.main.BaseFragment;
import com.quararex.dungeonstriker.utils.DateUtils;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.utils.WebViewHelper;

public class NewsDetailFragment extends BaseFragment{

	/**
	 * Set only from a parsed reply's ReturnObject and null until then; a reply that parses to null
	 * keeps the earlier value.
	 */
	BaseNews news;
	private VideoPlayerController videoPlayer;
	private int newsType;
	private int newsId;
	
	private WebView contentWebView;
	private TextView titleView, timeView, commentCountView, collectCountView;
	
	private Button fullscreenPlayButton;
	private View videoContainer;
	

	public static NewsDetailFragment newInstance(int type, int id) {
		NewsDetailFragment fragment = new NewsDetailFragment();
		fragment.newsType = type;
		fragment.newsId = id;
		
		return fragment;
	}

	public void onNewsJsonReceived(String json){
		ToastUtils.log("123123123123123", json);
		// Parses the whole reply into News with a new Gson instance and keeps only its
		// ReturnObject.
		News newsResponse = new com.google.gson.Gson().fromJson(json, News.class);
		
		if(newsResponse != null) {
			news = newsResponse.ReturnObject;
		}	

		// bindNews writes into the views from onCreateView; JSON that arrives before the view
		// exists is bound when onCreateView runs.
		if(news != null && titleView != null) bindNews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle saveInstanceState) {
		View view = inflater.inflate(R.layout.game_header, container, false);
		contentWebView = (WebView) view.findViewById(R.id.news_detail_content_wv);
		titleView = (TextView) view.findViewById(R.id.title);
		timeView = (TextView) view.findViewById(R.id.time);
		commentCountView = (TextView) view.findViewById(R.id.comment_count);
		collectCountView = (TextView) view.findViewById(R.id.collect_count);
		videoContainer = view.findViewById(R.id.bd_video_base);

		// Type 4 shows the video container and the fullscreen button found inside it; every other
		// type shows a WebView with zoom off, a default font size of 15 and the WebViewClient that
		// WebViewHelper gives for the type.
		if(newsType == 4) {
			contentWebView.setVisibility(View.GONE);
			videoContainer.setVisibility(View.VISIBLE);
			fullscreenPlayButton = (Button) videoContainer.findViewById(R.id.bd_video_fullscreen_play_btn);
			fullscreenPlayButton.setVisibility(View.VISIBLE);
			fullscreenPlayButton.setOnClickListener(new NewsDetailFragmentVideoClickListener(this));
		}else {
		
			videoContainer.setVisibility(View.GONE);
			contentWebView.setVisibility(View.VISIBLE);
			contentWebView.setBackgroundResource(R.color.white);
			contentWebView.getSettings().setSupportZoom(false);
			contentWebView.getSettings().setBuiltInZoomControls(false);
			contentWebView.getSettings().setDefaultFontSize(15);
			contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			WebViewHelper.addWebImageShow(activity, contentWebView);
			contentWebView.setWebChromeClient(new WebChromeClient());
			contentWebView.setWebViewClient(WebViewHelper.getWebViewClient(newsType));
		}
		// Binds JSON that arrived before this view existed.
		if(news != null) bindNews();
		
		return view;
	}
	
	private void bindNews() {
		titleView.setText(news.Title);
		timeView.setText(DateUtils.formatDate(news.PublishDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
		commentCountView.setText(String.valueOf(news.ReplyCount));
		collectCountView.setText(String.valueOf(news.FavoriteCount));

		if(newsType == 4) {
			// For type 4, Content holds the video address. Any earlier controller is destroyed
			// first, so binding twice does not leave two players on the same container.
			Uri uri = Uri.parse(news.Content);
			if(videoPlayer != null) videoPlayer.onDestroy();
	        videoPlayer = new VideoPlayerController(videoContainer, activity, uri, false);
		}
		else{
			// Makes images and image inputs full width and centred.
			String imgbase = "<style> img {width:100%;display:block;margin:auto;} input[type=\"image\"]{width:100%;}</style>";
			// Runs as soon as the page parses it: it removes width and height from each img and
			// image-type input and sends a clicked image's source to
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
			// The script comes after the content so the elements exist when it runs; the div
			// leaves 10px of space below.
			StringBuffer buff = new StringBuffer();
			buff.append(imgbase);
			buff.append(news.Content);
			buff.append("<div style='margin-bottom: 10px'/>");
			buff.append(script);
			ToastUtils.log("news_detail", buff.toString());
			// With a null base URL, relative paths inside Content have no page to resolve against.
			contentWebView.loadDataWithBaseURL(null, buff.toString(), "text/html", "utf-8", null);
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Lifecycle calls reach the controller only for type 4 and only after bindNews has created
		// it.
		if(newsType == 4) {
			if(videoPlayer != null) videoPlayer.onPause();
		}
	}
 
	@Override
	public void onResume() {
		super.onResume();
		if(newsType == 4) {
			if(videoPlayer != null) videoPlayer.onResume();
		}
	}  
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	
    	// Releases the controller when the fragment is destroyed; bindNews does the same before it
    	// replaces one.
    	if(newsType == 4) {
    		if(videoPlayer != null) videoPlayer.onDestroy();
    	}
    }
	

	public Handler handler = new NewsDetailFragmentHandler(this);
}
