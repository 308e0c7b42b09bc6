/*
 * Settings screen: a list built from SettingsAdapter, with a header holding the version text and a
 * login row and a footer holding the logout button. onCreate builds the header and footer before
 * onResume toggles the login row and logout button from the stored login state. Two list rows open
 * web pages on aboutHost. logout clears auto-login data and then requests an anonymous login.
 */
package com.quararex.dungeonstriker.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.main.BaseWebViewActivity;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.setting.adapter.SettingsAdapter;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.ChannelUtils;
import com.quararex.woa.android.OpenAPI;

public class SettingActivity extends BaseActivity  implements AdapterView.OnItemClickListener{
	
	final String TAG = SettingFragment.class.getSimpleName();
	/** The game site's address (score rules, about us); the start command and tests set it. */
	public static String aboutHost = "http://app.game.example";
	private ListView listView;
	private Button logoutButton;
	private RelativeLayout loginLayout;//登录浮层

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		
		listView = (ListView)findViewById(R.id.list);
		// Header and footer are added before setAdapter, and createHeader and createFooter also
		// assign the loginLayout and logoutButton that onResume and logout use.
		listView.addHeaderView(createHeader());
		listView.addFooterView(createFooter());
		SettingsAdapter adapter = new SettingsAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		titleView.setText(getString(R.string.main_setting_txt));
	}

	/**
	 * Factory that returns a new SettingFragment, not this activity, with the given position
	 * stored under the "position" argument.
	 */
	public static SettingFragment newInstance(int position) {
		SettingFragment f = new SettingFragment();

		// Supply index input as an argument.
		Bundle args = new Bundle();
		args.putInt("position", position);
		f.setArguments(args);

		return f;
	}


	@Override
	public void onResume() {
		super.onResume();

		// A stored login_stat of 2 shows the logout button and hides the login row; any other
		// value does the reverse.
		if (prefs.getInt("login_stat") == 2) {
			loginLayout.setVisibility(View.GONE);
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			loginLayout.setVisibility(View.VISIBLE);
			logoutButton.setVisibility(View.GONE);
		}
	}
	
	@SuppressLint("InflateParams")
	private View createHeader(){
		View header = LayoutInflater.from(activity).inflate(R.layout.setting_list_header, null);
		TextView version = (TextView)header.findViewById(R.id.version);
		loginLayout = (RelativeLayout) header.findViewById(R.id.login_layout);
		String versionText = getString(R.string.pc_version) + " v" + ChannelUtils.getVersionName(activity);
		version.setText(versionText);
		
		loginLayout.setOnClickListener(new OpenLoginClickListener(SettingActivity.this));

		return header;
	}
	
	@SuppressLint("InflateParams")
	private View createFooter(){
		View footer = LayoutInflater.from(activity).inflate(R.layout.setting_list_footer, null);
		logoutButton = (Button)footer.findViewById(R.id.logout);
		
		logoutButton.setOnClickListener(new SettingActivityClickListener(
				SettingActivity.this));
		
		return footer;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Cases use the row id from the adapter rather than the position, because the position
		// also counts the header row.
		switch ((int)id) {
		case 2:
			//评分规则
			new BuilderIntent(activity, BaseWebViewActivity.class)
			.putExtra("web_url", SettingActivity.aboutHost + "/ds/about/scorerules.aspx")
			.putExtra("web_name", activity.getResources().getString(R.string.score_role))
			.start();
			break;
		case 3:
			//关于我们
			new BuilderIntent(activity, BaseWebViewActivity.class)
			.putExtra("web_id", 8)
			.putExtra("web_url", SettingActivity.aboutHost + "/ds/about/aboutus.aspx")
			.putExtra("web_name", activity.getResources().getString(R.string.setting_about_us))
			.start();
			break;

		default:
			break;
		}

	}
	
	final void logout() {

		// Visibility is switched at once, before the login request below returns.
		OpenAPI.clearAutoLoginData(activity);
		loginLayout.setVisibility(View.VISIBLE);
		logoutButton.setVisibility(View.GONE);

		checkLogin();
	}
	
	private void checkLogin() {
		loadingDialog.show();
		// Current time in whole seconds: 12345678 ms becomes 12345.
		String loginUrl = RequestUrls.buildAnonymousUrl("/Login.aspx",
				activity, System.currentTimeMillis() / 1000);
		// SettingActivityLoginListener receives the User result, and the loading dialog shown
		// above is handed to ApiClient along with it.
		ApiClient.getTyped(activity, loginUrl, null,
				new SettingActivityLoginListener(this), User.class,
				loadingDialog);
	}

	

}
