/*
 * Volley listener for a shake-code request. It closes the loading dialog, then either opens the
 * success screen with the returned code or shows a toast.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.game.model.ActiveCode;
import com.quararex.dungeonstriker.utils.ToastUtils;

class ActiveCodeResponseListener2 implements Response.Listener<ActiveCode>
{
    final ShakeCodeActivity shakeCodeActivity;

    ActiveCodeResponseListener2(ShakeCodeActivity shakecodeactivity)
    {
        shakeCodeActivity = shakecodeactivity;
    }

    public void onResponse(ActiveCode activecode)
    {
        handleActiveCode(activecode);
    }
    
    
    public void handleActiveCode(ActiveCode activeCode)
    {
        shakeCodeActivity.loadingDialog.dismiss();

        // A null reply shows the generic text stored under "toast_message" in the session manager.
        if (activeCode == null)
        {
            ToastUtils.showToast(shakeCodeActivity.activity,
                    shakeCodeActivity.sessionManager.getString("toast_message"));
            return;
        }

        if (activeCode.IsSuccess)
        {
            ToastUtils.log("MyTest", "get activecode success");
            String code = activeCode.ReturnObject.Code;
            // An empty code string opens nothing and shows no toast.
            if (!"".equals(code))
            {
                shakeCodeActivity.openSuccess(code);
            }
        }
        else
        {
            ToastUtils.showToast(shakeCodeActivity.activity, activeCode.Message);
        }
    }

}
