/*
 * Fragment form of the settings list: the same header with the version text and login row, a
 * footer with the logout button, and rows linking to aboutHost pages. The host activity must
 * implement SettingCallback, which onAttach checks. prefs is obtained in onCreate, the layout is
 * inflated in onCreateView and the list is wired in onViewCreated, all before onResume reads
 * login_stat and the header and footer views. logout clears auto-login data and requests an
 * anonymous login, and setMenuVisibility hides the whole view when the tab is not shown.
 */
package com.quararex.dungeonstriker.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.main.BaseFragment;
import com.quararex.dungeonstriker.main.BaseWebViewActivity;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.setting.adapter.SettingsAdapter;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.ChannelUtils;
import com.quararex.woa.android.OpenAPI;

public class SettingFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	
	final String TAG = SettingFragment.class.getSimpleName();
	private ListView listView;
	private Button logoutButton;
	private RelativeLayout loginLayout;//登录浮层
	PreferenceHelper prefs;
	/**
	 * Set from the host activity in onAttach.
	 */
	public SettingCallback callback;

	public static SettingFragment newInstance(int position) {
		SettingFragment f = new SettingFragment();

		// Supply index input as an argument.
		Bundle args = new Bundle();
		args.putInt("position", position);
		f.setArguments(args);

		return f;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement SettingCallback fails at attach time with a
			// ClassCastException whose message names the host.
			callback = (SettingCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implementOnArticleSelectedListener");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Fetched here so that onResume, which runs later, can read login_stat.
		prefs = PreferenceHelper.getInstance(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.setting_layout, container,false);
        return view;
	}

	@Override
	public void onViewCreated(View container, Bundle savedInstanceState) {
		super.onViewCreated(container, savedInstanceState);
		
		listView = (ListView)container.findViewById(R.id.list);
		// Header and footer are added before setAdapter; createHeader and createFooter also assign
		// loginLayout and logoutButton for onResume and logout.
		listView.addHeaderView(createHeader());
		listView.addFooterView(createFooter());
		SettingsAdapter adapter = new SettingsAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// login_stat 2 shows the logout button and hides the login row; any other value flips
		// both.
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
		
		loginLayout.setOnClickListener(new SettingFragmentLoginClickListener(SettingFragment.this));

		return header;
	}
	
	@SuppressLint("InflateParams")
	private View createFooter(){
		View footer = LayoutInflater.from(activity).inflate(R.layout.setting_list_footer, null);
		logoutButton = (Button)footer.findViewById(R.id.logout);
		
		logoutButton.setOnClickListener(new SettingFragmentClickListener(
				SettingFragment.this));
		
		return footer;
	}

	public interface SettingCallback {
		public void onChanged();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Switches on the adapter row id rather than the position, which includes the header row;
		// for example, id 2 opens the score rules page on the host shared with SettingActivity.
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

		OpenAPI.clearAutoLoginData(activity);
		// Visibility changes before the request, so the UI does not wait for the login result.
		loginLayout.setVisibility(View.VISIBLE);
		logoutButton.setVisibility(View.GONE);

		checkLogin();
	}
	
	private void checkLogin() {
		loadingDialog.show();
		// Timestamp in seconds: 98765432 ms gives 98765.
		String loginUrl = RequestUrls.buildAnonymousUrl("/Login.aspx",
				activity, System.currentTimeMillis() / 1000);
		ApiClient.getTyped(activity, loginUrl, null,
				new SettingFragmentLoginListener(this), User.class,
				loadingDialog);
	}
	
	/**
	 * 
	 * 这个方法会在tab fragment可见时回调
	 */
	@Override
    public void setMenuVisibility(boolean menuVisibile) {  
       super.setMenuVisibility(menuVisibile);  
       // getView is null before onCreateView has run, so early calls only update menu visibility.
       if(this.getView() != null)  
           this.getView().setVisibility(menuVisibile? View.VISIBLE : View.GONE);  
    }
	
}
