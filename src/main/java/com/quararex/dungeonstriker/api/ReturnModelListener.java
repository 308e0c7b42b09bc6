/*
 * Adapts a Volley listener to the app's ReturnModel envelope. Each response closes the loading
 * dialog if one is used, then either shows the server message as a toast on failure or calls the
 * subclass's onSuccess. Logging and the onFinish hook follow in both cases.
 */
package com.quararex.dungeonstriker.api;

import android.content.Context;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.LoadingDialog;

public abstract class ReturnModelListener implements Response.Listener {

	public static final String TAG = ReturnModelListener.class.getSimpleName();

	private Context context;

	private boolean showProgress;

	private LoadingDialog progressDialog;

	@Override
	public void onResponse(Object response) {
		// Unchecked cast, so the listener only works on requests that deliver a ReturnModel;
		// anything else throws ClassCastException.
		handleResult((ReturnModel) response);
	}

	public ReturnModelListener(Context context, boolean showProgress,
			LoadingDialog progressDialog) {
		this.context = context;
		this.showProgress = showProgress;
		this.progressDialog = progressDialog;
	}

	public void onFinish(ReturnModel returnModel) {
	}

	public void handleResult(ReturnModel returnModel) {

		// A dialog passed in with showProgress false is left open.
		if (showProgress && progressDialog != null) {
			progressDialog.dismiss();
		}

		if (!returnModel.IsSuccess) {
			ToastUtils.showToast(context, returnModel.Message);
		} else {
			this.onSuccess(returnModel);
		}

		ToastUtils.log(TAG, returnModel.toString());

		onFinish(returnModel);
	}

	public abstract void onSuccess(ReturnModel returnModel);

}
