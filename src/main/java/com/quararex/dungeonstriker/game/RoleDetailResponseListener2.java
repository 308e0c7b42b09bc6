/*
 * Volley listener that fills the role detail screen. It stores the returned role detail and sorts
 * its items into two equipment maps by location code, then asks the activity to show the role and
 * update the pager.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.game.model.RoleDetailModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class RoleDetailResponseListener2 implements Response.Listener<RoleDetailModel>
{
    final RoleDetailActivity roleDetailActivity;

    RoleDetailResponseListener2(RoleDetailActivity roledetailactivity)
    {
        roleDetailActivity = roledetailactivity;
    }

    public void onResponse(RoleDetailModel roleDetailModel)
    {
        handleRoleDetail(roleDetailModel);
    }

    public void handleRoleDetail(RoleDetailModel roleDetailModel)
    {
        // The loading dialog is closed only if one exists; a null dialog does not stop the reply
        // from being handled.
        if (roleDetailActivity.loadingDialog != null)
        {
            roleDetailActivity.loadingDialog.dismiss();
        }

        // A null reply toasts the generic session message; a reply with IsSuccess false is dropped
        // without a message.
        if (roleDetailModel == null)
        {
            ToastUtils.showToast(roleDetailActivity.activity,
                    roleDetailActivity.prefs.getString("toast_message"));
        }
        else if (roleDetailModel.IsSuccess)
        {
            roleDetailActivity.roleDetail = roleDetailModel.ReturnObject;

            // With no detail or no item list, the method returns before showRoleInfo and
            // updatePager.
            if ((roleDetailActivity.roleDetail == null)
                    || (roleDetailActivity.roleDetail.CharacterItemInfo == null))
            {
                return;
            }

            for (RoleDetailModel.BaseEquipment equipment : roleDetailActivity.roleDetail.CharacterItemInfo)
            {
                if (equipment == null)
                {
                    continue;
                }

                // Code 1 goes to equipmentMap and code 8 to equipmentMapB, keyed by
                // ItemLocationSeq; other codes are skipped. For example, code 8 with seq 3 is
                // stored under 3 in equipmentMapB.
                if (equipment.ItemLocationCode == 1)
                {
                    roleDetailActivity.equipmentMap.put(
                            equipment.ItemLocationSeq, equipment);
                }
                else if (equipment.ItemLocationCode == 8)
                {
                    roleDetailActivity.equipmentMapB.put(
                            equipment.ItemLocationSeq, equipment);
                }

            }
            roleDetailActivity.showRoleInfo();
            roleDetailActivity.updatePager();
        }
    }
}
