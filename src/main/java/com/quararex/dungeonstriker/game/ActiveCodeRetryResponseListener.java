/*
 * Volley listener for a shake-code request that also controls shake detection. The sensor is
 * switched off as soon as a reply arrives and is switched back on only when another shake should
 * count, which is after a null reply or a failure.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.game.model.ActiveCode;
import com.quararex.dungeonstriker.utils.ToastUtils;

class ActiveCodeRetryResponseListener implements
        Response.Listener<ActiveCode>
{
    final ShakeCodeActivity shakeCodeActivity;

    ActiveCodeRetryResponseListener(ShakeCodeActivity shakecodeactivity)
    {
        super();
        shakeCodeActivity = shakecodeactivity;
    }

    public void onResponse(ActiveCode code)
    {
        handleActiveCodeWithRetry(code);
    }
    
    
    public void handleActiveCodeWithRetry(ActiveCode activeCode)
    {
        shakeCodeActivity.loadingDialog.dismiss();
        // Detection is stopped before the reply is read, so a success leaves shaking off while the
        // success screen opens.
        if (shakeCodeActivity.shakeSensor != null)
        {
            shakeCodeActivity.shakeSensor.unregisterSensor();
        }

        // No reply: shaking is re-armed and the generic session message is shown.
        if (activeCode == null)
        {
            if (shakeCodeActivity.shakeSensor != null)
            {
                shakeCodeActivity.shakeSensor.registerSensor();
            }
            ToastUtils.showToast(shakeCodeActivity.activity,
                    shakeCodeActivity.sessionManager.getString("toast_message"));
            return;
        }

        if (activeCode.IsSuccess)
        {
            ToastUtils.log("MyTest", "get activecode success");
            String code = activeCode.ReturnObject.Code;
            if (!"".equals(code))
            {
                shakeCodeActivity.openSuccess(code);
            }
        }
        else
        {
            ToastUtils.showToast(shakeCodeActivity.activity, activeCode.Message);

            // A failure re-arms shaking after the server message is shown, so the user can shake
            // again.
            if (shakeCodeActivity.shakeSensor != null)
            {
                shakeCodeActivity.shakeSensor.registerSensor();
            }
        }
    }

}
