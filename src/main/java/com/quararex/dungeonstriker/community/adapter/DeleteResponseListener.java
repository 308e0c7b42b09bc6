package com.quararex.dungeonstriker.community.adapter;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class DeleteResponseListener implements Response.Listener {
	final ArticleListAdapter.DeleteArticleClickListener clickListener;

	DeleteResponseListener(
			ArticleListAdapter.DeleteArticleClickListener deletearticleclicklistener) {
		clickListener = deletearticleclicklistener;
	}

	@Override
	public void onResponse(Object result) {
		// result must be a JSONObject, or the cast throws.
		JSONObject data = (JSONObject) result;
		handleDeleteResult(data);
	}

	public void handleDeleteResult(JSONObject response) {
		ReturnModel m = ReturnModel.parseFromJson(response);
		// Logs the server message followed directly by the success flag.
		ToastUtils.log("",
				m.Message + m.IsSuccess);
		// On success only, the entry at the position captured when the row was bound is removed
		// from the list and from the owner's set, and message 0 goes to the adapter's handler. The
		// dialog is dismissed either way.
		if (m.IsSuccess) {
			clickListener.adapter.source.remove(
					clickListener.adapter.articles.remove(clickListener.position));
			clickListener.adapter.notifyDataSetChanged();
			clickListener.adapter.handler.sendEmptyMessage(0);
		}
		clickListener.adapter.loadingDialog.dismiss();
	}
}
