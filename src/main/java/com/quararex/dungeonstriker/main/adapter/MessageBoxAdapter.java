/*
 * Shows inbox messages in a list, and a tap on a row or on its delete button sends a delete
 * request. Both taps call deleteMessage, which posts to the server; DeleteMessageListener then
 * updates the list and calls back into markMessageRead and queryMessageLink. Both of those helpers
 * read the stored user and run a DataTask on that user's ChatDatabase. queryMessageLink hands its
 * result to MessageLinkListener, which opens the linked screen.
 */
package com.quararex.dungeonstriker.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.data.DataTask;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.main.MyApplication;
import com.quararex.dungeonstriker.model.MessageBox;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.CommentTypeFormatter;
import com.quararex.dungeonstriker.utils.DateUtils;
import com.quararex.dungeonstriker.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.quararex.dungeonstriker.data.ChatDatabase;

public class MessageBoxAdapter extends BaseAdapter {

    /**
     * The same list object the caller passed in. DeleteMessageListener removes entries from it
     * directly.
     */
    ArrayList<MessageBox.BaseMessageBox> messages;

    Context context;

    /**
     * Receives message 32 from DeleteMessageListener once the list is empty.
     */
    Handler handler;
    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int arg0) {
        return getMessage(arg0);
    }

    public MessageBoxAdapter(Context ctx, ArrayList<MessageBox.BaseMessageBox> messages, Handler h) {
        this.messages = messages;
        this.context = ctx;
        this.handler = h;
        this.loadingDialog = new LoadingDialog(context);
    }

    public MessageBox.BaseMessageBox getMessage(int arg0) {
        return messages.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return messages.get(arg0).Id;
    }

    @Override
    public View getView(final int arg0, View arg1, ViewGroup parent) {

        MessageViewHolder viewHolder;
        View v = arg1;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.message_box_item, null);
            viewHolder = new MessageViewHolder(v);
            v.setTag(viewHolder);
        } else {
            viewHolder = (MessageViewHolder) v.getTag();
        }

        MessageBox.BaseMessageBox m = getMessage(arg0);
        if (m != null) {
            String typeName = CommentTypeFormatter.getTypeName(m.Int1);
            // A null or empty name, or the name "动", hides the label. Setting visibility in both
            // branches resets recycled rows.
            if (typeName == null || typeName.equals("") || typeName.equals("动")) {
                viewHolder.typeView.setVisibility(View.GONE);
            } else {
                viewHolder.typeView.setVisibility(View.VISIBLE);
                viewHolder.typeView.setText(typeName);
            }

            viewHolder.timeView.setText(DateUtils.formatTime(m.CreateTime));
            // The row tap and the delete button both delete the message. They differ in
            // openContent and in passing real or zero content and type values, which decide the
            // follow-up in DeleteMessageListener.
            v.setOnClickListener(new MessageClickListener(m.Id, true, m.ModuleId, m.ContentId, m.Int1));
            viewHolder.contentView.setText(m.Contents);
            viewHolder.deleteButton.setOnClickListener(new MessageClickListener(m.Id, false, m.ModuleId, 0, 0));
        }
        return v;
    }

    /**
     * Carries one message's values from bind time to the tap. The same class serves both the row
     * and the delete button.
     */
    private class MessageClickListener implements View.OnClickListener {
        // 站内信id
        int messageId;

        // 站内信所属模块id
        int moduleId;

        boolean openContent = true;
        
        // 内容id
        int contentId;
        
        // 站内信类型
        int messageType;

        private MessageClickListener(int messageId, boolean openContent, int moduleId, int contentId, int messageType) {
            super();
            this.moduleId = moduleId;
            this.contentId = contentId;
            this.messageId = messageId;
            this.messageType = messageType;
            this.openContent = openContent;
        }

        @Override
        public void onClick(View arg0) {
            deleteMessage(messageId, openContent, contentId, moduleId, messageType);
        }

    }

    public class MessageViewHolder {
        public TextView typeView;
        public TextView timeView;
        public TextView contentView;
        public ImageView deleteButton;

        public MessageViewHolder(View v) {
            typeView = (TextView) v.findViewById(R.id.type);
            timeView = (TextView) v.findViewById(R.id.time);
            contentView = (TextView) v.findViewById(R.id.content);
            timeView = (TextView) v.findViewById(R.id.time);
            deleteButton = (ImageView) v.findViewById(R.id.delete);
        }
    }

    /**
     * The context is cast to Activity for ApiClient, so it must be an Activity. The dialog shown
     * here is dismissed in DeleteMessageListener.
     */
    private void deleteMessage(final int msgId, final boolean open, final int contentId, final int moduleId, final int messageType) {
        loadingDialog.show();
        String url = RequestUrls.buildBasicUrl(context, "/MessageBox/DeleteMessage.aspx");
        url += "&messageIds=" + msgId;
        ApiClient.postJson((Activity) context, url, null, null, new DeleteMessageListener(MessageBoxAdapter.this, open, msgId, moduleId, contentId, messageType));
    }

    LoadingDialog loadingDialog;

	/**
	 * Does nothing when no user info is stored. Otherwise it queues DataTask action 14 with SUB
	 * and a map from the column name to 1, for example module 5 gives {"5": 1}.
	 */
	final void markMessageRead(Context ctx, String columnName) {
		User.UserInfo user = User.getUserInfo(ctx, PreferenceHelper.getInstance(ctx), "user_info2");
		if(user == null) return;
		
		Map<String, Integer> postParams = new HashMap<String, Integer>();
        postParams.put(columnName, 1);
        ChatDatabase database = MyApplication.getChatDatabase(ctx, user.UserId);
        new DataTask(14, database, null).execute(postParams, DataTask.ModuleCountOp.SUB);
    }

	/**
	 * Starts DataTask action 19 for the module and gives MessageLinkListener the message type and
	 * content id, so it can pick the screen to open. Does nothing when no user info is stored.
	 */
	final void queryMessageLink(final Context ctx, String moduleId, final int contentId, final int messageType) {
		User.UserInfo user = User.getUserInfo(ctx, PreferenceHelper.getInstance(ctx), "user_info2");
		if(user == null) return;
		
		ChatDatabase database = MyApplication.getChatDatabase(ctx, user.UserId);
		new DataTask(19, database, new MessageLinkListener(this, messageType, contentId)).execute(moduleId);
	}

}
