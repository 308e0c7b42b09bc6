/*
 * Volley listener for one page of the shake-code list. refreshMode holds the page the request was
 * for: page 1 clears the list and restarts paging, the page matching pageIndex is appended and
 * advances pageIndex, and any other page is dropped. Every reply, even a null one, closes the
 * loading dialog, ends the refresh animation and stamps the last-updated label with the current
 * time.
 */
package com.quararex.dungeonstriker.game;

import android.widget.ListView;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.game.model.ActiveCodeModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.Date;

class ShakeCodeListResponseListener implements Response.Listener<ActiveCodeModel>
{
    final ShakeCodeListActivity shakeCodeListActivity;
    /**
     * The page number this listener's request asked for; 1 also marks a full reload.
     */
    private final int refreshMode;

    ShakeCodeListResponseListener(ShakeCodeListActivity shakecodelistactivity,
    		int refreshMode)
    {
        shakeCodeListActivity = shakecodelistactivity;
        this.refreshMode = refreshMode;
    }


    public void onResponse(ActiveCodeModel activecodemodel)
    {
        handleListPage(activecodemodel);
    }
    
    
    public void handleListPage(ActiveCodeModel activecodemodel)
    {
    	this.shakeCodeListActivity.loadingDialog.dismiss();
    	this.shakeCodeListActivity.listView.onRefreshComplete();
        this.shakeCodeListActivity.listView.getLoadingLayoutProxy().setLastUpdatedLabel(
    	        this.shakeCodeListActivity.activity.getString(R.string.pull_to_refresh_update)
    	                + new Date().toLocaleString());

    	// No reply: the generic "toast_message" text is shown, and the list and paging stay as
    	// they were.
    	if (activecodemodel == null)
    	{
    	    ToastUtils.showToast(this.shakeCodeListActivity.activity,
    	            this.shakeCodeListActivity.preferenceHelper
    	                    .getString("toast_message"));
    	}
    	// A page asked for twice (the last row and a pull-up) is added only once: a reply for a
    	// page that already arrived leaves the list and pageIndex as they are.
    	else if (refreshMode == 1 || refreshMode == this.shakeCodeListActivity.pageIndex)
    	{
    	    // Loading the first page replaces the list
    	    if (refreshMode == 1)
    	    {
    	        this.shakeCodeListActivity.activeCodes.clear();
    	        // For example, a reload while pageIndex is 4 clears the rows and resets pageIndex
    	        // to 1; the increment below then makes it 2, and the selection goes to row 0.
    	        this.shakeCodeListActivity.pageIndex = 1;
    	    }
    	    if (activecodemodel.ReturnObject != null)
    	    {
    	        this.shakeCodeListActivity.activeCodes
    	                .addAll(activecodemodel.ReturnObject);
    	        if (this.shakeCodeListActivity.activeCodes != null)
    	        {
    	            this.shakeCodeListActivity.shakeCodeAdapter
    	                    .setCodes(this.shakeCodeListActivity.activeCodes);
    	            this.shakeCodeListActivity.shakeCodeAdapter
    	                    .notifyDataSetChanged();
    	        }
    	        this.shakeCodeListActivity.pageIndex = 1 + this.shakeCodeListActivity.pageIndex;
    	        // Worked numbers after the increment: pageIndex 2 selects row 0, pageIndex 3
    	        // selects row 10, pageIndex 4 selects row 20.
    	        ListView listView = (ListView) this.shakeCodeListActivity.listView
    	                .getRefreshableView();
    	        // Scroll to the start of the newly loaded page (10 items per page)
    	        listView
    	                .setSelection((this.shakeCodeListActivity.pageIndex <= 2) ? 0
    	                        : 10 * (-2 + this.shakeCodeListActivity.pageIndex));
    	        // After appending, the empty label is set only if the list still has no rows, for
    	        // example when a page-1 reload returns no codes.
    	        if (this.shakeCodeListActivity.activeCodes.size() == 0)
    	        {
    	            this.shakeCodeListActivity.emptyView
    	                    .setText(this.shakeCodeListActivity.activity
    	                            .getResources().getString(
    	                                    R.string.global_list_empty_label));
    	        }
    	    }
    	    else
    	    {
    	        // No list in the reply: the empty label is set and pageIndex is not advanced, so
    	        // the same page is asked for next time.
    	        this.shakeCodeListActivity.emptyView
    	                .setText(this.shakeCodeListActivity.activity
    	                        .getResources().getString(
    	                                R.string.global_list_empty_label));
    	    }
    	}
    }

}
