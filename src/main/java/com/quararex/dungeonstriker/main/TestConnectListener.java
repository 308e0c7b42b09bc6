/*
 * Handles a connect reply on the test screen. It sets idle so polling can go on, logs the raw text
 * and appends it to the history view, and then parses it as a ReturnModel.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class TestConnectListener implements Response.Listener {

        final TestActivity activity;

        TestConnectListener(TestActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onResponse(Object object) {
            handleConnectResult((String) object);
        }

        public void handleConnectResult(String response) {
            activity.idle = true;
            ToastUtils.log("MyTest", "startConnect result:" + response);
            activity.messageHistoryView.append(response + "\n");
            try {
                JSONObject json = new JSONObject(response);
				ReturnModel model = ReturnModel.parseFromJson(json);
				// Return code -10406 sets stopRequested, which ends the polling loop; a reply that
				// is not JSON is only logged.
				if (model.ReturnCode == -10406) {
					ToastUtils.log("MyTest", model.Message);
					activity.stopRequested = true;
				}
			} catch (JSONException e) {
				ToastUtils.log("MyTest", "对象转换失败");
				e.printStackTrace();
			}
        }

}
