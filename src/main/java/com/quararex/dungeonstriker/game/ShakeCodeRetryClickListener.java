/*
 * Dialog button handler that sends the code purchase request again through requestBuyCode on the
 * shake screen; the button index is ignored.
 */
package com.quararex.dungeonstriker.game;

import android.content.DialogInterface;

class ShakeCodeRetryClickListener implements DialogInterface.OnClickListener
{
    final ShakeCodeActivity shakeCodeActivity;

    ShakeCodeRetryClickListener(ShakeCodeActivity shakecodeactivity)
    {
        super();
        shakeCodeActivity = shakecodeactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        shakeCodeActivity.requestBuyCode();
    }


}
