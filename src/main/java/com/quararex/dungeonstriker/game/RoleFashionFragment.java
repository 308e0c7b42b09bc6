/*
 * Fragment meant for a role's fashion items; it holds the same kind of location-keyed equipment
 * map but draws its view through BaseFragment.
 */
package com.quararex.dungeonstriker.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quararex.dungeonstriker.game.model.RoleDetailModel;
import com.quararex.dungeonstriker.main.BaseFragment;

import java.util.HashMap;

public class RoleFashionFragment extends BaseFragment {

    private HashMap<Integer, RoleDetailModel.BaseEquipment> equipments;

    public static RoleFashionFragment newInstance(HashMap<Integer, RoleDetailModel.BaseEquipment> equipments) {
        RoleFashionFragment f = new RoleFashionFragment();
        // The map goes straight onto the field; unlike RoleEquipmentFragment, nothing is placed in
        // the arguments bundle.
        f.equipments = equipments;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
