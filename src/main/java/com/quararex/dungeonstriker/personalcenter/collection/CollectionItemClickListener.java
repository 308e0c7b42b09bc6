/*
 * Click handler for a row's cancel button: it forwards the position captured at bind time to the
 * adapter's ItemActionListener, and does nothing when that listener is null.
 */
package com.quararex.dungeonstriker.personalcenter.collection;

import android.view.View;

class CollectionItemClickListener implements View.OnClickListener {
    private final int position;
    final CollectionListAdapter adapter;

    CollectionItemClickListener(CollectionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemAction(position);
        }
    }

}
