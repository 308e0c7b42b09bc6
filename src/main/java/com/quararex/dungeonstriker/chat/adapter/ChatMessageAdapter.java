/*
 * Binds chat messages to list rows in reverse order of the backing list, so row 0 is the list's
 * last element. getView decodes each message's JSON content into a ChatMessageEntry with Gson and
 * shows a time header when the gap to the row above is more than one minute. It then picks one of
 * three layouts: a centred common line for types 2 to 4, an outgoing bubble when the sender is
 * currentUserId, or an ingoing bubble otherwise. Rows are recycled through a view holder kept in
 * the view's tag, so each branch sets the visibility of the sections it owns.
 */
package com.quararex.dungeonstriker.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.chat.model.ChatMessage;
import com.quararex.dungeonstriker.chat.model.ChatMessageEntry;
import com.quararex.dungeonstriker.personalcenter.PersonalStatusActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.ClipboardUtils;
import com.quararex.dungeonstriker.utils.DateUtils;
import com.quararex.dungeonstriker.utils.ImageUrlHelper;
import com.quararex.dungeonstriker.utils.StringUtils;
import com.quararex.dungeonstriker.widgets.ImageOptions;
import com.quararex.dungeonstriker.widgets.ImageZoomDialog;

import java.util.ArrayList;

public class ChatMessageAdapter extends BaseAdapter {

	/**
	 * One minute in milliseconds (1000 × 60 × 1 = 60,000); a time header appears only when two
	 * adjacent rows are further apart than this.
	 */
	private static final int TIME_GAP_MS = 1000 * 60 * 1;

	private ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
	Context context;
	int currentUserId;
	private Gson gson;

	private DisplayImageOptions displayOptions;
	/**
	 * Nonzero shows the nickname above each bubble; zero hides it.
	 */
	private int showNicknames; // 是否显示昵称

	public ChatMessageAdapter(Context context, int currentUserId,
			ArrayList<ChatMessage> messages) {
		this.context = context;
		this.messages = messages;
		this.gson = new Gson();
		this.currentUserId = currentUserId;
		displayOptions = ImageOptions.listAvatarOptions();
	}

	/**
	 * Replaces only the list reference; the rows refresh once notifyDataSetChanged is called.
	 */
	public void setMessages(ArrayList<ChatMessage> messages) {
		this.messages = messages;
	}

	public void setShowNicknames(int showNicknames) {
		this.showNicknames = showNicknames;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	/**
	 * Maps a row position to the reversed backing index: with 5 messages, position 0 returns
	 * element 4 and position 4 returns element 0. Every row lookup in this adapter goes through
	 * here.
	 */
	public ChatMessage getMessageAt(int index) {
		return messages.get(messages.size() - 1 - index);
	}

	@Override
	public Object getItem(int position) {
		return getMessageAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the backing-list index of the row rather than its position, matching the
		// reversal in getMessageAt.
		return messages.size() - 1 - position;
	}

	/**
	 * Holds every child view of chat_list_item, looked up once per inflated row, so recycled rows
	 * skip findViewById.
	 */
	class ChatMessageViewHolder {

		public View ingoingLayout;
		public View outgoingLayout;
		public TextView updateTimeView;
		// ingoing
		public ImageView ingoingAvatar;
		public TextView ingoingNickname;
		public TextView ingoingMessage;
		public ImageView ingoingPic;
		// outgoing
		public ImageView outgoingAvatar;
		public TextView outgoingNickname;
		public TextView outgoingMessage;
		public ImageView outgoingPic;
		// Common
		public TextView commonMessage;

		public ChatMessageViewHolder(View view) {
			ingoingLayout = view.findViewById(R.id.ingoing_ll);
			outgoingLayout = view.findViewById(R.id.outgoing_ll);
			updateTimeView = (TextView) view.findViewById(R.id.update_time_tv);
			// ingoing
			ingoingAvatar = (ImageView) view.findViewById(R.id.ingoing_avatar_iv);
			ingoingNickname = (TextView) view.findViewById(R.id.ingoing_nickname_tv);
			ingoingMessage = (TextView) view.findViewById(R.id.ingoing_message_tv);
			ingoingPic = (ImageView) view.findViewById(R.id.ingoing_pic_iv);
			// outgoing
			outgoingAvatar = (ImageView) view.findViewById(R.id.outgoing_avatar_iv);
			outgoingNickname = (TextView) view.findViewById(R.id.outgoing_nickname_tv);
			outgoingMessage = (TextView) view.findViewById(R.id.outgoing_message_tv);
			outgoingPic = (ImageView) view.findViewById(R.id.outgoing_pic_iv);
			// Common
			commonMessage = (TextView) view.findViewById(R.id.common_msg_tv);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessageViewHolder holder;
		if (convertView == null) {
			// A row is inflated only when the list has no recycled view to reuse; the holder goes
			// into the tag so the else branch can recover it.
			convertView = LayoutInflater.from(context).inflate(R.layout.chat_list_item, null);
			holder = new ChatMessageViewHolder(convertView);
			convertView.setTag(holder);
		} else
			holder = (ChatMessageViewHolder) convertView.getTag();

		final ChatMessage message = getMessageAt(position);
		if (message != null) {
			// Gson returns null for null or empty JSON, so every branch below checks entry before
			// reading its fields.
			final ChatMessageEntry entry = gson.fromJson(message.getJsonContent(), ChatMessageEntry.class);
			// 与上一条消息间隔1分钟以上，显示其创建时间
			if (position > 0) {
				// Compares this row with the row above it (position - 1), and Math.abs makes their
				// order irrelevant. Example: 12:00:00 and 12:00:45 differ by 45,000 ms, so the
				// header hides; 12:00:00 and 12:02:00 differ by 120,000 ms, so it shows.
				long timeGap = DateUtils.parseDate(message.CreateTime, "yyyy-MM-dd'T'HH:mm:ssZ").getTime()
						- DateUtils.parseDate(getMessageAt(position - 1).CreateTime, "yyyy-MM-dd'T'HH:mm:ssZ")
								.getTime();
				if (Math.abs(timeGap) > TIME_GAP_MS) {
					holder.updateTimeView.setVisibility(View.VISIBLE);
					holder.updateTimeView.setText(DateUtils.toDisplayTime(message.CreateTime));
				} else
					holder.updateTimeView.setVisibility(View.GONE);
			} else {
				// Row 0 has no row above it, so its time is always shown.
				holder.updateTimeView.setVisibility(View.VISIBLE);
				holder.updateTimeView.setText(DateUtils.toDisplayTime(message.CreateTime));
			}
			// 消息显示
			switch (message.Type) {
			// Types 2, 3 and 4 hide both bubbles and show only the centred common text; every
			// other type falls to the bubble layout.
			case 2:
			case 3:
			case 4:
				holder.ingoingLayout.setVisibility(View.GONE);
				holder.outgoingLayout.setVisibility(View.GONE);
				holder.commonMessage.setVisibility(View.VISIBLE);
				holder.commonMessage.setText(entry != null ? entry.Message : null);
				break;
			default:
				holder.commonMessage.setVisibility(View.GONE);
				// Messages whose UserId equals currentUserId go on the outgoing side, all others
				// on the ingoing side.
				if (message.UserId == currentUserId) {
					holder.ingoingLayout.setVisibility(View.GONE);
					holder.outgoingLayout.setVisibility(View.VISIBLE);
					if (entry != null) {
						ImageLoader.getInstance().displayImage(entry.HeadImg,
								holder.outgoingAvatar, displayOptions);
						holder.outgoingAvatar.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Opens PersonalStatusActivity for currentUserId, which in this
								// branch is also the message's sender.
								new BuilderIntent(context, PersonalStatusActivity.class).putExtra(
										"user_id", currentUserId).start();
							}
						});
						if (showNicknames != 0) {
							holder.outgoingNickname.setVisibility(View.VISIBLE);
							holder.outgoingNickname.setText(entry.NickName);
						} else
							holder.outgoingNickname.setVisibility(View.GONE);
						// 照片消息
						if (!StringUtils.isEmpty(entry.PIC)) {
							// A non-empty PIC shows the picture, turned into a full URL by
							// ImageUrlHelper; tapping it opens ImageZoomDialog with the same URL.
							holder.outgoingPic.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(
									ImageUrlHelper.getImageUrl(entry.PIC, context), holder.outgoingPic);
							holder.outgoingPic.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									new BuilderIntent(context, ImageZoomDialog.class).putExtra(
											"img_url", ImageUrlHelper.getImageUrl(entry.PIC, context)).start();
								}
							});
						} else
							holder.outgoingPic.setVisibility(View.GONE);
						// 文字消息
						if (!StringUtils.isEmpty(entry.Message)) {
							// Text and picture are decided separately, so one message can show
							// both, either or neither.
							holder.outgoingMessage.setVisibility(View.VISIBLE);
							holder.outgoingMessage.setText(entry.Message);
							holder.outgoingMessage
									.setOnLongClickListener(new View.OnLongClickListener() {
										@Override
										public boolean onLongClick(View v) {
											// Returning false leaves the long click unconsumed, so
											// the view's other long-click handling can still run
											// after the copy dialog.
											ClipboardUtils.showCopyDialog((TextView) v);
											return false;
										}
									});
						} else
							holder.outgoingMessage.setVisibility(View.GONE);
					}
				} else {
					// Mirrors the outgoing branch, except that the avatar opens the profile of
					// message.UserId.
					holder.ingoingLayout.setVisibility(View.VISIBLE);
					holder.outgoingLayout.setVisibility(View.GONE);
					if (entry != null) {
						ImageLoader.getInstance().displayImage(entry.HeadImg,
								holder.ingoingAvatar, displayOptions);
						holder.ingoingAvatar.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								new BuilderIntent(context, PersonalStatusActivity.class).putExtra(
										"user_id", message.UserId).start();
							}
						});
						if (showNicknames != 0) {
							holder.ingoingNickname.setVisibility(View.VISIBLE);
							holder.ingoingNickname.setText(entry.NickName);
						} else
							holder.ingoingNickname.setVisibility(View.GONE);
						// 照片消息
						if (!StringUtils.isEmpty(entry.PIC)) {
							holder.ingoingPic.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(
									ImageUrlHelper.getImageUrl(entry.PIC, context), holder.ingoingPic);
							holder.ingoingPic.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									new BuilderIntent(context, ImageZoomDialog.class).putExtra(
											"img_url", ImageUrlHelper.getImageUrl(entry.PIC, context)).start();
								}
							});
						} else
							holder.ingoingPic.setVisibility(View.GONE);
						// 文字消息
						if (!StringUtils.isEmpty(entry.Message)) {
							holder.ingoingMessage.setVisibility(View.VISIBLE);
							holder.ingoingMessage.setText(entry.Message);
							holder.ingoingMessage
									.setOnLongClickListener(new View.OnLongClickListener() {
										@Override
										public boolean onLongClick(View v) {
											ClipboardUtils.showCopyDialog((TextView) v);
											return false;
										}
									});
						} else
							holder.ingoingMessage.setVisibility(View.GONE);
					}
				}
				break;
			}
		} else {
			// A null message hides every section, so a recycled row keeps nothing from its earlier
			// use.
			holder.ingoingLayout.setVisibility(View.GONE);
			holder.outgoingLayout.setVisibility(View.GONE);
			holder.updateTimeView.setVisibility(View.GONE);
			holder.commonMessage.setVisibility(View.GONE);
		}
		return convertView;
	}

}
