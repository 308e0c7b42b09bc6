/*
 * Shows the profile of the user given by the "userid" extra and, when showRole is set, that user's
 * game role. The title-bar button becomes settings for the owner or "add as friend" when the
 * friend status is 0. onCreate reads the extras, sets the title, binds the views and requests
 * UserInfo.aspx. The response listener classes are handed this activity and work through the
 * package-visible fields user, roleInfo and baseRoleInfo. fillUserInfo copies the nickname and
 * friend status into the title and starts the role request, whose data fillRoleInfo then renders.
 * Clicks on the role row are allowed or refused by friendStatus; the growth row opens
 * PersonalInfoRoleActivity with baseRoleInfo.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.game.RoleDetailActivity;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.personalcenter.model.BaseRoleInfo;
import com.quararex.dungeonstriker.personalcenter.model.RoleInfoModel;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.ImageOptions;

import java.util.HashMap;

public class PersonalInfoActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * When null, fillUserInfo leaves every view unchanged.
	 */
	User.UserInfo user;
	private ImageView placeholderIcon;
	private TextView nicknameTv;
	private TextView serverAreaTv;
	private TextView addressTv;
	private TextView birthdayTv;
	private TextView scoreTv;
	private TextView sexTv;
	private LinearLayout roleLayout;
	private LinearLayout growLayout;
	private LinearLayout scoreLayout;
	private RelativeLayout roleRelative;

	/**
	 * Carries the character, partition and world ids and names. fillRoleInfo and the role click
	 * both read it alongside baseRoleInfo, so it must be set whenever baseRoleInfo is.
	 */
	RoleInfoModel.BaseRoleInfo2 roleInfo;
	BaseRoleInfo baseRoleInfo;
	private ImageView thumbIv;
	int userId;
	private boolean showRole = false;
	private boolean isOwner = false;
	/**
	 * Maps a career code to a thumbnail; only codes 1, 6, 11 and 17 have entries.
	 */
	private HashMap<Integer, Integer> jobIconMap = new HashMap<Integer, Integer>();
	private ImageView roleIcon;
	private TextView gameNicknameTv;
	private TextView gameJobTv;
	private TextView gameCapitalTv;
	private TextView gameSocietyTv;
	private TextView gameDegreeTv;
	private ImageView roleDetailBtn;
	private RelativeLayout growRelative;
	private ImageView vIcon;
	/**
	 * Keeps its initial value until fillUserInfo copies FStatus, so before that it matches none of
	 * the codes 0, 1 and 2 tested in refreshTitle and onClick.
	 */
	private int friendStatus = -1000;
	private String nickname = "";
	private RelativeLayout unusedRelative;
	private LinearLayout unusedLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_info_layout);
		jobIconMap.put(1, R.drawable.job_1_thumb_soldier);
		jobIconMap.put(6, R.drawable.job_6_thumb_master);
		jobIconMap.put(11, R.drawable.job_11_thumb_traveler);
		jobIconMap.put(17, R.drawable.job_17_thumb_minister);
		// Defaults to -1 without the extra; onActivityResult skips its reload at -1, but the first
		// loadUserInfo still runs with it.
		userId = getIntent().getIntExtra("userid", -1);
		// Defaults to true when the caller passes no extra.
		showRole = getIntent().getBooleanExtra("showRole", true);
		isOwner = getIntent().getBooleanExtra("is_owner", false);
		refreshTitle();
		bindViews();
		loadUserInfo();
	}

	/**
	 * Runs once at creation with an empty nickname and again from fillUserInfo. The owner case
	 * takes precedence, so an owner never sees the add-friend button.
	 */
	private void refreshTitle() {
		if (nickname != null && !"".equals(nickname)) {
			titleView.setText(nickname);
		} else {
			titleView.setText("");
		}
		if (isOwner) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setBackgroundResource(R.drawable.bar_setting_selector);
			rightButton.setOnClickListener(new InfoSettingClickListener(this));
		} else if (friendStatus == 0) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(getString(R.string.personal_add_as_friend));
			// Removes the background so only the text label shows on the button.
			rightButton.setBackgroundDrawable(null);
			rightButton.setOnClickListener(new InfoRefreshClickListener(this));
		} else {
			rightButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 returning result code 1 reloads the profile.
		if (requestCode == 1 && resultCode == 1) {
			if (userId != -1) {
				loadUserInfo();
			}
		}
	}

	private void bindViews() {
		roleLayout = (LinearLayout) findViewById(R.id.personal_info_role_ll);
		growLayout = (LinearLayout) findViewById(R.id.personal_info_grow_ll);
		roleRelative = (RelativeLayout) findViewById(R.id.personal_info_role_rl);
		scoreLayout = (LinearLayout) findViewById(R.id.personal_info_score_ll);
		growRelative = (RelativeLayout) findViewById(R.id.personal_info_grow_rl);
		growRelative.setOnClickListener(this);
		roleDetailBtn = (ImageView) findViewById(R.id.personal_game_role_detail_btn_iv);
		// Both branches make the role row clickable; ownership only decides the detail arrow and
		// the score row.
		if (isOwner) {
			roleRelative.setClickable(true);
			roleRelative.setOnClickListener(this);
			roleDetailBtn.setVisibility(View.VISIBLE);
			scoreLayout.setVisibility(View.VISIBLE);
		} else {
			roleRelative.setClickable(true);
			roleRelative.setOnClickListener(this);
			roleDetailBtn.setVisibility(View.GONE);
			scoreLayout.setVisibility(View.GONE);
		}
		thumbIv = (ImageView) findViewById(R.id.personal_thumb_iv);
		scoreTv = (TextView) findViewById(R.id.personal_score_tv);
		nicknameTv = (TextView) findViewById(R.id.personal_nickname_tv);
		serverAreaTv = (TextView) findViewById(R.id.personal_server_area_tv);
		addressTv = (TextView) findViewById(R.id.personal_address_tv);
		birthdayTv = (TextView) findViewById(R.id.personal_birthday_tv);
		sexTv = (TextView) findViewById(R.id.personal_sex_tv);
		vIcon = (ImageView) findViewById(R.id.v);

		roleIcon = (ImageView) findViewById(R.id.personal_game_role_icon_iv);
		gameNicknameTv = (TextView) findViewById(R.id.personal_game_nickname_tv);
		gameCapitalTv = (TextView) findViewById(R.id.personal_game_capital_tv);
		gameSocietyTv = (TextView) findViewById(R.id.personal_game_sociaty_tv);
		gameJobTv = (TextView) findViewById(R.id.personal_game_job_tv);
		gameDegreeTv = (TextView) findViewById(R.id.personal_game_degress_tv);

		boolean showGrow = getIntent().getBooleanExtra("showGrow", false);
		// Both branches hide the role section; only fillRoleInfo makes it visible, once role data
		// exists.
		if (showRole) {
			roleLayout.setVisibility(View.GONE);
		} else {
			roleLayout.setVisibility(View.GONE);
		}
		if (showGrow) {
			growLayout.setVisibility(View.VISIBLE);
		} else {
			growLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Copies the nickname and FStatus before calling refreshTitle so the title and its button
	 * reflect the loaded user.
	 */
	final void fillUserInfo() {
		if (user != null) {
			nickname = user.NickName;
			friendStatus = user.FStatus;
			refreshTitle();
			loadAvatar(thumbIv, user.HeadImage);
			if (user.IsV == 1) {
				this.vIcon.setVisibility(View.VISIBLE);
			} else {
				this.vIcon.setVisibility(View.GONE);
			}
			scoreTv.setText(user.CurrentScore + "");
			nicknameTv.setText(user.NickName);
			// When Address1 is "保密", Address2 is left out.
			if ("保密".equals(user.Address1)) {
				addressTv.setText(user.Address1);
			} else {
				addressTv.setText(user.Address1 + "    " + user.Address2);
			}
			birthdayTv.setText(user.Age);
			// Gender 1, 2 and 4 have their own labels; any other value shows "未知".
			sexTv.setText(user.Gender == 1 ? "男"
					: (user.Gender == 2 ? "女" : (user.Gender == 4 ? "保密"
							: "未知")));
			// With showRole set, userId is replaced by the server's UserId. The role request is
			// only sent while baseRoleInfo is still null, so a later profile reload does not fetch
			// the role again.
			if (showRole) {
				userId = user.UserId;
				if (baseRoleInfo == null) {
					loadRoleInfo();
				}
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_info_role_rl:
			// Only friends and the owner may open the role details
			if (friendStatus == 2 || isOwner) {
				// Opens role details with the ids from roleInfo; ranking type, child type and int3
				// are fixed at 0.
				new BuilderIntent(activity, RoleDetailActivity.class).putExtra(
						"rankingtype", 0).putExtra("rankingchildtype", 0).putExtra("id",
						roleInfo.CharacterId + "")
						.putExtra("int1", roleInfo.PartitionId)
						.putExtra("int2", roleInfo.WorldId).putExtra("int3", 0).start();
			} else if (friendStatus == 1) {
				ToastUtils
						.showToast(activity,
								activity.getResources().getString(
										R.string.personal_friend_verify_label));
			} else {
				ToastUtils
						.showToast(activity,
								activity.getResources().getString(
										R.string.personal_not_friend_label));
			}
			break;
		case R.id.personal_info_grow_rl:
			// The growth of the shown role (online time, gold and achievement ranks)
			if (baseRoleInfo != null) {
				// PersonalInfoRoleActivity reads this object back with
				// getSerializableExtra("model").
				new BuilderIntent(activity, PersonalInfoRoleActivity.class).putExtra("model",
						baseRoleInfo).start();
			}
			break;
		}
	}

	/**
	 * The loading dialog is shown here and also handed to ApiClient along with the response
	 * listener.
	 */
	private void loadUserInfo() {
		if (this.loadingDialog != null) {
			loadingDialog.show();
		}
		String url = RequestUrls.buildBasicUrl(activity,
				"/UserCenter/UserInfo.aspx")
				+ "&userid=" + userId;
		ApiClient.getTyped(activity, url, null, new InfoUserResponseListener(
				this), User.class, loadingDialog);
	}

	/**
	 * Requests GetProfile.aspx for the same userId; InfoRoleResponseListener receives the result.
	 */
	private void loadRoleInfo() {
		if (this.loadingDialog != null) {
			loadingDialog.show();
		}
		String url = RequestUrls.buildBasicUrl(activity,
				"/UserCenter/GetProfile.aspx")
				+ "&userid=" + userId;
		ApiClient.getTyped(activity, url, null, new InfoRoleResponseListener(
				this), RoleInfoModel.class, loadingDialog);
	}

	final void fillRoleInfo() {
		if (baseRoleInfo != null) {
			roleLayout.setVisibility(View.VISIBLE);
			setJobIcon();
			gameNicknameTv.setText(baseRoleInfo.character_name);
			gameCapitalTv.setText(baseRoleInfo.money_count);
			String guildName = baseRoleInfo.guild_name;
			// A missing guild comes back as "\N"
			if ("\\N".equals(guildName) || "\\\\N".equals(guildName)) {
				guildName = "无";
			}
			gameSocietyTv.setText(guildName);
			gameJobTv.setText(baseRoleInfo.career_desc);
			gameDegreeTv.setText(baseRoleInfo.career_level);
			// The partition and world names come from roleInfo, not baseRoleInfo, and are joined
			// with a comma.
			String serverName = roleInfo.PartitionName;
			String groupName = roleInfo.WorldName;
			serverAreaTv.setText(serverName + "," + groupName);
		} else {
			roleLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * A non-numeric career throws NumberFormatException. A code missing from the map makes get
	 * return null, and unboxing it throws NullPointerException. Both are caught and fall back to
	 * the career 1 icon. Example: "6" shows the master thumbnail, and "3" ends in the soldier
	 * thumbnail.
	 */
	private void setJobIcon() {
		if (baseRoleInfo != null) {
			try {
				int career = Integer.parseInt(baseRoleInfo.career);
				int res = jobIconMap.get(career);
				if (res != 0) {
					roleIcon.setImageResource(res);
				} else {
					roleIcon.setImageResource(jobIconMap.get(1));
				}
			} catch (Exception e) {
				e.printStackTrace();
				roleIcon.setImageResource(jobIconMap.get(1));
			}
		}
	}

	/**
	 * default_avatar is the stub shown while loading; the loading callbacks go to
	 * InfoImageLoadingListener.
	 */
	public void loadAvatar(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView,
				ImageOptions.createStubOptions(R.drawable.default_avatar),
				new InfoImageLoadingListener(this));
	}

	/**
	 * Sends AddFriend.aspx with the target id and type fixed at 4; InfoFriendResponseListener
	 * handles the reply.
	 */
	final void addFriend(int userid) {
		if (this.loadingDialog != null) {
			loadingDialog.show();
		}
		String url = RequestUrls.buildBasicUrl(activity,
				"/sns/AddFriend.aspx")
				+ "&fUserId=" + userid + "&type=" + 4;
		ApiClient.getTyped(activity, url, null, new InfoFriendResponseListener(
				this), ReturnModel.class, loadingDialog);
	}
}
