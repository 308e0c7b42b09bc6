/*
 * Fetches the gift box list when the screen opens and shows it in a pull-to-refresh list through
 * GiftScoreAdapter, falling back to an empty-state text. The refresh and last-item listeners are
 * separate classes that receive this activity, and loadGifts is package-visible for them. The
 * parsed response goes to GiftListResponseListener, built with this activity. The gifts list is
 * the same object the adapter was given.
 */
package com.quararex.dungeonstriker.game;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.game.adapter.GiftScoreAdapter;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.model.Gift;
import com.quararex.dungeonstriker.widgets.LoadingDialog;

import java.util.ArrayList;

/**
 * Lists gift records fetched from /Act/GetGiftBoxList.aspx when the screen opens and on a pull.
 */
public class GiftListActivity extends BaseActivity implements View.OnClickListener 
{
	PullToRefreshListView listView;
	ArrayList<Gift.BaseGift> gifts;
	GiftScoreAdapter adapter;
	int pageIndex = 1;
	TextView emptyView;
	PreferenceHelper prefs2;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs2 = PreferenceHelper.getInstance(activity);
		setContentView(R.layout.gift_score_layout);
		// Created before initViews so the adapter receives this list and not null.
		gifts = new ArrayList<Gift.BaseGift>();
		// Must exist before loadGifts, which shows it without a null check.
		loadingDialog = new LoadingDialog(activity);
		initViews();
		
		loadGifts();
	}
	
	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.scoreListView);
		emptyView = (TextView) findViewById(R.id.empty_tv);
		// Pulling down reloads the list. The last-item listener fires when the list is scrolled to
		// its end.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The list switches to emptyView when the adapter has no items.
		listView.setEmptyView(emptyView);
		adapter = new GiftScoreAdapter(this, gifts);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new GiftListRefreshListener(this));
		listView.setOnLastItemVisibleListener(new GiftListLastItemListener(this));
	}
	
	/**
	 * Shows the loading dialog and makes a GET to the built URL, with the body parsed as Gift and
	 * the dialog passed to ApiClient as well. No page index is added to the URL, so every call
	 * sends the same request.
	 */
	final void loadGifts() {
        loadingDialog.show();
		String url = RequestUrls.buildBasicUrl(activity, "/Act/GetGiftBoxList.aspx");
        ApiClient.getTyped(activity, url, null, new GiftListResponseListener(this),
                Gift.class, loadingDialog);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	/**
	 * Builds one fixed gift record with all of its fields filled in.
	 */
	private Gift.BaseGift sampleGift() {
		Gift.BaseGift gift = new Gift.BaseGift();
		gift.Type = 2;
		gift.UserId = 6;
		gift.Account = "sampleuser";
		gift.Title = "积分抽取实物奖品";
		gift.Contents = "恭喜您获得了《地城之光》的精美周边神秘口罩，兑奖码是：K132317108，请至<a href=\"http://survey.example:9091/survey/survey?surveyId=8988\">http://survey.example:9091/survey/survey?surveyId=8988</a>登记您的兑奖码以及个人信息。";
		gift.Value = "K132317108";
		gift.CreateTime = "2014-08-08T02:53:47+08:00";
		return gift;
	}
}
