/*
 * Dialog button handler that asks the code fragment to buy a code when its button is pressed;
 * neither the dialog nor the button index is consulted.
 */
package com.quararex.dungeonstriker.game;

import android.content.DialogInterface;

class ActiveCodeConfirmListener implements DialogInterface.OnClickListener
{
    final ActiveCodeFragment activeCodeFragment;

    ActiveCodeConfirmListener(ActiveCodeFragment activecodefragment)
    {
        activeCodeFragment = activecodefragment;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    	activeCodeFragment.buyCode();
    }


}
