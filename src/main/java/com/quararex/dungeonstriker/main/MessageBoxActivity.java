package com.quararex.dungeonstriker.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.data.DataTask;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.main.adapter.MessageBoxAdapter;
import com.quararex.dungeonstriker.model.MessageBox;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The message box of one module (extra "module_id": "1001" news, "1003" community), in pages of
 * PAGE_SIZE: pull to refresh, more at the bottom, a tap on a row deletes it and opens what it links
 * to, its delete icon only deletes, and the right button deletes them all.
 */
public class MessageBoxActivity extends BaseActivity {

	private static final int PAGE_SIZE = 10;

	String moduleId;
	ArrayList<MessageBox.BaseMessageBox> messages = new ArrayList<MessageBox.BaseMessageBox>();
	MessageBoxAdapter adapter;
	TextView emptyView;
	PullToRefreshListView listView;
	View footLoading;
	int pageIndex = 1;
	boolean canLoadMore = true;
	boolean noMoreData = false;
	private boolean endHintShown = false;
	Handler handler = new MessageBoxHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_list_layout);
		moduleId = getIntent().getStringExtra("module_id");
		titleView.setText(getString(R.string.message_box_label));
		// shown once a page with messages has arrived
		rightButton.setVisibility(View.GONE);
		rightButton.setBackgroundDrawable(null);
		rightButton.setText(getString(R.string.clear_all_label));
		rightButton.setOnClickListener(new MessageBoxClickListener(this));

		emptyView = (TextView) findViewById(R.id.empty_tv);
		emptyView.setVisibility(View.GONE);
		footLoading = findViewById(R.id.listview_foot_loading_ll);
		footLoading.setVisibility(View.GONE);
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new MessageBoxAdapter(activity, messages, handler);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new MessageBoxRefreshListener(this));
		listView.setOnLastItemVisibleListener(new MessageBoxLoadMoreListener(this));

		loadFirstPage();
	}

	private String buildListUrl(int page) {
		return RequestUrls.buildBasicUrl(activity, "/MessageBox/GetMessages.aspx") + "&moduleId="
				+ moduleId + "&pageIndex=" + page + "&pageSize=" + PAGE_SIZE;
	}

	/** Reloads from page 1; MessageBoxListListener replaces the list. */
	void loadFirstPage() {
		canLoadMore = false;
		noMoreData = false;
		pageIndex = 1;
		loadingDialog.show();
		ApiClient.getTyped(activity, buildListUrl(1), null, new MessageBoxListListener(this),
				MessageBox.class, loadingDialog);
	}

	/** Asks for the page after pageIndex; MessageBoxMoreListener appends it. */
	void loadNextPage() {
		canLoadMore = false;
		pageIndex++;
		ApiClient.getTyped(activity, buildListUrl(pageIndex), null, new MessageBoxMoreListener(this),
				MessageBox.class, loadingDialog);
	}

	/**
	 * True when no request is in flight and the pages so far came back full; otherwise the footer
	 * hides and the end hint shows once.
	 */
	boolean shouldLoadMore() {
		if (!canLoadMore) {
			return false;
		}
		if (noMoreData || messages.size() < pageIndex * PAGE_SIZE) {
			footLoading.setVisibility(View.GONE);
			if (!endHintShown) {
				ToastUtils.showToast(activity, getString(R.string.to_bottom));
				endHintShown = true;
			}
			return false;
		}
		return true;
	}

	/** The ids of the messages shown, comma separated; null when there are none. */
	String getMessageIds() {
		if (messages == null || messages.size() == 0) {
			return null;
		}
		StringBuilder ids = new StringBuilder();
		for (MessageBox.BaseMessageBox m : messages) {
			if (ids.length() > 0) {
				ids.append(',');
			}
			ids.append(m.Id);
		}
		return ids.toString();
	}

	/** Deletes the messages ids on the server; MessageBoxDeleteListener empties the list. */
	void deleteMessages(String ids, String moduleId) {
		loadingDialog.show();
		String url = RequestUrls.buildBasicUrl(activity, "/MessageBox/DeleteMessage.aspx")
				+ "&messageIds=" + ids;
		ApiClient.postJson(activity, url, null, loadingDialog,
				new MessageBoxDeleteListener(this, moduleId));
	}

	/**
	 * Sets the unread count of module target to 0 in the user's chat database (DataTask action 14,
	 * CLEAR). Does nothing when no user info is stored.
	 */
	void clearUnread(Context context, String target) {
		User.UserInfo user = User.getUserInfo(context, PreferenceHelper.getInstance(context), "user_info2");
		if (user == null || target == null) {
			return;
		}
		Map<String, Integer> counts = new HashMap<String, Integer>();
		counts.put(target, 0);
		new DataTask(14, MyApplication.getChatDatabase(context, user.UserId), null).execute(counts,
				DataTask.ModuleCountOp.CLEAR);
	}
}
