/*
 * Works like FriendsMain2CountListener but for FriendsMainFragment. A reply's count sets the
 * demand badge and demandCount, while a null reply only shows a toast.
 */
package com.quararex.dungeonstriker.friends;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class FriendsMainCountListener implements Response.Listener<ReturnModel>{

    final FriendsMainFragment fragment;

    FriendsMainCountListener(FriendsMainFragment fragment){
	   this.fragment = fragment;
    }
    @Override
    public void onResponse(ReturnModel response) {
	   updateCount(response);
	}
    public void updateCount(ReturnModel returnModel) {
	if(returnModel == null){
	    ToastUtils.showToast(fragment.activity, 
	    		fragment.userHelper.getString("toast_message"));
	}else{
	    int count = 0;
	    try{
		// Parsing goes through the text of ReturnObject, so "5.0" yields 5. Null or non-numeric
		// text throws; the exception is caught and count stays 0, which hides the badge.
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
