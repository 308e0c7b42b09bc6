/*
 * Lists shake activation codes in a pull-to-refresh list, one page at a time. onCreate sets up the
 * views, listeners and adapter, then loads page 1. loadPage builds the list URL from pageSize and
 * pageIndex and passes the reply to ShakeCodeListResponseListener, together with the page it asked
 * for. Only a load flagged as the first page shows the loading dialog.
 */
package com.quararex.dungeonstriker.game;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.game.adapter.ShakeCodeAdapter;
import com.quararex.dungeonstriker.game.model.ActiveCodeModel;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.widgets.LoadingDialog;

import java.util.ArrayList;

@SuppressLint("InlinedApi")
public class ShakeCodeListActivity extends BaseActivity {

	/**
	 * Ten codes per request, sent as the pageSize parameter.
	 */
	private static final int PAGE_SIZE = 10;

	/**
	 * Starts at 1, matching the first request made in onCreate.
	 */
	int pageIndex = 1;
	PullToRefreshListView listView;
	ArrayList<ActiveCodeModel.BaseActiveCode> activeCodes;
	ShakeCodeAdapter shakeCodeAdapter;
	TextView emptyView;

	PreferenceHelper preferenceHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_code_list_layout);
		// The dialog must exist before loadPage, which shows it and hands it to the request.
		loadingDialog = new LoadingDialog(activity);
		preferenceHelper = new PreferenceHelper(activity);
		activeCodes = new ArrayList<ActiveCodeModel.BaseActiveCode>();
		listView = (PullToRefreshListView) findViewById(R.id.shake_code_lv);
		// Pulling down reloads page 1 and pulling up loads the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		emptyView = (TextView) findViewById(R.id.shake_code_empty_tv);
		// The list shows emptyView in place of the rows while the adapter has no items.
		listView.setEmptyView(emptyView);
		// The listeners and adapter are set before the first load so the reply has an adapter to
		// fill.
		initListView();
		loadPage(1, true);
	}

	private void initListView() {
		listView.setOnRefreshListener(new ShakeCodeListRefreshListener(this));
		listView.setOnLastItemVisibleListener(new ShakeCodeListLastItemListener(this));
		listView.setOnItemClickListener(new ShakeCodeItemClickListener(this));
		shakeCodeAdapter = new ShakeCodeAdapter(activity);
		listView.setAdapter(shakeCodeAdapter);
	}


	/**
	 * loadingFirstPage controls only the dialog, and pageIndex selects the page. A touch outside
	 * the dialog does not cancel it.
	 */
	public void loadPage(int pageIndex, boolean loadingFirstPage) {
		if (loadingFirstPage) {
			loadingDialog.show();
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		// /act/getactlist
		String root = RequestUrls.buildBasicUrl(activity, "/act/getactlist.aspx");
		StringBuilder builder = new StringBuilder(root);
		// For example, page 3 appends &pageSize=10&pageIndex=3 to the base URL.
		builder.append("&").append("pageSize").append("=").append(PAGE_SIZE);
		builder.append("&").append("pageIndex").append("=").append(pageIndex);
		String url = builder.toString();
		Response.Listener<ActiveCodeModel> listener = new ShakeCodeListResponseListener(this, pageIndex);
		ApiClient.getTyped(activity, url, null, listener, ActiveCodeModel.class, loadingDialog);
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
