/*
 * Composes and sends a new community post. The title can start with a topic from the launching
 * intent and can gain topics or mentions picked in TopicListActivity or AtActivity. A picked image
 * comes back through onActivityResult as well, and is decoded and uploaded by uploadImage.
 * uploadImage clears picReady, and the confirm button refuses to submit while picReady is false.
 * submit then posts the title, scope and picUrl (when non-empty), and SendResponseListener handles
 * the reply.
 */
package com.quararex.dungeonstriker.community;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.utils.BitmapUtils;
import com.quararex.dungeonstriker.utils.ImagePicker;
import com.quararex.dungeonstriker.utils.KeyboardUtils;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.ImageOptions;

import java.util.HashMap;

public class SendActivity extends BaseActivity implements View.OnClickListener{
    private EditText titleEdit;
    private RadioGroup scopeGroup;
    private Button topicButton;
    private Button addImageButton;
    ImageView thumbView;
    DisplayImageOptions displayOptions = ImageOptions.statusLoadingOptions();
    public static final int TYPE_NORMAL = 0;
    /**
     * An empty value means no "pic" parameter is sent with the post.
     */
    String picUrl = "";
    int scope = 0;
    /**
     * Starts true so a post without any image can be sent straight away.
     */
    boolean picReady = true;
    /**
     * Any result whose request code is neither 5 nor 6 is treated as an image-picker result in
     * onActivityResult.
     */
    public static final int TOPIC_REQUEST_CODE = 5;
    public static final int AT_REQUEST_CODE = 6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_send);

        titleEdit = (EditText) findViewById(R.id.send_title);
        topicButton = (Button) findViewById(R.id.topic_input_btn);
        topicButton.setOnClickListener(this);
        addImageButton = (Button) findViewById(R.id.add_image);

        String topic = getIntent().getStringExtra("topic");
        if (topic != null && !topic.equals("")) {
            // A launching topic of "travel" puts "#travel#" into the empty title.
            titleEdit.append("#" + topic + "#");
        }
        titleView.setText(getString(R.string.community_send));
        scopeGroup = (RadioGroup) findViewById(R.id.radio_group);
        scopeGroup.setOnCheckedChangeListener(new SendShareGroupListener(this));
        addImageButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundDrawable(null);
        rightButton.setText(getResources().getString(R.string.ensure));
        // This button has no field; its clicks are matched by the at_btn id in onClick.
        findViewById(R.id.at_btn).setOnClickListener(this);
        thumbView = (ImageView) findViewById(R.id.thumb);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.topic_input_btn:
                intent = new Intent(activity, TopicListActivity.class);
                intent.putExtra("get_topic", true);
                activity.startActivityForResult(intent, TOPIC_REQUEST_CODE);
                break;
            case R.id.at_btn:
                intent = new Intent(activity, AtActivity.class);
                activity.startActivityForResult(intent, AT_REQUEST_CODE);
                break;
            case R.id.add_image:
                KeyboardUtils.hideKeyboard(activity);
                // The keyboard is hidden first so the picker menu, anchored to main_layout, is not
                // covered by it.
                ImagePicker.showPickerMenu(activity, findViewById(R.id.main_layout));
                break;
            case R.id.right_btn:
                // The pending-picture check comes before the title check. The title is trimmed, so
                // a title of only spaces is rejected.
                if(!picReady){
                    ToastUtils.showToast(this, getResources().getString(R.string.pic_not_finished));
                } else if (titleEdit.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast(this, getResources().getString(R.string.title_short_limit_label));
                } else {
                    submit();
                }
                break;
        }
    }

    /**
     * The title is sent untrimmed as "Title", and "pic" is added only when picUrl is non-empty.
     */
    private void submit(){
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("type", "1");
            params.put("Title", titleEdit.getText().toString());
            params.put("categoryId", "0");
            params.put("content", "");
            params.put("scope", scope + "");
            if (picUrl != null && !picUrl.equals("")) {
                params.put("pic", picUrl);
            }
            ApiClient.getJson(activity, RequestUrls.buildBasicUrl(activity, "/Community/ask.aspx"), params, loadingDialog, new SendResponseListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String str;
        int index;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TOPIC_REQUEST_CODE) {
                if(data != null){
                    str = data.getStringExtra("topic");
                    index = titleEdit.getSelectionStart();
                    titleEdit.getText().insert(index, "#" + str + "#");
                }
            }else if (requestCode == AT_REQUEST_CODE){
                if(data != null){
                    str = data.getStringExtra("at");
                    index = titleEdit.getSelectionStart();
                    titleEdit.getText().insert(index, str);
                }
            } else{
                // The loading drawable is set as the thumbnail background before the bitmap is
                // decoded, so it is already showing during the upload.
                thumbView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.status_loading));
                Bitmap bitmap = ImagePicker.getBitmapFromResult(activity, false,
                        requestCode, data);
                // If decoding fails, a toast is shown, nothing is uploaded and picReady is left
                // unchanged.
                if (bitmap != null) {
                    uploadImage(bitmap);
                } else {
                    ToastUtils.showToast(activity,
                            getResources().getString(R.string.pic_upload_failed));
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void uploadImage(Bitmap bitmap) {
        // The dialog is shown only when it exists; it is also handed to ApiClient for the request.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        String url = RequestUrls.buildBasicUrl(activity, "/Community/UploadImage.aspx");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("contentType", "image/jpeg");
        // Joins the user id with whole seconds, because integer division drops the milliseconds.
        // For example, user 42 at 12345678 seconds gives "42_head_img_12345678.jpg".
        String fileName = prefs.getInt("login_user_id")
                + "_head_img_" + System.currentTimeMillis() / 1000 + ".jpg";
        params.put("fileName", fileName);
        // The bitmap is sent inline as base64 text in the "data" field, next to its content type
        // and file name.
        params.put("data", BitmapUtils.compressToBase64(bitmap, 1024 * 1024));
        // Marks the picture as pending. The send button refuses to post while this stays false.
        picReady = false;
        ApiClient.getJson(activity, url, params, loadingDialog,
                new SendImageResponseListener(this));
    }

    /**
     * Uses the ImageLoader singleton with the feed placeholder and reports load events to
     * SendImageLoadingListener.
     */
    public void loadImage(ImageView iv, String url) {
        ImageLoader.getInstance().displayImage(url, iv,
                ImageOptions.createStubOptions(R.drawable.default_image_for_feed),
                new SendImageLoadingListener(this));
    }

}
