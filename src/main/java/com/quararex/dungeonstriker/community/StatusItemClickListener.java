/*
 * Row-tap listener bound to the status fragment; it keeps a reference to the fragment, and its
 * callback makes no calls on it.
 */
package com.quararex.dungeonstriker.community;

import android.view.View;
import android.widget.AdapterView;

class StatusItemClickListener implements AdapterView.OnItemClickListener {
    
    final StatusMainFragment fragment;
    
    StatusItemClickListener(StatusMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
