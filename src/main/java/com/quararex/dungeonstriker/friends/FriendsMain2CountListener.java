/*
 * Turns a count reply into the demand badge on a FriendsMainFragment2. A positive number is shown,
 * otherwise the badge is hidden, and the value is stored in fragment.demandCount.
 */
package com.quararex.dungeonstriker.friends;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class FriendsMain2CountListener implements Response.Listener<ReturnModel>{

    final FriendsMainFragment2 fragment;
    FriendsMain2CountListener(FriendsMainFragment2 fragment){
	   this.fragment = fragment;
    }
    @Override
    public void onResponse(ReturnModel response) {
	   updateCount(response);
	}
    public void updateCount(ReturnModel returnModel) {
	if(returnModel == null){
	    ToastUtils.log("", "--------");
	    ToastUtils.showToast(fragment.activity, fragment.userHelper.getString("toast_message"));
	}else{
	    int count = 0;
	    try{
		// ReturnObject is parsed through its text, so "3" or "3.0" gives 3 and 2.7 truncates to 2.
		// A null value becomes "null", fails to parse and leaves count at 0, which hides the
		// badge.
		count = Double.valueOf(String.valueOf(returnModel.ReturnObject)).intValue();
	    }catch(Exception e){
		e.printStackTrace();
	    }
	    
	    if(count > 0){
	    	fragment.demandNumView.setVisibility(View.VISIBLE);
	    	fragment.demandNumView.setText(String.valueOf(count));
	    }else{
	    	fragment.demandNumView.setVisibility(View.GONE);
	    }
	    fragment.demandCount = count;
	}
    }

}
