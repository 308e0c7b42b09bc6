/*
 * Handler for the shake screen. A message with what 1 writes the activity's current animationCount
 * into scoreView as text, and any other what is ignored.
 */
package com.quararex.dungeonstriker.game;

import android.os.Handler;
import android.os.Message;

class ShakeCodeHandler extends Handler
{
    final ShakeCodeActivity shakeCodeActivity;

    ShakeCodeHandler(ShakeCodeActivity shakecodeactivity)
    {
        shakeCodeActivity = shakecodeactivity;
    }

    public void handleMessage(Message message)
    {

        switch (message.what)
        {
        case 1:
            shakeCodeActivity.scoreView
                    .setText(String.valueOf(shakeCodeActivity.animationCount));
            break;
        default:
            break;
        }
    }

}
