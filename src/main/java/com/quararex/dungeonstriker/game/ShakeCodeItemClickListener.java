/*
 * Row click handler for the shake-code list. It opens the shake screen for the tapped code,
 * passing the code as "obj" and the shake label as "title".
 */
package com.quararex.dungeonstriker.game;

import android.view.View;
import android.widget.AdapterView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.game.model.ActiveCodeModel;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class ShakeCodeItemClickListener implements AdapterView.OnItemClickListener
{
    final ShakeCodeListActivity shakeCodeListActivity;

    ShakeCodeItemClickListener(ShakeCodeListActivity shakecodelistactivity)
    {
        shakeCodeListActivity = shakecodelistactivity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    { 
        // The row id l, not the position i, indexes activeCodes, so the lookup relies on the
        // adapter's ids matching list indexes.
        ActiveCodeModel.BaseActiveCode activeCode = (ActiveCodeModel.BaseActiveCode) shakeCodeListActivity.activeCodes.get((int) l);
        // A null entry opens nothing.
        if (activeCode != null)
        {
            new BuilderIntent(
                    shakeCodeListActivity.activity,
                    com.quararex.dungeonstriker.game.ShakeCodeActivity.class)
                    .putExtra("obj", activeCode)
                    .putExtra("title",
                            shakeCodeListActivity.activity.getString(R.string.main_shake_label))
                    .start();
        }
    }

}
