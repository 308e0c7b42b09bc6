/*
 * Receives the result of an Umeng update check. It closes the fragment's loading dialog, shows the
 * update dialog for status 0, and toasts a short message for statuses 1 to 3. Any other status
 * only closes the dialog.
 */
package com.quararex.dungeonstriker.setting;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.quararex.dungeonstriker.utils.ToastUtils;

class SlideFragmentUpdateListener implements UmengUpdateListener { 
	final SlideFragment fragment;
	
	SlideFragmentUpdateListener(SlideFragment fragment) {
		this.fragment = fragment;
	}
	
	
	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		fragment.loadingDialog.dismiss();
		switch (updateStatus) {
		case 0:
			UmengUpdateAgent.showUpdateDialog(fragment.activity, updateInfo);
			break;
		case 1:
			ToastUtils.showToast(fragment.activity, "没有更新");
			break;
		case 2:
			ToastUtils.showToast(fragment.activity,
					"没有wifi连接， 只在wifi下更新");
			break;
		case 3:
			ToastUtils.showToast(fragment.activity, "超时");
			break;
		}
	}
}
