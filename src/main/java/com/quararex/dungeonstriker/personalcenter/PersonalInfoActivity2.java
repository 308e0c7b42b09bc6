/*
 * Shows the profile and game role of the id stored under "login_user_id", with buttons to switch
 * login or pick another role. onCreate shows the cached "user_info2" profile when its UserId
 * matches that id, and otherwise requests UserInfo.aspx. It always requests GetProfile.aspx for
 * the role. UserInfoListener and RoleInfoListener are handed this activity and use the
 * package-visible fields user, roleDetail and baseRoleInfo, which fillUserInfo and fillRoleInfo
 * render. Unlike PersonalInfoActivity, the settings button is always shown and the role row opens
 * details with no friend check.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.game.RoleDetailActivity;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.personalcenter.model.BaseRoleInfo;
import com.quararex.dungeonstriker.personalcenter.model.RoleInfoModel;
import com.quararex.dungeonstriker.setting.LoginActivity;
import com.quararex.dungeonstriker.setting.SetAreaActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.CircularImage;
import com.quararex.dungeonstriker.widgets.ImageOptions;

import java.util.HashMap;

public class PersonalInfoActivity2 extends BaseActivity implements
        View.OnClickListener {
    User.UserInfo user;
    /**
     * Supplies the ids for RoleDetailActivity and the partition and world names shown by
     * fillRoleInfo.
     */
    RoleInfoModel.BaseRoleInfo2 roleDetail;
    BaseRoleInfo baseRoleInfo;
    private int userId;
    private CircularImage avatar;
    TextView nicknameTv;
    TextView scoreTv;
    TextView addressTv;
    TextView birthdayTv;
    TextView sexTv;
    TextView noRoleHintTv;
    Button changeLoginBtn;
    Button changeRoleBtn;
    RelativeLayout roleRelative;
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
    private ImageView vIcon;
    private TextView serverAreaTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_info_layout);
        jobIconMap.put(1, R.drawable.job_1_thumb_soldier);
        jobIconMap.put(6, R.drawable.job_6_thumb_master);
        jobIconMap.put(11, R.drawable.job_11_thumb_traveler);
        jobIconMap.put(17, R.drawable.job_17_thumb_minister);
        // The settings button is set up unconditionally here, before the views are bound.
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundResource(R.drawable.bar_setting_selector);
        rightButton.setOnClickListener(new InfoSettingClickListener2(this));
        bindViews();
        userId = prefs.getInt("login_user_id");
        // Use the cached profile when it belongs to the logged-in user
        user = User.getUserInfo(activity, prefs, "user_info2");
        // A null cache, or one saved for a different user id, falls through to a network load.
        if (user != null && user.UserId == userId) {
            fillUserInfo();
        } else {
            loadUserInfo();
        }
        // Runs whether or not the cached profile was used, so role data is always fetched fresh.
        loadRoleInfo();
    }

    private void bindViews() {
        roleIcon = (ImageView) findViewById(R.id.personal_game_role_icon_iv);
        gameNicknameTv = (TextView) findViewById(R.id.personal_game_nickname_tv);
        gameCapitalTv = (TextView) findViewById(R.id.personal_game_capital_tv);
        gameSocietyTv = (TextView) findViewById(R.id.personal_game_sociaty_tv);
        gameJobTv = (TextView) findViewById(R.id.personal_game_job_tv);
        gameDegreeTv = (TextView) findViewById(R.id.personal_game_degress_tv);
        serverAreaTv = (TextView) findViewById(R.id.personal_server_area_tv);
        vIcon = (ImageView) findViewById(R.id.v);
        avatar = (CircularImage) findViewById(R.id.avatar);
        nicknameTv = (TextView) findViewById(R.id.nick_name);
        scoreTv = (TextView) findViewById(R.id.score);
        birthdayTv = (TextView) findViewById(R.id.birthday);
        addressTv = (TextView) findViewById(R.id.address);
        sexTv = (TextView) findViewById(R.id.gendar);
        noRoleHintTv = (TextView) findViewById(R.id.no_role_hint);
        changeLoginBtn = (Button) findViewById(R.id.change_login);
        changeRoleBtn = (Button) findViewById(R.id.change_role);
        roleRelative = (RelativeLayout) findViewById(R.id.personal_info_role_rl);
        roleRelative.setOnClickListener(this);
        changeLoginBtn.setOnClickListener(this);
        changeRoleBtn.setOnClickListener(this);
    }

    /**
     * Unlike PersonalInfoActivity, this does not touch the title, friend status or role loading.
     */
    final void fillUserInfo() {
        if (user != null) {
            loadAvatar(avatar, user.HeadImage);
            if (user.IsV == 1) {
                this.vIcon.setVisibility(View.VISIBLE);
            } else {
                this.vIcon.setVisibility(View.GONE);
            }
            // The score is shown with a label prefix rather than as a bare number.
            scoreTv.setText("积分：" + user.CurrentScore);
            nicknameTv.setText(user.NickName);
            // Logs Address1 under pageName.
            ToastUtils.log(pageName, "---->" + user.Address1);
            if ("保密".equals(user.Address1)) {
                addressTv.setText(user.Address1);
            } else {
                addressTv.setText(user.Address1 + "    " + user.Address2);
            }
            birthdayTv.setText(user.Age);
            sexTv.setText(user.Gender == 1 ? "男"
                    : (user.Gender == 2 ? "女" : (user.Gender == 4 ? "保密"
                    : "未知")));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_info_role_rl:
                // Uses the ids from roleDetail; ranking type, child type and int3 are fixed at 0.
                new BuilderIntent(activity, RoleDetailActivity.class).putExtra(
                        "rankingtype", 0).putExtra("rankingchildtype", 0).putExtra("id",
                        roleDetail.CharacterId + "")
                        .putExtra("int1", roleDetail.PartitionId)
                        .putExtra("int2", roleDetail.WorldId).putExtra("int3", 0).start();
                break;
            case R.id.change_login:
                // Opens the login screen with FROM_SESSION as its "from_where" extra.
                new BuilderIntent(activity, LoginActivity.class).putExtra(
                        "from_where", LoginActivity.FROM_SESSION).start();
                break;
            case R.id.change_role:
                new BuilderIntent(activity, SetAreaActivity.class).start();
                break;
        }
    }

    /**
     * Only called when the cached profile is missing or belongs to someone else.
     */
    private void loadUserInfo() {
        if (this.loadingDialog != null) {
            loadingDialog.show();
        }
        String url = RequestUrls.buildBasicUrl(activity,
                "/UserCenter/UserInfo.aspx")
                + "&userid=" + userId;
        ApiClient.getTyped(activity, url, null, new UserInfoListener(this),
                User.class, loadingDialog);
    }

    /**
     * The loading dialog may be shown again here while loadUserInfo's request is still open; both
     * requests receive the same dialog.
     */
    private void loadRoleInfo() {
        if (this.loadingDialog != null) {
            loadingDialog.show();
        }
        String url = RequestUrls.buildBasicUrl(activity,
                "/UserCenter/GetProfile.aspx")
                + "&userid=" + userId;
        ApiClient.getTyped(activity, url, null, new RoleInfoListener(this),
                RoleInfoModel.class, loadingDialog);
    }

    /**
     * Shows either the role row or the no-role hint, never both.
     */
    final void fillRoleInfo() {
        if (baseRoleInfo != null) {
            noRoleHintTv.setVisibility(View.GONE);
            roleRelative.setVisibility(View.VISIBLE);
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
            // Partition and world names come from roleDetail and are joined with a comma.
            String serverName = roleDetail.PartitionName;
            String groupName = roleDetail.WorldName;
            serverAreaTv.setText(serverName + "," + groupName);
        } else {
            noRoleHintTv.setVisibility(View.VISIBLE);
            roleRelative.setVisibility(View.GONE);
        }
    }

    /**
     * A non-numeric career throws NumberFormatException. An unmapped code unboxes null and throws
     * NullPointerException. Both are caught and show the career 1 icon.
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

    public void loadAvatar(ImageView imageView, String url) {
        // default_avatar is the stub while loading; ImageScaleListener receives the load
        // callbacks.
        ImageLoader.getInstance().displayImage(url, imageView,
                ImageOptions.createStubOptions(R.drawable.default_avatar),
                new ImageScaleListener(this));
    }
}
