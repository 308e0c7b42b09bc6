package com.quararex.dungeonstriker.main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.utils.KeyboardUtils;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.HashMap;

/**
 * Writes a comment on an item (extras type and news_id), as a reply to one of its comments when
 * parent_reply_id, parent_reply_user_id and parent_reply_name are given. The right button sends
 * it; ReplyResponseListener hands RESULT_OK back so the caller reloads its comments.
 */
public class ReplyActivity extends BaseActivity implements View.OnClickListener {

	private EditText contentEdit;
	private int type;
	private int newsId;
	private int parentReplyId;
	private int parentReplyUserId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reply_layout);
		type = getIntent().getIntExtra("type", -1);
		newsId = getIntent().getIntExtra("news_id", -1);
		parentReplyId = getIntent().getIntExtra("parent_reply_id", -1);
		parentReplyUserId = getIntent().getIntExtra("parent_reply_user_id", -1);
		String parentName = getIntent().getStringExtra("parent_reply_name");

		titleView.setText(getString(R.string.comment_reply_label));
		contentEdit = (EditText) findViewById(R.id.reply_input);
		if (parentName != null && parentName.length() > 0) {
			contentEdit.setHint(getString(R.string.comment_reply_to_label) + " " + parentName);
		}
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundDrawable(null);
		rightButton.setText(getString(R.string.comment_send_label));
		rightButton.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		KeyboardUtils.hideKeyboard(this);
	}

	@Override
	public void onClick(View v) {
		String content = contentEdit.getText().toString().trim();
		if (content.length() == 0) {
			ToastUtils.showToast(activity, getString(R.string.comment_empty_label));
			return;
		}
		showLoading();
		// the same comment request as the bottom comment bar's
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(type));
		params.put("articleId", String.valueOf(newsId));
		params.put("content", content);
		if (parentReplyId != -1 && parentReplyUserId != -1) {
			params.put("parentReplyId", String.valueOf(parentReplyId));
			params.put("parentReplyUserId", String.valueOf(parentReplyUserId));
		}
		ApiClient.postJson(activity, RequestUrls.buildBasicUrl(activity, "/Community/Reply.aspx"),
				params, loadingDialog, new ReplyResponseListener(this));
	}
}
