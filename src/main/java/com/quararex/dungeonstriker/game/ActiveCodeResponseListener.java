/*
 * Handles the reply to ActiveCodeFragment's activation-code request, reading and writing that
 * fragment's loading dialog, shake manager and data store directly. A null reply shows the stored
 * "toast_message" text, and a reply whose IsSuccess is false shows its own Message; both
 * re-register the shake sensor. A successful reply with a non-empty code stores it under
 * "active_code" and shows the success view.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.game.model.ActiveCode;
import com.quararex.dungeonstriker.utils.ToastUtils;

/**
 * 处理获取激活码请求返回数据的回调用
 *
 */
class ActiveCodeResponseListener implements Response.Listener<ActiveCode> {

	final ActiveCodeFragment owner;

	ActiveCodeResponseListener(ActiveCodeFragment activeCodeFragment) {
		this.owner = activeCodeFragment;
	}

	@Override
	public void onResponse(ActiveCode response) {
		this.handleResponse(response);
	}
	
	public void handleResponse(ActiveCode response) {
		owner.loadingDialog.dismiss();
		// Shaking is stopped on every response. It is re-armed only on failure, so after a success
		// it stays stopped.
		if (owner.shakeManager != null) {
			owner.shakeManager.unregisterSensor();
		}
		if (response == null) {
			// 请求失败
			if (owner.shakeManager != null) {
				owner.shakeManager.registerSensor();
			}
			ToastUtils.showToast(owner.activity,
                    owner.dataStore.getString("toast_message"));
		} else {
			if (response.IsSuccess) {
				// 请求成功
				ToastUtils.log("MyTest", "get activecode success");
				String code = response.ReturnObject.Code;
				// An empty code counts as neither outcome: nothing is stored, no success view
				// appears and the sensor stays unregistered.
				if (!"".equals(code)) {
					owner.dataStore.saveString(
							"active_code", code);
					owner.showSuccess();
				}
			} else {
				ToastUtils.showToast(owner.activity,
                        response.Message);
				if (owner.shakeManager != null) {
					owner.shakeManager.registerSensor();
				}
			}
		}
	}

}
