package com.quararex.dungeonstriker.game;

import android.content.DialogInterface;

class NoOpShakeCodeClickListener implements DialogInterface.OnClickListener
{
    final ShakeCodeActivity shakeCodeActivity;

    /**
     * Empty: any dismissal is left to the dialog itself.
     */
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }

    NoOpShakeCodeClickListener(ShakeCodeActivity shakecodeactivity)
    {
        shakeCodeActivity = shakecodeactivity;
    }

}
