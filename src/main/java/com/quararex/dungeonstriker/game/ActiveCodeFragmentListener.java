/*
 * Handles the server reply to an active-code request for ActiveCodeFragment. It closes the
 * fragment's loading dialog, then either shows an error toast or stores the returned code and
 * shows the success view.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.game.model.ActiveCode;
import com.quararex.dungeonstriker.utils.ToastUtils;

class ActiveCodeFragmentListener implements Response.Listener<ActiveCode> {
	final ActiveCodeFragment fragment;
	ActiveCodeFragmentListener(ActiveCodeFragment fragment){
		this.fragment=fragment;
	}
	public void handleActiveCode(ActiveCode code) {
		fragment.loadingDialog.dismiss();
		// A null reply gets the generic toast_message text from the data store.
		if (code == null) {
			ToastUtils.showToast(fragment.activity,
					fragment.dataStore.getString("toast_message"));
		} else {
			if (code.IsSuccess) {
				ToastUtils.log("MyTest", "get activecode success");
				String active = code.ReturnObject.Code;
				// A blank code is neither saved nor reported as success, even when IsSuccess is
				// true.
				if (!"".equals(active)) {
					fragment.dataStore.saveString("active_code", active);
					fragment.showSuccess();
				}
			} else {
				ToastUtils.showToast(fragment.activity, code.Message);
			}
		}
	}

	@Override
	public void onResponse(ActiveCode response) {
		handleActiveCode(response);
	}
}
