package com.quararex.dungeonstriker.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.community.AtActivity;
import com.quararex.dungeonstriker.community.RepostActivity;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ImageUrlHelper;
import com.quararex.dungeonstriker.utils.ShareBuilder;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.HashMap;

/**
 * Bar under an article or a news item: write a comment (with @friends), favour, praise, share
 * and repost. share(...) binds it to the item; until then its buttons do nothing.
 */
public class BottomCommentBar extends LinearLayout implements View.OnClickListener {

	/**
	 * Request code of the friend picker; its "at" result goes into the comment box.
	 */
	private static final int REQUEST_AT = 6;

	Context context;

	Activity activity;

	/**
	 * Reads the fallback text the request layer saved under "toast_message".
	 */
	PreferenceHelper localizer;

	/**
	 * The owner's handler; it gets message 48 after a comment was sent.
	 */
	Handler handler;

	LoadingDialog loadingDialog;

	LoadingDialog sendingDialog;

	EditText commentInput;

	View favourButton;

	View praiseButton;

	boolean favoured;

	boolean praised;

	private View repostButton;

	private int type;

	private int articleId;

	private int parentReplyId = -1;

	private int parentReplyUserId = -1;

	private String shareText;

	private String shareTitle;

	private String imageUrl;

	private String shareLink;

	/**
	 * -1: the item cannot be reposted; 0: repost the item itself; otherwise the id of the
	 * original article the item forwards.
	 */
	private int forwardId = -1;

	private String userName;

	private String quote;

	public BottomCommentBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		localizer = PreferenceHelper.getInstance(context);
		LayoutInflater.from(context).inflate(R.layout.bottom_comment_bar, this);
		commentInput = (EditText) findViewById(R.id.comment_input);
		favourButton = findViewById(R.id.favour_btn);
		praiseButton = findViewById(R.id.praise_btn);
		repostButton = findViewById(R.id.repost_btn);
		findViewById(R.id.send_btn).setOnClickListener(this);
		findViewById(R.id.at_btn).setOnClickListener(this);
		findViewById(R.id.share_btn).setOnClickListener(this);
		favourButton.setOnClickListener(this);
		praiseButton.setOnClickListener(this);
		repostButton.setOnClickListener(this);
	}

	/**
	 * Binds the bar to one item. type and articleId name the item in the comment, favour and
	 * praise requests; a parent reply (both ids not -1) makes the comment a reply. shareText,
	 * shareTitle, imageUrl and shareLink make up the share; userName, quote and forwardId the
	 * repost. favoured and praised give the buttons their state.
	 */
	public void share(int type, int articleId, int parentReplyId, int parentReplyUserId, Activity activity,
			boolean favoured, String shareText, String shareTitle, String imageUrl, String shareLink,
			Handler handler, boolean praised, int forwardId, String userName, String quote) {
		this.type = type;
		this.articleId = articleId;
		this.parentReplyId = parentReplyId;
		this.parentReplyUserId = parentReplyUserId;
		this.activity = activity;
		this.favoured = favoured;
		this.shareText = shareText;
		this.shareTitle = shareTitle;
		this.imageUrl = imageUrl;
		this.shareLink = shareLink;
		this.handler = handler;
		this.praised = praised;
		this.forwardId = forwardId;
		this.userName = userName;
		this.quote = quote;

		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(activity);
			sendingDialog = new LoadingDialog(activity);
		}
		favourButton.setBackgroundResource(favoured ? R.drawable.favour_normal : R.drawable.favour_touch);
		praiseButton.setBackgroundResource(praised ? R.drawable.praise_normal : R.drawable.praise_touch);
		repostButton.setVisibility(forwardId >= 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * The owner passes its results on; the friend picker's "@name " text is put in at the cursor.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_AT && resultCode == Activity.RESULT_OK && data != null) {
			String at = data.getStringExtra("at");
			if (at != null) {
				int index = Math.max(commentInput.getSelectionStart(), 0);
				commentInput.getText().insert(index, at);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (activity == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.send_btn) {
			sendComment();
		} else if (id == R.id.favour_btn) {
			if (favoured) {
				cancelFavour();
			} else {
				addFavour();
			}
		} else if (id == R.id.praise_btn) {
			if (praised) {
				cancelPraise();
			} else {
				addPraise();
			}
		} else if (id == R.id.share_btn) {
			shareItem();
		} else if (id == R.id.repost_btn) {
			openRepost();
		} else if (id == R.id.at_btn) {
			activity.startActivityForResult(new Intent(activity, AtActivity.class), REQUEST_AT);
		}
	}

	private void sendComment() {
		String content = commentInput.getText().toString().trim();
		if (content.length() == 0) {
			ToastUtils.showToast(context, R.string.comment_empty_label);
			return;
		}
		sendingDialog.show();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(type));
		params.put("articleId", String.valueOf(articleId));
		params.put("content", content);
		if (parentReplyId != -1 && parentReplyUserId != -1) {
			params.put("parentReplyId", String.valueOf(parentReplyId));
			params.put("parentReplyUserId", String.valueOf(parentReplyUserId));
		}
		String url = RequestUrls.buildBasicUrl(context, "/Community/Reply.aspx");
		ApiClient.postJson(activity, url, params, sendingDialog, new CommentSendListener(this));
	}

	private void addFavour() {
		loadingDialog.show();
		String url = RequestUrls.buildBasicUrl(context, "/Community/storeup.aspx") + "&type=2&id=" + articleId;
		ApiClient.postJson(activity, url, null, loadingDialog, new FavourResponseListener(this));
	}

	private void cancelFavour() {
		String url = RequestUrls.buildBasicUrl(context, "/Community/DeleteArticleLog.aspx") + "&type=2&articleId="
				+ articleId;
		ApiClient.getTyped(activity, url, null, new CancelFavourListener(this), ReturnModel.class, null);
	}

	private void addPraise() {
		String url = RequestUrls.buildBasicUrl(context, "/Community/Support.aspx") + "&id=" + articleId;
		ApiClient.postJson(activity, url, null, null, new PraiseListener(this));
	}

	private void cancelPraise() {
		String url = RequestUrls.buildBasicUrl(context, "/Community/DeleteArticleLog.aspx") + "&type=4&articleId="
				+ articleId;
		ApiClient.getTyped(activity, url, null, new UnpraiseListener(this), ReturnModel.class, null);
	}

	/**
	 * Shares the text with the item's title and link; the item's image goes along when the image
	 * loader already holds it on disc, otherwise its address does.
	 */
	private void shareItem() {
		String url = null;
		UMImage image = null;
		if (imageUrl != null && imageUrl.length() > 0) {
			url = ImageUrlHelper.getImageUrl(imageUrl, activity);
			if (ImageLoader.getInstance().isInited()) {
				File file = ImageLoader.getInstance().getDiscCache().get(url);
				if (file != null && file.exists()) {
					image = new UMImage(activity, file);
				}
			}
		}
		ShareBuilder.create(shareText, image, shareTitle, shareLink, url, activity, 0).share();
	}

	/**
	 * Opens the repost screen for the item, or for the original it forwards.
	 */
	private void openRepost() {
		Intent intent = new Intent(activity, RepostActivity.class);
		intent.putExtra("repost_content", shareText);
		intent.putExtra("repost_url", imageUrl);
		intent.putExtra("parent_name", userName);
		intent.putExtra("repost_hint", quote);
		intent.putExtra("parent_id", forwardId > 0 ? forwardId : articleId);
		activity.startActivity(intent);
	}
}
