/*
 * Shows the growth of one game role: name, level and job icon from the BaseRoleInfo passed as the
 * "model" extra, then online time, gold rank and achievement rank from PersonRanking.aspx.
 * onCreate reads the extra, binds the views and fills the role fields, which starts the ranking
 * request. RankingListener is handed this activity and works through the package-visible
 * rankingModel that fillRanking renders.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.personalcenter.model.BaseRoleInfo;
import com.quararex.dungeonstriker.personalcenter.model.PersonRankingModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.HashMap;

public class PersonalInfoRoleActivity extends BaseActivity {
	/**
	 * Read only by fillRanking; when null, the ranking views stay empty.
	 */
	PersonRankingModel.BasePersonRanking rankingModel;
	private BaseRoleInfo roleInfo;
	private ImageView roleThumb;
	private TextView roleName;
	private TextView degreeTv;
	private TextView jobTv;
	private TextView onlineTimeTv;
	private TextView goldTv;
	private TextView consumeTv;
	private TextView achieveTv;

	private HashMap<Integer, Integer> jobIconMap = new HashMap<Integer, Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_info_role_layout);
		roleInfo = (BaseRoleInfo) getIntent().getSerializableExtra("model");
		// Uses the full-size job images, not the thumbnails used by the profile screens.
		jobIconMap.put(1, R.drawable.job_1_soldier);
		jobIconMap.put(6, R.drawable.job_6_master);
		jobIconMap.put(11, R.drawable.job_11_traveler);
		jobIconMap.put(17, R.drawable.job_17_minister);
		bindViews();
		fillRoleInfo();
	}

	private void bindViews() {
		roleThumb = (ImageView) findViewById(R.id.personal_role_thumb_iv);
		roleName = (TextView) findViewById(R.id.personal_role_name_tv);
		degreeTv = (TextView) findViewById(R.id.personal_role_degress_tv);
		jobTv = (TextView) findViewById(R.id.personal_role_job_tv);
		onlineTimeTv = (TextView) findViewById(R.id.personal_role_online_time_tv);
		goldTv = (TextView) findViewById(R.id.personal_role_gold_tv);
		consumeTv = (TextView) findViewById(R.id.personal_role_consume_tv);
		achieveTv = (TextView) findViewById(R.id.personal_role_achieve_tv);

	}

	private void fillRoleInfo() {
		// A missing extra leaves every view empty and sends no ranking request.
		if (roleInfo != null) {
			setJobIcon();
			roleName.setText(roleInfo.character_name);
			degreeTv.setText(roleInfo.career_level);
			jobTv.setText(roleInfo.career_desc);
			loadRanking();
		}
	}

	final void fillRanking() {
		if (rankingModel != null) {
			int onlineHour = 0;
			try {
				// Play time is given in seconds
				int time = Double.valueOf(rankingModel.PlayTimeRank).intValue();
				onlineHour = Math.abs(time / 3600);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (onlineHour == 0) {
				onlineTimeTv.setText("少于1小时");
			} else {
				onlineTimeTv.setText(onlineHour + "小时");
			}
			int moneyRank = 0;
			try {
				// Example: "12.0" shows 12; text that fails to parse shows 0.
				moneyRank = Double.valueOf(rankingModel.MoneyRank).intValue();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			goldTv.setText(String.valueOf(moneyRank));
			// The achievement rank is shown exactly as received.
			achieveTv.setText(rankingModel.AchievementsCountRank);
		}
	}

	private void setJobIcon() {
		if (roleInfo != null) {
			try {
				int career = Integer.parseInt(roleInfo.career);
				int res = jobIconMap.get(career);
				if (res != 0) {
					roleThumb.setImageResource(res);
				} else {
					roleThumb.setImageResource(jobIconMap.get(1));
				}
			} catch (Exception e) {
				e.printStackTrace();
				roleThumb.setImageResource(jobIconMap.get(1));
			}
		}
	}

	private void loadRanking() {
		if (this.loadingDialog != null) {
			loadingDialog.show();
		}
		// The ranking uses the area, group and role saved in prefs, not ids from the passed model.
		int areaId = prefs.getInt("area_id");
		int groupId = prefs.getInt("group_id");
		long characterId = prefs.getLong("role_id");
		// A missing or non-positive role id shows the "not chosen" toast, and no request is sent.
		if (characterId <= 0) {
			ToastUtils
					.showToast(activity, activity.getResources().getString(
							R.string.personal_no_choose_label));
		} else {
			// keyId is fixed at 2 for this request.
			String url = RequestUrls.buildBasicUrl(activity,
					"/DS/Ranking/PersonRanking.aspx")
					+ "&keyId="
					+ 2
					+ "&areaid="
					+ areaId
					+ "&worldId="
					+ groupId
					+ "&characterId="
					+ characterId;
			ApiClient.getTyped(activity, url, null, new RankingListener(this),
					PersonRankingModel.class, loadingDialog);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
