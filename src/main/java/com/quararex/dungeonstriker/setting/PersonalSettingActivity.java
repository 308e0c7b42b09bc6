/*
 * Edits the signed-in user's profile: nickname, gender, birthday, province, city and avatar.
 * initViews fills the form from the cached "user_info2" profile when its UserId matches the
 * "login_user_id" preference, and otherwise requests it from the server. It also requests the
 * province list. Province, city and birthday pickers share bottomView, and each open first clears
 * it, so only one picker shows at a time. saveUserInfo sends whatever text the views hold,
 * together with the gender and avatarUrl fields that the listeners and fillUserInfo maintain. A
 * picked image is compressed and uploaded through AvatarUploadListener.
 */
package com.quararex.dungeonstriker.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.setting.model.City;
import com.quararex.dungeonstriker.setting.model.Province;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.BitmapUtils;
import com.quararex.dungeonstriker.utils.DateUtils;
import com.quararex.dungeonstriker.utils.ImagePicker;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.CircularImage;
import com.quararex.dungeonstriker.widgets.ImageOptions;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonalSettingActivity extends BaseActivity implements View.OnClickListener
{
  private EditText nickNameEdit;
  private RadioButton maleButton;
  private RadioButton femaleButton;
  private RadioGroup sexGroup;
  private Button ensureButton;
  /**
   * Pickers for province and city. Both are rebuilt each time they are shown and live in
   * bottomView.
   */
  AddressPicker provincePicker;
  AddressPicker cityPicker;
  /**
   * Province labels listed in the same order as provinces, since index 0 of each is taken together
   * in showProvincePicker.
   */
  String[] provinceNames;
  String[] cityNames;
  LinearLayout bottomView;
  BirthdayPicker birthdayPicker;
  TextView stateView;
  TextView cityView;
  TextView birthdayView;
  /**
   * Stays -1 until showProvincePicker stores the first province's ProID; loadCities sends this
   * value as Pid.
   */
  int selectedProvinceId = -1;
  ArrayList<Province.BaseProvince> provinces;
  /**
   * Sent as "headImage" on save; empty until fillUserInfo copies the cached head image.
   */
  String avatarUrl = "";
  CircularImage avatarView;
  /**
   * Defaults to 1; saveUserInfo sends 0 as "1" and any other value unchanged.
   */
  int gender = 1;
  String nickName;
  String birthday;
  String province;
  String city;
  DisplayImageOptions avatarOptions = ImageOptions.avatarOptions();
  User.UserInfo userInfo;
  
  @Override
  public void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.setting_personal);
    
    nickNameEdit = (EditText) findViewById(R.id.nick_name);
    stateView = (TextView) findViewById(R.id.state);
    cityView = (TextView) findViewById(R.id.city);
    birthdayView = (TextView) findViewById(R.id.birthday);
    avatarView = (CircularImage) findViewById(R.id.avatar);
    maleButton = (RadioButton) findViewById(R.id.male);
    femaleButton = (RadioButton) findViewById(R.id.female);
    ensureButton = (Button) findViewById(R.id.ensure);
    sexGroup = (RadioGroup) findViewById(R.id.sex);
    bottomView = (LinearLayout) findViewById(R.id.bottom_view);
    initViews();
  }
  
  
  
  @SuppressLint("NewApi")
  private void initViews()
  {
    sexGroup.setOnCheckedChangeListener(new GenderCheckedListener(this));
    ensureButton.setOnClickListener(this);
    nickNameEdit.setOnClickListener(this);
    stateView.setOnClickListener(this);
    cityView.setOnClickListener(this);
    birthdayView.setOnClickListener(this);
    
    userInfo = User.getUserInfo(activity, prefs,"user_info2");
  
    // The cache is used only when it belongs to the currently logged-in user id. Otherwise a fresh
    // fetch avoids showing another account's data.
    if (userInfo != null &&userInfo.UserId ==prefs.getInt("login_user_id"))
    {
      fillUserInfo();
    }
    else
    {
      loadUserInfo();
    }
    
    loadProvinces();
    
    avatarView.setOnClickListener(new HideKeyboardClickListener(this));
    rightButton.setVisibility(View.VISIBLE);
    rightButton.setText(getString(R.string.privacy));
     
    // A null background leaves the privacy button as plain text.
    rightButton.setBackgroundDrawable(null);
    rightButton.setOnClickListener(this);
  }
  
  /**
   * Not private, like loadCities and the two picker methods. Within this class only fillUserInfo
   * is called directly.
   */
  final void fillUserInfo()
  {
    if (userInfo != null)
    {
      imageLoader.displayImage(userInfo.HeadImage, avatarView, avatarOptions);

      // The shown nickname has any bracketed prefix removed, but saving sends whatever the field
      // holds.
      nickNameEdit.setText(stripNickNamePrefix(userInfo.NickName));
      birthdayView.setText(userInfo.Age);
      stateView.setText(userInfo.Address1);
      cityView.setText(userInfo.Address2);
      avatarUrl = userInfo.HeadImage;
      gender = userInfo.Gender;
      // 1 checks male and 2 checks female. Any other value leaves both radios unchecked while
      // gender keeps that value.
      switch (userInfo.Gender)
      {
        case 1:
          maleButton.setChecked(true);
          break;
        case 2:
          femaleButton.setChecked(true);
          break;
        default:
          break;
      }
      
    }
    else
    {
      imageLoader.displayImage("", avatarView, avatarOptions);
    }
  }
  
  /**
   * When "【" occurs, keeps the text after the last "】": "【Guild】Bob" gives "Bob". With "【" but no
   * "】", lastIndexOf gives -1, so substring(0) returns the whole name.
   */
  private String stripNickNamePrefix(final String nickName)
  {
    String lastName = nickName;
    if (nickName.contains("【"))
    {
      lastName = lastName.substring(lastName.lastIndexOf("】") + 1, lastName.length());
    }
    return lastName;
  }
  
  @Override
  public void onClick(final View v)
  {
    switch (v.getId())
    {
      case R.id.right_btn:
        new BuilderIntent(activity,
            PrivateSettingActivity.class).start();
        break;
      
      case R.id.nick_name:
        // Tapping the nickname closes any open picker.
        bottomView.removeAllViews();
        break;
      case R.id.birthday:
        bottomView.removeAllViews();
        // The picker always starts at 1985-01-01, whatever the birthday field currently shows.
        birthdayPicker = new BirthdayPicker(activity, DateUtils.parseDate("1985-01-01"));
        birthdayPicker.setHideBottomListener(new ClearSecondFieldListener(this));
        birthdayPicker.setfinishBottomListener(new DateSelectedListener(this));
        bottomView.addView(birthdayPicker);
        
        break;
      case R.id.ensure:
        bottomView.removeAllViews();
        saveUserInfo();
        break;
    }
  }
  
  /**
   * Unlike the other requests here this one uses postTyped. The reply is parsed into Province and
   * handled by ProvinceResponseListener.
   */
  private void loadProvinces()
  {
    loadingDialog.show();
    String requestUrl =
        RequestUrls.buildBasicUrl(activity, "/Resource/Province.aspx");
    ApiClient.postTyped(activity, requestUrl, null, new ProvinceResponseListener(this),
        Province.class, loadingDialog);
  }
  
  final void loadCities()
  {
    loadingDialog.show();
    String requestUrl=RequestUrls.buildBasicUrl(activity, "/Resource/City.aspx");
    // Adds the chosen province as Pid, for example province 12 appends "&Pid=12". Before any
    // province is picked, -1 is sent.
    requestUrl=requestUrl+"&Pid="+selectedProvinceId;
    ApiClient.getTyped(activity, requestUrl, null, new CityResponseListener(
        this),
        City.class, loadingDialog);
  }
  
  final void showProvincePicker()
  {
    // The city is cleared because it belonged to the previous province. The first province is
    // preselected in both the label and selectedProvinceId, so provinceNames and provinces must be
    // non-empty.
    cityView.setText("");
    stateView.setText(provinceNames[0]);
    
    provincePicker = new AddressPicker(PersonalSettingActivity.this, provinceNames, 0);
    selectedProvinceId=provinces.get(0).ProID;
    provincePicker.setAddressListener(new AddressPickedListener(this));
    provincePicker.setHideBottomListener(new ClearProvinceListener(this));
    provincePicker.setfinishBottomListener(new DismissProvinceListener(this));
    
    bottomView.removeAllViews();
    bottomView.addView(provincePicker);
  }
  
  final void showCityPicker()
  {
    // Preselects the first city in the label, so cityNames must be non-empty.
    cityView.setText(cityNames[0]);
    
    cityPicker = new AddressPicker(PersonalSettingActivity.this, cityNames, 0);
    cityPicker.setAddressListener(new AddressSelectedListener(this));
    cityPicker.setHideBottomListener(new ClearAddressListener(this));
    cityPicker.setfinishBottomListener(new DismissAddressListener(this));
    
    bottomView.removeAllViews();
    bottomView.addView(cityPicker);
    
    
  }
  
  @Override
  public void onActivityResult(final int requestCode, final int responseCode, final Intent data)
  {
    super.onActivityResult(requestCode, responseCode, data);
    // Only successful picks are handled, and a null bitmap from ImagePicker is ignored without
    // uploading.
    if (responseCode == RESULT_OK)
    {
      Bitmap bitMap = ImagePicker.getBitmapFromResult(activity, true, requestCode, data);
      if (bitMap != null)
      {
        uploadAvatar(bitMap);
      }
      
    }
  }
  
  private void uploadAvatar(final Bitmap bitmap)
  {
    // Only this method guards against a null dialog; the others call show() directly.
    if (loadingDialog != null)
    {
      loadingDialog.show();
    }
    
    String requestUrl =
        RequestUrls.buildBasicUrl(activity, "/usercenter/updateHeadImage.aspx");
    
    HashMap<String, String> paramsMap = new HashMap<String, String>();
    paramsMap.put("contentType", "image/jpeg");
    // The name is built from the user id and seconds, for example user 42 at 1700000000123 ms
    // gives "42_head_img_1700000000.jpg".
    paramsMap.put("fileName",
        prefs.getInt("login_user_id") + "_head_img_" + (System.currentTimeMillis() / 1000) + ".jpg");
    // The bitmap is compressed with a limit argument of 400 × 1024 = 409600 and sent as Base64
    // text in the "data" parameter.
    String data = BitmapUtils.compressToBase64(bitmap, 400.0f * 1024.0f);
    paramsMap.put("data", data);
    ApiClient.getJson(activity, requestUrl, paramsMap, loadingDialog,
        new AvatarUploadListener(this));
    
  }
  
  private void saveUserInfo()
  {
    // Values are read from the views, so what the pickers and fillUserInfo wrote into them is
    // exactly what gets sent.
    nickName = nickNameEdit.getText().toString();
    birthday = birthdayView.getText().toString();
    province = stateView.getText().toString();
    city = cityView.getText().toString();
    loadingDialog.show();
    HashMap<String, String> paramsMap = new HashMap<String, String>();
    paramsMap.put("nickName", nickName);
    paramsMap.put("brithday", birthday);
    paramsMap.put("addr1", province);
    paramsMap.put("addr2", city);
    // Maps 0 to "1" and sends 1 or 2 as "1" or "2".
    paramsMap.put("gender", gender == 0 ? 1 + "" : gender + "");
    paramsMap.put("headImage", avatarUrl);
    
    ToastUtils.log(pageName, nickName + " birthdayString=" + birthday + " provinceString=" + province + " cityString=" + city + " gendar=" + gender
        + " avatarUrl=" + avatarUrl);
    
    String method = RequestUrls.buildBasicUrl(activity, "/UserCenter/UpdateUserInfo.aspx");
    ApiClient.getJson(activity, method, paramsMap, loadingDialog, new ProfileUpdateListener(
        this));
  }

  
  private void loadUserInfo()
  {
    loadingDialog.show();
    String requestUrl = RequestUrls.buildBasicUrl(activity, "/UserCenter/UserInfo.aspx");
    // The reply is parsed into User and handled by UserInfoLoadListener.
    ApiClient.getTyped(activity, requestUrl, null, new UserInfoLoadListener(this),
        User.class, loadingDialog);
  }
  
 
}
