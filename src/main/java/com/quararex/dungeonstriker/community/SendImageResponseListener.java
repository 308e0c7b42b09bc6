/*
 * Handles the answer to an image upload on SendActivity. On success it stores the returned picture
 * path and shows it in the thumbnail; otherwise it toasts the server message.
 */
package com.quararex.dungeonstriker.community;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ImageUrlHelper;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class SendImageResponseListener
    implements Response.Listener
{

    final SendActivity activity;

    SendImageResponseListener(SendActivity sendactivity)
    {
        super();
        activity = sendactivity;
    }

    public void onResponse(Object obj)
    {
        handleSendImageResult((JSONObject)obj);
    }

    public void handleSendImageResult(JSONObject jsonobject)
    {
        // Set before parsing, so the flag turns true on failed uploads as well.
        activity.picReady = true;
        // The dialog may be null here, so it is checked before dismissing.
        if (activity.loadingDialog != null)
        {
            activity.loadingDialog.dismiss();
        }
        ReturnModel returnmodel = ReturnModel.parseFromJson(jsonobject);
        if (returnmodel.IsSuccess)
        {
            // String.valueOf turns a null ReturnObject into "null". The unresolved path is stored,
            // and only the display resolves it.
            activity.picUrl = String.valueOf(returnmodel.ReturnObject);
            activity.imageLoader.displayImage(ImageUrlHelper.getImageUrl(activity.picUrl, activity.activity), activity.thumbView, activity.displayOptions);
            return;
        } else
        {
            ToastUtils.showToast(activity.activity, returnmodel.Message);
            return;
        }
    }
}
