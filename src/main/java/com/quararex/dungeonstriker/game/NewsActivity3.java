/*
 * Shows a news item as two ViewPager pages, the detail at index 0 and the comments at index 1,
 * each a fragment built from the type and news_id Intent extras. onCreate wires the page-change,
 * right-button and left-button listeners, creates both fragments and the adapter, and only then
 * calls requestNews, which posts to the news endpoint and hands the reply to
 * NewsActivity3NewsListener. Back from the comment page returns to the detail page instead of
 * closing the screen.
 */
package com.quararex.dungeonstriker.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.main.adapter.TabFragmentAdapter;
import com.quararex.dungeonstriker.widgets.BottomCommentBar;

import java.util.ArrayList;

public class NewsActivity3 extends BaseActivity{

	private TabFragmentAdapter pagerAdapter;
	ViewPager viewPager;
	TextView bubbleNumView;
	
	NewsDetailFragment detailFragment;
	NewsCommentFragment commentFragment;
	
	BottomCommentBar bottomBar;
	
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private String[] tabTitles = {"1", "2"};
	
	int newsType;
	private int newsId;

	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.news_activity);

		viewPager = (ViewPager) findViewById(R.id.news_view_vp);
		
		rightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.comment_selector));
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setClickable(false);
		
		bubbleNumView = (TextView) findViewById(R.id.bubble_num_right);
		
		rightButton.setOnClickListener(new NewsActivity3ShowCommentsClickListener(this));
		leftButton.setOnClickListener(new NewsActivity3BackClickListener(this));
		
		viewPager.setOnPageChangeListener(new NewsActivity3PageChangeListener(this));

		Intent intent = getIntent();
		newsType = intent.getIntExtra("type", -1);
		newsId = intent.getIntExtra("news_id", -1);
		setTitleByType();
		
		detailFragment = NewsDetailFragment.newInstance(newsType,newsId);
		commentFragment = NewsCommentFragment.newInstance(newsType);
		
		// The order of these adds fixes the page indices; onBackPressed treats index 0 as the
		// detail page.
		fragments.add(detailFragment);
		fragments.add(commentFragment);
		
		bottomBar = (BottomCommentBar) findViewById(R.id.bottom_bar);
		// The bottom bar stays hidden, but onActivityResult still forwards results to it.
		bottomBar.setVisibility(View.GONE);
		
		pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
		viewPager.setAdapter(pagerAdapter);
		
		requestNews();
	}  
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	if(bottomBar != null) bottomBar.onActivityResult(requestCode, resultCode, data);
    	// A reply sent from a comment row (CommentAdapter, request 1) reloads the comments.
    	if(requestCode == 1 && resultCode == RESULT_OK) handler.sendEmptyMessage(48);
    }
 
    private void requestNews() {
    	// Only non-video types show the loading dialog; the dialog is passed to ApiClient.postJson
    	// either way.
    	if(newsType != 4) loadingDialog.show(); 
		String url = RequestUrls.buildBasicUrl(activity, "/news/get.aspx");
        url = url + "&type=" + newsType + "&id=" + newsId;
        
        ApiClient.postJson(activity, url, null, loadingDialog,new NewsActivity3NewsListener(this));
	}
    
	
	/**
	 * Types 1 to 7 set the matching title string; any other value, including -1, leaves the title
	 * unchanged.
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

	@Override
	public void onBackPressed() {
		// On the comment page, back returns to the detail page; only on the detail page does it
		// finish the activity.
		int index = viewPager.getCurrentItem();
		
		if(index == 0) {
			finish();
		}
		else {
			viewPager.setCurrentItem(0);
		}
	}
	
	/**
	 * Receives message 48 from onActivityResult; it is created with the activity, so it exists
	 * before any result arrives.
	 */
	public Handler handler = new NewsActivity3Handler(this);

}
