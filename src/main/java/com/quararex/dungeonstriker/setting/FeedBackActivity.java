/*
 * Collects free-text feedback and posts it to the community ask endpoint. onCreate wires the send
 * button, and onClick rejects text whose trimmed length is under MIN_LENGTH with a toast.
 * Otherwise submitFeedback shows the loading dialog and sends type, title, category and content as
 * string parameters through ApiClient.getJson. FeedBackResponseListener handles the reply.
 */
package com.quararex.dungeonstriker.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.community.SendActivity;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.utils.KeyboardUtils;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.HashMap;

public class FeedBackActivity
  extends BaseActivity
  implements View.OnClickListener
{
  /**
   * Compared against the trimmed text, so "hi!!" (4) is rejected and "hello" (5) is accepted.
   */
  public static final int MIN_LENGTH = 5;
  /**
   * Sent as the "type" parameter in string form. It is static and no line of this class reassigns
   * it, so every request carries 999.
   */
  private static int feedbackType = 999;
  private Button sendButton;
  private EditText contentEditText;
  /**
   * Sent as "categoryId" in string form ("1"), like feedbackType.
   */
  private  static   int categoryId=1;
  
  @Override
  public void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.feed_back_send);
    pageName = SendActivity.class.getSimpleName();
    prefs = PreferenceHelper.getInstance(FeedBackActivity.this);
    
    leftButton.setVisibility(View.VISIBLE);
    titleView.setText(getString(R.string.feedback));
    sendButton = (Button) findViewById(R.id.send);
    contentEditText = (EditText) findViewById(R.id.send_content);
    sendButton.setOnClickListener(this);
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    KeyboardUtils.hideKeyboard(FeedBackActivity.this);
    
  }
  
  @Override
  public void onClick(final View v)
  {
    switch (v.getId())
    {
      case R.id.send:
        String content = contentEditText.getText().toString().trim();
        // Surrounding whitespace does not count: "  abc  " trims to "abc", length 3, so the toast
        // shows and nothing is sent.
        if (content.length() < MIN_LENGTH) {
          ToastUtils.showToast(FeedBackActivity.this, getResources().getString(R.string.feeback_short_limit_label));
          return;
        }
        submitFeedback();
        break;
    }
    
  }
  
  private void submitFeedback()
  {
    // The same dialog is handed to ApiClient.getJson below along with the response listener.
    loadingDialog.show();
    
    
    HashMap<String, String> paramMap = new HashMap<String, String>();
    paramMap.put("type", feedbackType+"");
    paramMap.put("Title", "app意见簿");
    paramMap.put("categoryId", categoryId+"");
    // The content is read again untrimmed, so whitespace that the length check ignored is still
    // sent.
    paramMap.put("content", contentEditText.getText().toString());
    String method = RequestUrls.buildBasicUrl(activity, "/Community/ask.aspx");
    ApiClient.getJson(activity, method, paramMap, loadingDialog, new FeedBackResponseListener(
        FeedBackActivity.this));
  }
}
