/*
 * Runs the login screen: account and password fields, a cached avatar, anonymous entry and a link
 * to the register page. Password login goes to OpenAPI.pwdLogin, which answers through this
 * activity's callbacks. callBack turns a successful session id into a User request through
 * loginWithSession. The eCard, eKey and verify-code callbacks store the returned guid in
 * sessionGuid and open a dialog, whose button listeners receive this activity. On create, an auto
 * login starts when the saved login_stat is 2 and the screen was not opened with from_where equal
 * to FROM_SESSION.
 */
package com.quararex.dungeonstriker.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.main.BaseWebViewActivity;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.KeyboardUtils;
import com.quararex.dungeonstriker.utils.StringUtils;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.CircularImage;
import com.quararex.dungeonstriker.widgets.ImageOptions;
import com.quararex.dungeonstriker.widgets.LoadingDialog;
import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.callback.AutoLoginCallBack;
import com.quararex.woa.android.callback.PwdLoginCallBack;

public class LoginActivity extends BaseActivity implements View.OnClickListener, AutoLoginCallBack, PwdLoginCallBack
{
  public static String TAG = LoginActivity.class.getSimpleName();
  /**
   * Matched against the "from_where" intent extra in onCreate; that value suppresses the automatic
   * login.
   */
  public static int FROM_SESSION=1;
  /** The account site's address (the register page); the start command and tests set it. */
  public static String registerHost = "http://register.accounts.example";
  public static int FROM_OTHER =2;
  /**
   * Display options shared by the initial empty-URI avatar load.
   */
  private DisplayImageOptions avatarOptions = ImageOptions.avatarOptions();
  private EditText usernameEdit;
  private EditText passwordEdit;
  /**
   * Profile cached in preferences under "user_info2"; null when nothing is stored, in which case
   * an empty image URI is shown.
   */
  private User.UserInfo userInfo;
  CircularImage avatarView;
  /**
   * Set in pwdLogin and subtracted in verifyCodeCallBack to log how long the login round took.
   */
  private long loginStartTime;
  private String account;
  private String password;
  /**
   * Guid from the latest challenge callback (eCard, eKey or verify code), overwritten on each one.
   */
  String sessionGuid;
  
  @Override
  public void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.setting_login_layout);
    
    titleView.setText(getString(R.string.main_login_txt));
    // Defaults to -1 when the extra is absent, which differs from FROM_SESSION and so leaves the
    // auto-login check open.
    fromWhere = getIntent().getIntExtra("from_where", -1);
    avatarView = (CircularImage) findViewById(R.id.avatar);
    
    findViewById(R.id.login_clean_username_iv).setOnClickListener(this);
    findViewById(R.id.login_clean_password_iv).setOnClickListener(this);
    findViewById(R.id.no_login_enter).setOnClickListener(this);
    findViewById(R.id.login_btn).setOnClickListener(this);
    findViewById(R.id.register_link_tv).setOnClickListener(this);
    
    usernameEdit = (EditText) findViewById(R.id.login_username_et);
    passwordEdit = (EditText) findViewById(R.id.login_password_et);
    imageLoader.displayImage("", avatarView, avatarOptions);
    // Prefills the account that login() saved before its last attempt.
    usernameEdit.setText(prefs.getString("account"));
    
    loadingDialog = new LoadingDialog(this);
    
    userInfo = User.getUserInfo(activity, prefs, "user_info2");
    
    
    ImageLoader imageLoader = ImageLoader.getInstance();
    
    DisplayImageOptions options = ImageOptions.avatarOptions();
    // A cached profile supplies the head image URL. Otherwise the avatar is loaded with an empty
    // URI so the options' default image applies.
    if (userInfo != null)
    {
      imageLoader.displayImage(userInfo.HeadImage, avatarView, options);
    }
    else
    {
      imageLoader.displayImage("", avatarView, options);
    }
    
   loadingDialog = new LoadingDialog(this);
  // Auto login only when not launched with from_where=1 and login_stat is 2. callBack writes 0 on
  // failure, which keeps this branch from running on the next onCreate until 2 is stored again.
  if (this.fromWhere != this.FROM_SESSION && prefs.getInt("login_stat") == 2) {
      loadingDialog.show();
      // The result arrives in callBack, which dismisses the dialog shown just above.
      OpenAPI.autoLogin(this, false, this, null);
  } 
  }
  
  /**
   * Initial 0 is replaced in onCreate by the intent extra or -1.
   */
  int fromWhere = 0;
  
  @Override
  public void onSaveInstanceState(Bundle savedInstanceState)
  {
    super.onSaveInstanceState(savedInstanceState);
  }
  
  @Override
  public void onClick(final View v)
  {
    switch (v.getId())
    {
      case R.id.login_clean_username_iv:
        usernameEdit.setText("");
        usernameEdit.requestFocus();
        break;
      case R.id.login_clean_password_iv:
        passwordEdit.setText("");
        passwordEdit.requestFocus();
        break;
      case R.id.login_btn:
        login();
        break;
      case R.id.no_login_enter:
        enterWithoutLogin();
        break;
      case R.id.register_link_tv:
        // Opens the register page inside BaseWebViewActivity. The URL is built from registerHost,
        // so changing that field changes where this link points.
        new BuilderIntent(activity, BaseWebViewActivity.class).putExtra("web_id",
            9).putExtra("web_url",
            registerHost + "/register/index?appId=YOUR_APP_ID&pageType=mini")
        .putExtra("web_name",
            activity.getResources().getString(R.string.login)).start();
        break;
    }
  }
  
  private void enterWithoutLogin()
  {
    loadingDialog.show();
    // Builds the anonymous login URL with the current time in seconds, for example 1700000000123
    // ms gives 1700000000.
    String requestUrl = RequestUrls.buildAnonymousUrl(
        "/Login.aspx", activity,System.currentTimeMillis() / 1000L);
    // The reply is parsed into User and handled by LoginResponseListener, with the loading dialog
    // handed along.
    ApiClient.getTyped(activity, requestUrl, null, new LoginResponseListener(this),
        User.class, loadingDialog);
  }
  
  private void login()
  {
    
    //隐藏软件盘
    KeyboardUtils.hideKeyboard(activity, this.usernameEdit);
    KeyboardUtils.hideKeyboard(activity, this.passwordEdit);
    // 取得用户名及密码
    this.account = this.usernameEdit.getText().toString();
    this.password = this.passwordEdit.getText().toString();
    
    // 验证
    if ("".equals(this.account))
    {
      ToastUtils.showToast(activity, getString(R.string.pc_please_finish_account));
    }
    else if ("".equals(this.password))
    {
      ToastUtils.showToast(activity, getString(R.string.pc_please_finish_passwd));
    }
    else
    {
      // The account is saved before the result is known, so it prefills the field on the next
      // visit even if this attempt fails.
      loadingDialog.show();
      prefs.saveString("account", account);
      pwdLogin(this.account, this.password);
    }
    
  }
  
  private void pwdLogin(final String pwdLoginAccount, final String pwdLoginPassword)
  {
    Log.d(TAG, "PwdLoginSelfUiActivity processRegin start ...");
    loginStartTime = System.currentTimeMillis();
    // Replies come back to this activity through callBack or one of the challenge callbacks below.
    OpenAPI.pwdLogin(this,
        pwdLoginAccount,
        pwdLoginPassword,
        true,
        false,
        activity,
        null);
  }
  
  @Override
  public void callBack(final int code, final String message, final String sessionId)
  {
    // Dismissed first so every branch starts with the dialog closed; loginWithSession shows it
    // again on success.
    loadingDialog.dismiss();
    ToastUtils.log(TAG, "PwdLoginSdkUiActivity callBack start ...");
    ToastUtils.log(TAG, "message: " + message + " \n");
    // Only whether a session id exists is logged, never its value.
    ToastUtils.log(TAG, "sessionId: " + (sessionId == null ? "null" : "***") + " \n");
    ToastUtils.log(TAG, "code: " + code + " \n");
    ToastUtils.log(TAG, "status: " + OpenAPI.getStatusText(code) + " \n");
    
    // Success is decided by both the status code and the session id through
    // StringUtils.isLoginSuccess.
    if (StringUtils.isLoginSuccess(code, sessionId))
    {
      loginWithSession(sessionId);
    }
    else
    {
      // A zero login_stat stops onCreate from starting another auto login.
      prefs.saveInt("login_stat",0);
      ToastUtils.showToast(activity, message);
    }
  }
  
  @Override
  public void eCardCallBack(int code, String message, String guid, String[] url)
  {
    ToastUtils.log(TAG, "PwdLoginSelfUiActivity verifyCodeCallBack start...");
    ToastUtils.log(TAG, "code is :" + code + " \n");
    ToastUtils.log(TAG, "message is :" + message + " \n");
    ToastUtils.log(TAG, "guid is :" + guid + " \n");
    ToastUtils.log(TAG, "url is :" + java.util.Arrays.toString(url) + " \n");
    loadingDialog.dismiss();
    // Kept so the dialog listeners that continue the login can use it.
    sessionGuid = guid;
    // showSafeCardDialog reads entries 0 to 2, so the array needs at least three elements.
    showSafeCardDialog(url);
    
  }
  
  @Override
  public void eKeyCallBack(int code, String message, String guid, String url)
  {
    ToastUtils.log(TAG, "PwdLoginSelfUiActivity verifyCodeCallBack start...");
    ToastUtils.log(TAG, "code is :" + code + " \n");
    ToastUtils.log(TAG, "message is :" + message + " \n");
    ToastUtils.log(TAG, "guid is :" + guid + " \n");
    ToastUtils.log(TAG, "url is :" + url + " \n");
    loadingDialog.dismiss();
    sessionGuid = guid;
    showKeyDialog(url);
  }
  
  @Override
  public void verifyCodeCallBack(final int code, final String message, final String guid, final String url)
  {
    ToastUtils.log(TAG, "PwdLoginSelfUiActivity verifyCodeCallBack start...");
    ToastUtils.log(TAG, "code is :" + code + " \n");
    ToastUtils.log(TAG, "message is :" + message + " \n");
    ToastUtils.log(TAG, "guid is :" + guid + " \n");
    ToastUtils.log(TAG, "url is :" + url + " \n");
    sessionGuid = guid;
    // Exactly two status codes lead to the verification dialog with the image URL. Every other
    // code closes the dialog and toasts the message plus OpenAPI's status text.
    switch (code)
    {
      case -10801040:
      case -10801032:
        loadingDialog.dismiss();
        showVerifyCodeDialog(url);
        break;
      default:
        loadingDialog.dismiss();
        ToastUtils.log(TAG, "sessionId has some problem \n");
        ToastUtils.log(TAG, "sessionId has some problem \n");
        ToastUtils.showToast(activity,"登录失败，错误信息：[" + message + "]" + OpenAPI.getStatusText(code));
    }
    ToastUtils.log(TAG, "duration:----------------" + (System.currentTimeMillis() - loginStartTime) + "---------\n\n");
  }
  
  private void showVerifyCodeDialog(final String url)
  {
    // Two-row table: the top row shows the verification image in a WebView, and the bottom row is
    // the input passed to PasswordLoginClickListener.
    TableLayout loginDialog = new TableLayout(activity);
    loginDialog.setStretchAllColumns(true);
    loginDialog.setPadding(10, 0, 10, 0);
    
    TableRow accountRow = new TableRow(activity);
    accountRow.setGravity(Gravity.CENTER_HORIZONTAL);
    WebView webview = new WebView(activity);
    webview.loadUrl(url);
    accountRow.addView(webview);
    loginDialog.addView(accountRow, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    
    TableRow paswwordRow = new TableRow(activity);
    paswwordRow.setGravity(Gravity.CENTER_HORIZONTAL);
    final EditText verifyCodeEditText = new EditText(activity);
    paswwordRow.addView(verifyCodeEditText);
    loginDialog.addView(paswwordRow, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    
    AlertDialog.Builder b = new AlertDialog.Builder(activity);
    b.setTitle("验证码");
    b.setView(loginDialog);
    b.setPositiveButton("确定", new PasswordLoginClickListener(this, verifyCodeEditText));
    b.setNegativeButton("取消", new CancelLoginClickListener(this));
    // Not cancelable, so only the confirm or cancel button closes it and the login flow always
    // reaches one of the two listeners.
    b.setCancelable(false);
    b.show();
  }
  
  private void loginWithSession(String sessionId)
  {
    loadingDialog.show();
    // Session-bound login URL with a seconds timestamp. The User reply goes to
    // LoginResponseListener2, unlike the anonymous path's LoginResponseListener.
    String requestUrl =
        RequestUrls.buildSessionUrl("/Login.aspx", activity,sessionId,
            System.currentTimeMillis() / 1000L);
    ApiClient.getTyped(activity, requestUrl, null, new LoginResponseListener2(this),
        User.class, loadingDialog);
  }
  
  private void showSafeCardDialog(String[] safeCardNum)
  {
    TableLayout loginDialog = new TableLayout(activity);
    loginDialog.setStretchAllColumns(true);
    loginDialog.setPadding(10, 0, 10, 0);
    
    TableRow accountRow = new TableRow(activity);
    accountRow.setGravity(Gravity.CENTER_HORIZONTAL);
    
    // The top row shows the three labels from the callback in order, and each numeric field below
    // sits under its label.
    TextView textView1 = new TextView(activity);
    textView1.setGravity(Gravity.CENTER_HORIZONTAL);
    textView1.setText(safeCardNum[0]);
    accountRow.addView(textView1);
    TextView textView2 = new TextView(activity);
    textView2.setGravity(Gravity.CENTER_HORIZONTAL);
    textView2.setText(safeCardNum[1]);
    accountRow.addView(textView2);
    TextView textView3 = new TextView(activity);
    textView3.setGravity(Gravity.CENTER_HORIZONTAL);
    textView3.setText(safeCardNum[2]);
    accountRow.addView(textView3);
    loginDialog.addView(accountRow, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    
    TableRow paswwordRow = new TableRow(this);
    paswwordRow.setGravity(Gravity.CENTER_HORIZONTAL);
    
    EditText numEditText1 = new EditText(this);
    numEditText1.setGravity(Gravity.CENTER_HORIZONTAL);
    numEditText1.setInputType(InputType.TYPE_CLASS_NUMBER);
    paswwordRow.addView(numEditText1);
    EditText numEditText2 = new EditText(this);
    numEditText2.setGravity(Gravity.CENTER_HORIZONTAL);
    numEditText2.setInputType(InputType.TYPE_CLASS_NUMBER);
    paswwordRow.addView(numEditText2);
    final EditText numEditText3 = new EditText(this);
    numEditText3.setGravity(Gravity.CENTER_HORIZONTAL);
    numEditText3.setInputType(InputType.TYPE_CLASS_NUMBER);
    paswwordRow.addView(numEditText3);
    loginDialog.addView(paswwordRow, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    
    AlertDialog.Builder b = new AlertDialog.Builder(this);
    b.setTitle("安全卡验证");
    b.setView(loginDialog);
    // The three fields are passed in label order, so field n answers safeCardNum[n-1].
    b.setPositiveButton("确定", new ECardLoginClickListener(this,numEditText1, numEditText2, numEditText3));
    b.setNegativeButton("取消", new CancelDialogClickListener(this));
    b.setCancelable(false);
    b.show();
  }
  
  private void showKeyDialog(String url)
  {
    TableLayout loginDialog = new TableLayout(this);
    loginDialog.setStretchAllColumns(true);
    loginDialog.setPadding(10, 0, 10, 0);
    
    TableRow accountRow = new TableRow(this);
    accountRow.setGravity(Gravity.CENTER_HORIZONTAL);
    TextView tx = new TextView(this);
    StringBuffer sb = new StringBuffer();
    // Joins every character of url with commas inside the prompt, for example "135" gives
    // "请分别输入密保中的第1,3,5位". An empty url leaves no digits between the two fixed parts.
    int l = url.length();
    sb.append("请分别输入密保中的第");
    for (int i = 0; i < l; i++)
    {
      sb.append(url.charAt(i));
      // A comma goes after every character except the last, so no trailing comma appears.
      if (i < l - 1)
      {
        sb.append(",");
      }
    }
    sb.append("位");
    tx.setText(sb.toString());
    tx.setSingleLine(false);
    accountRow.addView(tx);
    loginDialog.addView(accountRow, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    
    TableRow paswwordRow = new TableRow(this);
    paswwordRow.setGravity(Gravity.CENTER_HORIZONTAL);
    
    final EditText numEditText1 = new EditText(this);
    numEditText1.setGravity(Gravity.CENTER_HORIZONTAL);
    numEditText1.setInputType(InputType.TYPE_CLASS_NUMBER);
    paswwordRow.addView(numEditText1);
    loginDialog.addView(paswwordRow, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    
    AlertDialog.Builder b = new AlertDialog.Builder(activity);
    b.setTitle("盛大密宝验证");
    b.setView(loginDialog);
    // A single numeric field carries the whole answer to EKeyLoginClickListener.
    b.setPositiveButton("确定", new EKeyLoginClickListener(this, numEditText1));
    b.setNegativeButton("取消", new CancelClickListener(this));
    b.setCancelable(false);
    b.show();
  }
  
  
  @Override
  public void onPause() {
    // Hides the keyboard before the base class pauses.
    KeyboardUtils.hideKeyboard(activity);
    super.onPause();

  }
  
}
