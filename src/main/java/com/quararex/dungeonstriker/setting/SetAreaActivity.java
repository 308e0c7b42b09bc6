/*
 * Lets the user pick a game area, server group and character, then sends the choice to the
 * RenewCharacter endpoint. onCreate shows the stored avatar and requests the area list. applyArea
 * and applyRole each take the first entry of their lists as the default, save it, and replace the
 * bottom panel with the matching wheel picker. saveSelection writes the current ids and names to
 * preferences, and the confirm button stores the role as JSON before calling the renew request.
 * choose_role loads roles only while the area text is non-empty, and applyArea is what fills that
 * text.
 */
package com.quararex.dungeonstriker.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.main.MainTabActivity;
import com.quararex.dungeonstriker.model.GameArea;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.personalcenter.model.RoleList;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.CircularImage;
import com.quararex.dungeonstriker.widgets.ImageOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SetAreaActivity extends BaseActivity implements View.OnClickListener {

	int areaId;
	int groupId;
	String areaName;
	String groupName;
	String[] areaNames;
	String[] groupNames;
	GameArea.BaseGameArea currentArea;
	ArrayList<GameArea.Area> areas = new ArrayList<GameArea.Area>();
	GamePickerView areaPicker;
	TextView areaText;
	User.UserInfo userInfo;
	private CircularImage avatarView;

	RolePickerView rolePicker;
	TextView roleText;
	int roleId;
	String roleName;
	String[] roleNames;
	ArrayList<RoleList.BaseRole> roles = new ArrayList<RoleList.BaseRole>();
	RoleList.BaseRole currentRole = null;

	LinearLayout bottomLayout;
	private TextView skipButton;
	private TextView ensureButton;

	@Override
	public  void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_area_selector);

		areaText = (TextView) findViewById(R.id.choose_area);
		roleText = (TextView) findViewById(R.id.choose_role);
		ensureButton = (TextView) findViewById(R.id.ensure);
		skipButton = (TextView) findViewById(R.id.skip);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_view);
		avatarView = (CircularImage) findViewById(R.id.avatar);


		userInfo = User.getUserInfo(activity, prefs, "user_info2");
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = ImageOptions.avatarOptions();
		if(userInfo != null){
			imageLoader.displayImage(userInfo.HeadImage, avatarView, options);
		}else{
			imageLoader.displayImage("", avatarView, options);
		}

		loadGameInfo();

		ensureButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);
		roleText.setOnClickListener(this);
	}


	private void loadGameInfo() {
		loadingDialog.show();
		String url = RequestUrls.buildBasicUrl(activity,
				"/GameInfo/GetGameInfo.aspx");
		ApiClient.getTyped(activity, url, null,
				new AreaListResponseListener(this),
				GameArea.class, loadingDialog);
	}

	private void loadRoles(int area_id, int group_id) {
		loadingDialog.show();
		ToastUtils.log(pageName, "areaId="+area_id+"WORLDIID="+group_id);
		String url = RequestUrls.buildBasicUrl(activity,
				"/UserCenter/GetCharacters.aspx");
		// For example, areaId 3 and group 7 append &areaId=3&worldId=7 to the base URL; the group
		// id goes out under the name worldId.
		String getRole = url +"&areaId=" + area_id + "&worldId=" + group_id;

		ApiClient.getTyped(activity, getRole, null,
				new RoleListResponseListener(this), RoleList.class,
				loadingDialog);
	}

	/**
	 * Requires areas, areaNames and groupNames to be non-empty and the first area to have at least
	 * one group; otherwise the get(0) and [0] reads throw. The first area and its first group
	 * become the saved default before the picker opens.
	 */
	final void applyArea() {
		areaId = areas.get(0).Id;
		groupId = areas.get(0).Groups.get(0).Id;
		areaName = areaNames[0];
		groupName = groupNames[0];
		ToastUtils.log(pageName," "+groupNames.length );
		saveSelection();
		areaText.setText(areaName + " ,  " + groupName);
		
		// Index 0 matches the default just saved, so the wheel and the saved selection agree until
		// the user scrolls.
		areaPicker = new GamePickerView(this, areas, 0, areaNames, groupNames);
		// removeAllViews keeps the bottom panel to a single picker, since the role picker uses the
		// same container.
		bottomLayout.removeAllViews();
		bottomLayout.addView(areaPicker);
		areaPicker.setAreaListener(new AreaServerSelectedListener(this));
		areaPicker.setServerListener(new ServerSelectedListener(this));
		areaPicker.setHideBottomListener(new AreaServerClearListener(this));
		areaPicker
				.setfinishBottomListener(new AreaServerDismissListener(this));
	}

	final void applyRole() {

		roleText.setText(roleNames[0]);

		rolePicker = new RolePickerView(activity, 0, roleNames);
		// currentRole must be set before saveSelection, which copies its id and name into roleId
		// and roleName; roles and roleNames must be non-empty.
		currentRole = roles.get(0);
		saveSelection();
		bottomLayout.removeAllViews();
		bottomLayout.addView(rolePicker);
		rolePicker.setAreaListener(new RolePickedListener(this));
		rolePicker.setRoleHideBottomListener(new RolePickerHideListener(this));
		rolePicker
				.setRolefinishBottomListener(new RolePickerFinishListener(this));
	}

	/**
	 * While currentRole is still null, as on the first applyArea, the role id is stored as 0 and
	 * the name as an empty string.
	 */
	final void saveSelection() {
		if (currentRole != null) {
			roleId = currentRole.character_id;
			roleName = currentRole.character_name;
		} else {
			roleId = 0;
			roleName = "";
		}

		prefs.saveInt("area_id", areaId);
		prefs.saveInt("group_id", groupId);
		// roleId is an int widened to long for this key.
		prefs.saveLong("role_id", roleId);
		
		prefs.saveString("area_name", areaName);
		prefs.saveString("group_name", groupName);
		prefs.saveString("role_name", roleName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ensure:
			MobclickAgent.onEvent(activity, "m1_set_area");
			// Only applyRole fills the role text, and it also sets currentRole, so the else branch
			// relies on that. Without a role nothing is sent.
			if(roleText.getText().toString().equals("")){
				ToastUtils.showToast(activity, getString(R.string.no_role));
			}else{
				JSONObject obj = RoleList.updateRoleInfo(currentRole.area_id,currentRole.group_id,
						currentRole.character_id,currentRole.character_name,currentRole.career,currentRole.career_desc);
				prefs.saveString("game_info", obj.toString());
				renewCharacter();
			}
			break;
		case R.id.choose_role:
			// The area text is filled in this class only by applyArea, so an empty one means
			// areaId and groupId have not been chosen.
			if(areaText.getText().toString().equals("")){
				ToastUtils.showToast(activity, getString(R.string.no_area));
			}else{
				// The area picker is taken down before the role request starts.
				bottomLayout.removeAllViews();
				loadRoles(areaId,groupId);
			}
			break;
		case R.id.skip:
			Intent intent = new Intent(activity, MainTabActivity.class);
			// CLEAR_TOP drops activities above an existing main tab screen, and finish() removes
			// this one too, so back does not return here.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("auto_disable", true);
			startActivity(intent);
			this.finish();
			break;
		default:
			break;
		}
	}


  /**
   * Sends the values held in the fields, which saveSelection last set, as decimal strings; for
   * example, roleId 42 becomes "42".
   */
  private void renewCharacter(){
	  HashMap<String,String> params =new HashMap<String,String>();
	  ToastUtils.log(pageName, "areaId="+areaId+"world_id="+groupId);
	  
	  params.put("areaId",areaId+"");
	  params.put("worldId",groupId+"");//world_id
	  params.put("characterId",roleId+"");
	  ToastUtils.log(pageName, "----->"+roleName);

	  ApiClient.getJson(activity, RequestUrls.buildBasicUrl(activity, "/UserCenter/RenewCharacter.aspx"), params, loadingDialog,new AreaUpdateListener(SetAreaActivity.this));
  }




}
