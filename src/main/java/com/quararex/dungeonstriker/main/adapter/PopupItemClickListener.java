/*
 * Records the tapped popup row's index in adapter.menuChoice, then dismisses the popup. Because
 * the choice is set first, PopupDismissListener finds it when the dismiss callback runs.
 */
package com.quararex.dungeonstriker.main.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    private final PopupWindow popupWindow;
    final CommentAdapter adapter;
    
    PopupItemClickListener(CommentAdapter adapter, PopupWindow popupWindow) {
        this.adapter = adapter;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        adapter.menuChoice = position;
        popupWindow.dismiss();
    }
}
