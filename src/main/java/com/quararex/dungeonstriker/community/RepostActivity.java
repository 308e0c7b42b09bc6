/*
 * Forwards an existing community post. onCreate reads the parent post's author, text, image URL,
 * id and prefilled hint from intent extras and shows them. The topic and mention buttons open
 * TopicListActivity or AtActivity for a result, and onActivityResult inserts the returned text at
 * the cursor. The confirm button calls submitRepost, which posts the edited text together with the
 * current scope, parentId and replyFlag fields. The radio group and check box listeners are each
 * built with this activity.
 */
package com.quararex.dungeonstriker.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.utils.ImageUrlHelper;
import com.quararex.dungeonstriker.utils.KeyboardUtils;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.ImageOptions;

import java.util.HashMap;

public class RepostActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes let onActivityResult tell a topic result (5) from a mention result (6).
     */
    public static final int REQUEST_TOPIC = 5;
    public static final int REQUEST_AT = 6;
    private TextView userView;
    private TextView titleView3;
    private EditText contentEdit;
    private RadioGroup scopeGroup;
    private ImageView thumbView;
    private CheckBox replyParentBox;
    private Button topicButton;
    private Button atButton;
    String repostContent;
    String repostUrl;
    String parentName;
    String repostHint;
    int parentId;
    private String picPath = "";
    /**
     * Sent as the "scope" value on submit. It defaults to 0 until changed.
     */
    int scope = 0;
    /**
     * Sent as "isReply" on submit. It defaults to 0.
     */
    int replyFlag = 0;
    boolean enabled = true;
    private DisplayImageOptions displayOptions = ImageOptions.statusLoadingOptions();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_repost);
        titleView.setText(getString(R.string.community_repost));
        userView = (TextView) findViewById(R.id.repost_user);
        titleView3 = (TextView) findViewById(R.id.repost_title);
        contentEdit = (EditText) findViewById(R.id.repost_hint);
        replyParentBox = (CheckBox) findViewById(R.id.reply_parent);
        topicButton = (Button) findViewById(R.id.topic_input_btn);
        topicButton.setOnClickListener(this);
        atButton = (Button) findViewById(R.id.at_btn);
        atButton.setOnClickListener(this);
        replyParentBox.setOnCheckedChangeListener(new ShareCheckListener(this));
        Intent intent = getIntent();
        repostContent = intent.getStringExtra("repost_content");
        repostUrl = intent.getStringExtra("repost_url");
        parentName = intent.getStringExtra("parent_name");
        repostHint = intent.getStringExtra("repost_hint");
        // Defaults to -1 when the caller passes no "parent_id", and that -1 is then sent as
        // parentId.
        parentId = intent.getIntExtra("parent_id", -1);
        contentEdit.setText(repostHint);
        // Putting the cursor at 0 means text the user types, and any inserted topic or mention,
        // goes before the prefilled hint.
        contentEdit.setSelection(0);
        // A missing "parent_name" extra shows as "null:" because of string concatenation.
        userView.setText(parentName + ":");
        titleView3.setText(repostContent);
        scopeGroup = (RadioGroup) findViewById(R.id.radio_group);
        scopeGroup.setOnCheckedChangeListener(new ShareGroupListener(this));
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundDrawable(null);
        ToastUtils.log(pageName, "repostUrl=" + repostUrl);
        rightButton.setText(getResources().getString(R.string.ensure));
        thumbView = (ImageView) findViewById(R.id.repost_thumb);
        ToastUtils.log(pageName, "---->" + repostUrl + "111");
        // A thumbnail is loaded only for a non-null, non-empty URL. Otherwise the default avatar
        // is set as the background.
        if (repostUrl != null && !"".equals(repostUrl)){
            imageLoader.displayImage(ImageUrlHelper.getImageUrl(repostUrl, activity), thumbView,
                    displayOptions);
        }else{
            thumbView.setBackgroundResource(R.drawable.default_avatar);;
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding the keyboard here keeps it from staying open after the user leaves this screen.
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.right_btn:
                submitRepost();
                break;
            case R.id.topic_input_btn:
                intent = new Intent(activity, TopicListActivity.class);
                intent.putExtra("get_topic", true);
                activity.startActivityForResult(intent, REQUEST_TOPIC);
                break;
            case R.id.at_btn:
                intent = new Intent(activity, AtActivity.class);
                activity.startActivityForResult(intent, REQUEST_AT);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String str;
        int index;
        // Only RESULT_OK results are handled, and a null data intent is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TOPIC) {
                if(data != null){
                    str = data.getStringExtra("topic");
                    index = contentEdit.getSelectionStart();
                    // The topic is wrapped in hash marks before insertion, so "news" becomes
                    // "#news#" at the cursor.
                    contentEdit.getText().insert(index, "#" + str + "#");
                }
            }else if (requestCode == REQUEST_AT){
                if(data != null){
                    str = data.getStringExtra("at");
                    index = contentEdit.getSelectionStart();
                    // Mention text from AtActivity is inserted exactly as returned, with no
                    // wrapping.
                    contentEdit.getText().insert(index, str);
                }
            }

        }
    }

    /**
     * Sends the text as "Title", with "content" and "pic" empty and fixed type "1" and categoryId
     * "0". For example, scope 0, parentId 42 and replyFlag 1 give "scope"="0", "parentId"="42" and
     * "isReply"="1". RepostResponseListener handles the reply.
     */
    private void submitRepost(){
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        params.put("Title", contentEdit.getText().toString());
        params.put("categoryId", "0");
        params.put("content", "");
        params.put("scope", scope + "");
        params.put("parentId", parentId+"");
        params.put("isReply", replyFlag+"");
        params.put("pic", "");
        ApiClient.getJson(activity, RequestUrls.buildBasicUrl(activity, "/Community/Forward.aspx"), params, loadingDialog, new RepostResponseListener(this));
    }

    @Override
    protected  void onResume(){
        super.onResume();
    }

    /**
     * Uses the ImageLoader singleton instead of the inherited imageLoader, shows the feed
     * placeholder while loading, and reports load events to RepostImageLoadingListener.
     */
    public void loadImage(ImageView iv, String url) {
        ImageLoader.getInstance().displayImage(url, iv,
                ImageOptions.createStubOptions(R.drawable.default_image_for_feed),
                new RepostImageLoadingListener(this));
    }


}
