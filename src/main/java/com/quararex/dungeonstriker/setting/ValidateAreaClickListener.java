/*
 * Click on the city field: checks that a province was picked, by id and by the state text, before
 * loading cities and clearing the bottom panel; otherwise it shows one of two prompts.
 */
package com.quararex.dungeonstriker.setting;

import android.view.View;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.utils.ToastUtils;

class ValidateAreaClickListener implements View.OnClickListener
{
	final ProvinceResponseListener owner;
	
	ValidateAreaClickListener(ProvinceResponseListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		// 填了省份才可以填城市
		if (owner.activity.selectedProvinceId == -1)
		{
			// -1 means no province has been chosen yet; clearing stateView does not reset it, so
			// the text check below catches that case.
			ToastUtils.showToast(owner.activity.activity, owner.activity.getString(R.string.province_first));
		}
		else if (!owner.activity.stateView.getText().toString().equals(""))
		{
			// 加载城市
			owner.activity.loadCities();
			// 移除底部窗口
			owner.activity.bottomView.removeAllViews();
		}
		else
		{
			ToastUtils.showToast(owner.activity.activity, owner.activity.getString(R.string.state_first));
		}
	}

}
