/*
 * Dialog button handler that keeps a fragment reference but runs no code of its own when the
 * button is clicked.
 */
package com.quararex.dungeonstriker.game;

import android.content.DialogInterface;

class ActiveCodeNoOpClickListener implements DialogInterface.OnClickListener
{
    final ActiveCodeFragment activeCodeFragment;

    ActiveCodeNoOpClickListener(ActiveCodeFragment activecodefragment)
    {
        activeCodeFragment = activecodefragment;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }

}
