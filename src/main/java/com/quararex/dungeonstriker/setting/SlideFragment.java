/*
 * Side menu fragment that shows the user's profile summary and sign-in state, with entry points to
 * profile, status, settings, feedback and app update. A broadcast receiver for the
 * user-info-changed action is registered in onCreate and unregistered in onDestroy, so the two
 * calls stay paired on the same activity. onViewCreated binds the views and clicks. Each onResume
 * reloads the stored profile, switches between the logged-in and logged-out layouts by login_stat,
 * and calls refreshInfo to fill the texts. The sign row sends a sign-in request only when a
 * profile is loaded and not yet signed.
 */
package com.quararex.dungeonstriker.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.main.BaseFragment;
import com.quararex.dungeonstriker.model.SignIn;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.personalcenter.PersonalInfoActivity2;
import com.quararex.dungeonstriker.personalcenter.PersonalStatusActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.ChannelUtils;
import com.quararex.dungeonstriker.widgets.CircularImage;
import com.quararex.dungeonstriker.widgets.ImageOptions;
import com.umeng.update.UmengUpdateAgent;

public class SlideFragment extends BaseFragment implements View.OnClickListener {
	PreferenceHelper prefs;
	RelativeLayout personalLayout;//个人资料
	RelativeLayout myStatusLayout;
	RelativeLayout signLayout;//签到
	RelativeLayout loginLayout;//登录
	RelativeLayout settingLayout;//设置
	RelativeLayout feedBackLayout;//意见反馈
	RelativeLayout updateLayout;//更新
	LinearLayout loggedOutLayout;//未登录
	LinearLayout loggedInLayout;//登录
	TextView versionText;//版本
	TextView nickNameText;//昵称
	TextView roleText;//角色
	TextView partitionText;//地区
	TextView signText;//签到文字
	TextView scoreText;//积分文字
	boolean loggedIn;
	User.UserInfo userInfo;
	ImageView signArrow;
	CircularImage avatarView;
	
	/**
	 * Built once per fragment and given this fragment; the same instance must be used to register
	 * and to unregister.
	 */
	private BroadcastReceiver loginReceiver = new SlideFragmentUserInfoReceiver(this);
	
	public static SlideFragment newInstance() {
		SlideFragment slideFragment = new SlideFragment();

		return slideFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		prefs = PreferenceHelper.getInstance(activity);
		IntentFilter filter = new IntentFilter("com.dna.dnaapp.ACTION_USER_INFO_CHANGED");
		// The broadcast comes from this app only; from API 33 a receiver must say so.
		if (Build.VERSION.SDK_INT >= 33) {
			activity.registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(loginReceiver, filter);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Must use the same activity and receiver object that were registered in onCreate, or
		// Android throws IllegalArgumentException.
		activity.unregisterReceiver(loginReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_slide_layout, container,false);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Reloaded on every resume so that changes made on other screens show when the menu
		// returns; refreshInfo and onClick both handle a null result.
		userInfo = User.getUserInfo(activity,prefs, "user_info2");
		
		// login_stat 2 counts as logged in; any other value shows the logged-out layout.
		if (prefs.getInt("login_stat") == 2) {
			loggedIn = true;
			loggedOutLayout.setVisibility(View.GONE);
			loggedInLayout.setVisibility(View.VISIBLE);

		} else {
			loggedIn = false;
			loggedOutLayout.setVisibility(View.VISIBLE);
			loggedInLayout.setVisibility(View.GONE);
		}
		// refreshInfo needs the views bound in onViewCreated, which the fragment lifecycle runs
		// before onResume.
		refreshInfo();
	}//end of resume
	
	@Override
	public void onViewCreated(View container, Bundle savedInstanceState) {
		super.onViewCreated(container, savedInstanceState);
		
		personalLayout  = (RelativeLayout) container.findViewById(R.id.personal);
		myStatusLayout = (RelativeLayout) container.findViewById(R.id.my_status);
		signLayout = (RelativeLayout) container.findViewById(R.id.sign);
		loginLayout = (RelativeLayout) container.findViewById(R.id.login);
		settingLayout = (RelativeLayout) container.findViewById(R.id.setting);
		feedBackLayout = (RelativeLayout) container.findViewById(R.id.feed_back);
		updateLayout = (RelativeLayout) container.findViewById(R.id.update);
		loggedOutLayout = (LinearLayout) container.findViewById(R.id.personal_layout1);
		loggedInLayout = (LinearLayout) container.findViewById(R.id.personal_layout2);
		versionText = (TextView) container.findViewById(R.id.version);
		nickNameText = (TextView) container.findViewById(R.id.nick_name);
		roleText = (TextView) container.findViewById(R.id.role);
		partitionText = (TextView) container.findViewById(R.id.partition);
		signText = (TextView) container.findViewById(R.id.sign_txt);
		signArrow = (ImageView) container.findViewById(R.id.sign_enter);
		scoreText = (TextView) container.findViewById(R.id.score);
		avatarView = (CircularImage) container.findViewById(R.id.avatar);
		personalLayout.setOnClickListener(this);
		myStatusLayout.setOnClickListener(this);
		signLayout.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		feedBackLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
	}
	
	final void refreshInfo(){
		String versionName =  this.getResources().getString(R.string.pc_version)+
				" v"+ChannelUtils.getVersionName(activity);
		// The version line is set even when no profile is stored; every other field is updated
		// only when userInfo is non-null, so without it the texts keep what they last showed.
		versionText.setText(versionName);

		if(userInfo != null){
			scoreText.setText("积分: "+userInfo.CurrentScore);
			nickNameText.setText(userInfo.NickName);
			// Gender 1 puts the man icon to the right of the name, 2 puts the women icon there,
			// and any other value removes the icon.
			if(userInfo.Gender == 1){
				nickNameText.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.man),null);
			}else if(userInfo.Gender == 2){
				nickNameText.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.women),null);
			}else{
				nickNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
			// Null and empty character names both count as no bound role and hide the partition
			// line; otherwise that line shows world and partition, for example "W | P".
			if(userInfo.CharacterName==null || userInfo.CharacterName.equals("")){
				roleText.setText("绑定角色: 无");
				partitionText.setVisibility(View.GONE);
			}else{
				roleText.setText("绑定角色: "+ userInfo.CharacterName);
				partitionText.setVisibility(View.VISIBLE);
				partitionText.setText(userInfo.WorldName+" | "+userInfo.PartitionName);
			}
			ImageLoader imageLoader = ImageLoader.getInstance();
			DisplayImageOptions options = ImageOptions.listAvatarOptions();
			imageLoader.displayImage(userInfo.HeadImage, avatarView, options);
			// SignStatus 1 means already signed: the text shows the streak count, for example 5
			// for SignKeepDays 5, and the arrow hides.
			if(userInfo.SignStatus ==1){
				signText.setText("已签到   连续签到"+userInfo.SignKeepDays+"天");
				signArrow.setVisibility(View.GONE);
			}else{
				signText.setText("签到");
				signArrow.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			new BuilderIntent(activity, LoginActivity.class).start();
			break;
		case R.id.personal:
			new BuilderIntent(activity, PersonalInfoActivity2.class)
.start();
			break;
		case R.id.my_status:
			// Without a stored profile there is no status page to show: sign in first.
			if (userInfo == null) {
				new BuilderIntent(activity, LoginActivity.class).start();
				break;
			}
			new BuilderIntent(activity, PersonalStatusActivity.class)
			.putExtra("is_owner", true)
			.putExtra("user_id", userInfo.UserId)
			.start();
			break;
		case R.id.sign:
			//签到
			if(userInfo != null){
				// Nothing happens when no profile is loaded or the profile is already signed, so
				// the request goes out only for an unsigned profile.
				if(userInfo.SignStatus != 1){
					//未签到
					signIn();
				}
			}
			
			break;
		case R.id.setting:
			new BuilderIntent(activity, SettingActivity.class).start();
			break;
		case R.id.feed_back:
			new BuilderIntent(activity, FeedBackActivity.class).start();
			break;
		case R.id.update:
			// Auto popup is turned off so the result reaches SlideFragmentUpdateListener, and the
			// listener is set before update starts the check.
			loadingDialog.show();
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(new SlideFragmentUpdateListener(
					SlideFragment.this));
			UmengUpdateAgent.update(activity);
			break;

		default:
			break;
		}

	}
	
	private void signIn(){
		// The loading dialog is handed to ApiClient along with SlideFragmentSignInListener, which
		// receives the SignIn result.
		loadingDialog.show();
		String signIn = RequestUrls.buildBasicUrl(activity, 
				"/UserCenter/Sign.aspx");
		ApiClient.getTyped(activity, signIn, null,
				new SlideFragmentSignInListener(SlideFragment.this),SignIn.class,loadingDialog);
	}

}
