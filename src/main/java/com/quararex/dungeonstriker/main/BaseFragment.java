/*
 * Base for the app's fragments: onCreate stores the host activity, records the class name in the
 * shared static pageName and builds a loading dialog. onResume and onPause report page start and
 * end to Umeng analytics under the class name.
 */
package com.quararex.dungeonstriker.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.widgets.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
	public Activity activity;
	public LoadingDialog loadingDialog;
	public static String pageName;
	protected ImageLoader imageLoader;
	
	public BaseFragment() {
		imageLoader = ImageLoader.getInstance();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity is read in onCreate, once the fragment is attached, so activity is set from
		// then on.
		activity = getActivity();
		pageName = this.getClass().getName();
		loadingDialog = new LoadingDialog(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		//时长统计
		MobclickAgent.onPageEnd(this.getClass().getName());
	}
}
