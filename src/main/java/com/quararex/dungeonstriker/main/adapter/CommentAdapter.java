/*
 * Binds a list of comments to ListView rows and drives the delete flow for the logged-in user's
 * own comments. getView shows a single hint row when the list is empty; otherwise it fills a
 * recycled comment_item row through CommentViewHolder and attaches listeners to the avatar, the
 * reply button, the reply-target name and, for the user's own comments, the row itself. A row tap
 * calls showCommentMenu, and the popup records the tapped item in menuChoice. PopupDismissListener
 * reads menuChoice when the popup closes and calls deleteReply, whose DeleteReplyListener removes
 * the entry and signals the handler. Reply taps do nothing until setTypeAndNewsId has been called.
 */
package com.quararex.dungeonstriker.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.community.utilty.LinkifyHelper;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.main.ReplyActivity;
import com.quararex.dungeonstriker.model.Comments;
import com.quararex.dungeonstriker.personalcenter.PersonalStatusActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.DateUtils;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.CircularImage;
import com.quararex.dungeonstriker.widgets.ImageOptions;
import com.quararex.dungeonstriker.widgets.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
	
	final String tag = CommentAdapter.class.getSimpleName();

	/**
	 * The constructor replaces this initial list with the caller's list, so both share one object.
	 * DeleteReplyListener removes entries from it by position.
	 */
	ArrayList<Comments.BaseComment> comments = new ArrayList<Comments.BaseComment>();

	/**
	 * Serves as the context for inflation, analytics, intents and the loading dialog, and receives
	 * the result of the reply screen. showCommentMenu also looks up R.id.reply_main in it to
	 * anchor the popup.
	 */
	Activity activity;

	Handler handler;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions = ImageOptions.avatarOptions();
	/**
	 * Both type and newsId stay -1 until setTypeAndNewsId runs, and ReplyClickListener ignores
	 * taps while either one is -1.
	 */
	private int type = -1;
	private int newsId = -1;
	private PreferenceHelper preferences;
	/**
	 * When true, the empty-list row keeps the hint text from its layout instead of the no_reply
	 * string.
	 */
	private boolean hideNoReplyHint = false;

	@Override
	public Object getItem(int arg0) {
		return getComment(arg0);
	}

	public CommentAdapter(Activity ctx, ArrayList<Comments.BaseComment> comments, Handler h) {
		this.activity = ctx;
		this.comments = comments;
		this.handler = h;
		this.loadingDialog = new LoadingDialog(activity);
		preferences = PreferenceHelper.getInstance(ctx);
	}
	
	public void setTypeAndNewsId(int t, int nid){
		this.type = t;
		this.newsId = nid;
	}

	public ArrayList<Comments.BaseComment> getComments() {
		return comments;
	}

	public void setComments(ArrayList<Comments.BaseComment> comments) {
		this.comments = comments;
	}

	public void setHideNoReplyHint(boolean hide){
		this.hideNoReplyHint = hide;
	}
	
	@Override
	public int getCount() {
		// An empty list still reports one row, for example 0 comments gives a count of 1, so that
		// getView can draw the hint layout.
		if(comments.size() == 0){
			return 1;
		}
		
		return comments.size();
	}

	public Comments.BaseComment getComment(int arg0) {
		return comments.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int arg0, View arg1, ViewGroup parent) {

		CommentViewHolder holder = null;
		View v = arg1;

		// The empty state always inflates a fresh hint layout, ignores arg1 and sets no tag on it.
		if (comments.size() == 0) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			v = (View) inflater.inflate(R.layout.global_none_text, null);
			TextView hint = (TextView) v.findViewById(R.id.hint);
			if(!this.hideNoReplyHint){
			hint.setText(activity.getResources().getString(R.string.no_reply));
			}
			ToastUtils.log(tag, "nothing");
		} else {
			if (v == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				v = (View) inflater.inflate(R.layout.comment_item, null);
				holder = new CommentViewHolder(v);
				v.setTag(holder);
			} else {
				holder = (CommentViewHolder) v.getTag();
				// A recycled view can be the untagged hint row from the empty state, so it is
				// replaced by a newly inflated comment row.
				if(holder == null){
					LayoutInflater inflater = LayoutInflater.from(activity);
					v = (View) inflater.inflate(R.layout.comment_item, null);
					holder = new CommentViewHolder(v);
					v.setTag(holder);
				}
			}

			final Comments.BaseComment m = getComment(arg0);
			// Only rows whose UserId equals the stored login id become clickable and open the
			// delete menu. All other rows have clickable cleared, so a recycled row stops
			// responding.
			int loginUserId = preferences.getInt("login_user_id");
			if (m != null) {
				//判断是否为本人评论
				if(m.UserId == loginUserId){
					v.setClickable(true);
					v.setOnClickListener(new CommentMenuClickListener(this, m, arg0));
				}else{
					v.setClickable(false);
				}
				holder.nickName.setText(m.NickName);
				// When ParentReplyUserId is 0, both reply views are hidden. Otherwise they show
				// the parent's name followed by two spaces, and tapping the name opens that user's
				// profile by name.
				if(m.ParentReplyUserId == 0){
					//隐藏回复前缀和回复人名字
					holder.replyName.setVisibility(View.GONE);
					holder.replyPrefix.setVisibility(View.GONE);
				}else{
					//展示回复人
					holder.replyPrefix.setVisibility(View.VISIBLE);
					holder.replyName.setVisibility(View.VISIBLE);
					holder.replyName.setText(m.ParentReplyUserName + "  ");
					holder.replyName.setOnClickListener(new AtNameClickListener(m.ParentReplyUserName));
				}
				// An IsV of exactly 1 shows the icon and every other value hides it. Setting
				// visibility in both branches also resets recycled rows.
				if(m.IsV == 1){
					holder.vIcon.setVisibility(View.VISIBLE);
				}else{
					holder.vIcon.setVisibility(View.GONE);
				}
				holder.content.setText(m.Contents);
				// Runs after setText so that links are found in the text just set.
				LinkifyHelper.linkify(holder.content);
				// Each bind creates new listeners that capture this comment, so a recycled row
				// never acts on the comment it showed before.
				holder.replyButton.setOnClickListener(new ReplyClickListener(m.Id, m.UserId, m.NickName));
				imageLoader.displayImage(m.HeadImage, holder.avatar, displayOptions);
				holder.time.setText(DateUtils.formatTime(m.CreateTime));
				holder.avatar.setOnClickListener(new AvatarClickListener(this, m));
			}
		}

		return v;
	}

	/**
	 * Holds the views of one comment_item row so that recycled rows skip findViewById. It is
	 * created once per inflation and stored as the view's tag.
	 */
	public class CommentViewHolder {
		public TextView nickName;
		public TextView time;
		public TextView replyButton;
		//回复
		public TextView replyPrefix;
		//回复人名字
		public TextView replyName;
		public TextView content;
		public CircularImage avatar;
		public ImageView vIcon;
		public CommentViewHolder(View convertView){
			nickName = (TextView) convertView.findViewById(R.id.use_name);
			time = (TextView) convertView.findViewById(R.id.time);
			replyButton = (TextView) convertView.findViewById(R.id.reply);
			replyPrefix = (TextView) convertView.findViewById(R.id.reply_hint1);
			replyName = (TextView) convertView.findViewById(R.id.reply_hint2);
			content = (TextView) convertView.findViewById(R.id.reply_content);
			avatar = (CircularImage) convertView.findViewById(R.id.avatar);
			vIcon = (ImageView) convertView.findViewById(R.id.v);
		}

	}
	
	/**
	 * Opens ReplyActivity for a result with request code 1. The captured id, author id and name of
	 * the comment become the parent extras, so the new reply targets that comment.
	 */
	private class ReplyClickListener implements View.OnClickListener{
		int replyId = -1;
		int replyUserId = -1;
		String replyUserName;
		
		private ReplyClickListener(int replyId, int replyUserId, String replyUserName) {
			super();
			this.replyId = replyId;
			this.replyUserId = replyUserId;
			this.replyUserName = replyUserName;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, ReplyActivity.class);
			if(type != -1 &&  newsId != -1){
				intent.putExtra("type", type);
				intent.putExtra("news_id", newsId);
				// Parent extras are added only when both ids differ from -1. If either id is -1,
				// the screen opens as a plain reply to the item.
				if(this.replyId != -1 && this.replyUserId != -1){
					intent.putExtra("parent_reply_user_id", this.replyUserId);
					intent.putExtra("parent_reply_id", this.replyId);
					intent.putExtra("parent_reply_name", this.replyUserName);
				}
				activity.startActivityForResult(intent, 1);
			}
		}
		
	}
	
	/**
	 * Opens PersonalStatusActivity with the "user_name" extra set to the name shown in the reply
	 * row, after logging an analytics event.
	 */
	private class AtNameClickListener implements View.OnClickListener{
		String userName;
		
		private AtNameClickListener(String userName) {
			super();
			this.userName = userName;
		}

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(activity,"m3_at_name");
			new BuilderIntent(activity,PersonalStatusActivity.class).putExtra("user_name",userName).start();
		}
	}

	// 删除回复
	final void deleteReply(final int replyId, final int pos) {
		// The dialog is shown before posting and is also passed to ApiClient; DeleteReplyListener
		// dismisses it. pos is the list index to drop on success, and replyId is the server id.
		loadingDialog.show();
		String url = RequestUrls.buildBasicUrl(activity,
				"/Community/DeleteReply.aspx");
		url += "&id=" + replyId;
		ApiClient.postJson(activity, url, null, loadingDialog, new DeleteReplyListener(CommentAdapter.this, pos));

	}



	/**
	 * Index of the last tapped popup item. 0 deletes, 1 only dismisses and -1 does nothing.
	 * PopupItemClickListener writes it and PopupDismissListener reads it.
	 */
	int menuChoice = -1;

	LoadingDialog loadingDialog;

	final void showCommentMenu(View view, final int commentId,
			final int position) {
		// 清除上一次弹出菜单的选择，点击外部关闭时不执行任何操作
		menuChoice = -1;
		// The order matters because position 0 ("删除") triggers deleteReply on dismiss and position
		// 1 ("取消") only closes the popup.
		String[] items = { "删除", "取消" };
		LayoutInflater inflater = LayoutInflater.from(activity);
		ListView popContent = (ListView) inflater.inflate(R.layout.popup_list,
				null);

		popContent.setAdapter(new ArrayAdapter<String>(activity,
				R.layout.message_text3, R.id.message_tv, items));

		final PopupWindow popupWindow = new PopupWindow(popContent,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The background, outside-touchable and focusable settings let a tap outside the popup
		// close it. Such a close leaves menuChoice at -1, so nothing is done.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		popupWindow.showAtLocation(
				(View) activity.findViewById(R.id.reply_main),
				Gravity.BOTTOM, 0, 0);

		// Deletion runs from the dismiss callback, which fires once an item tap has closed the
		// popup.
		popupWindow.setOnDismissListener(new PopupDismissListener(this, commentId, position, popupWindow));

		popContent.setOnItemClickListener(new PopupItemClickListener(this, popupWindow));

	}
}
