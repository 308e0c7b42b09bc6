/*
 * Shows a role's equipment as a fixed 15-row list. newInstance stores a map keyed by equipment
 * location code in the fragment arguments, and onCreate reads it back. onCreateView fills
 * equipmentList in a set display order and hands that same list to EquipmentAdapter. For each row,
 * getView binds an icon and slot label from the location code, then the item name, quality and
 * grade; a row whose slot has no item gets its location from mapLocationIndex and blank texts.
 */
package com.quararex.dungeonstriker.game;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.game.model.RoleDetailModel;
import com.quararex.dungeonstriker.main.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 显示装备的界面
 * 
 */
public class RoleEquipmentFragment extends BaseFragment {

    private View rootView;
    /**
     * Equipment keyed by location code, using the codes listed above getView; read from the
     * arguments in onCreate.
     */
    private HashMap<Integer, RoleDetailModel.BaseEquipment> equipments;
    /**
     * The display rows in screen order. The adapter is given this same instance, so whatever
     * fillEquipmentList puts here is exactly what the list shows.
     */
    private ArrayList<RoleDetailModel.BaseEquipment> equipmentList;
    private ListView equipmentListView;
    private EquipmentAdapter adapter;

    /**
     * Keeps the caller's map in the fragment arguments, so a fragment the system recreates gets it
     * back.
     */
    public static RoleEquipmentFragment newInstance(HashMap<Integer, RoleDetailModel.BaseEquipment> equipments) {
        RoleEquipmentFragment f = new RoleEquipmentFragment();
        Bundle args = new Bundle();
        args.putSerializable("equipments", equipments);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; on a fragment built with the plain
        // constructor, getArguments() returns null and this line throws.
        equipments = (HashMap<Integer, RoleDetailModel.BaseEquipment>) getArguments().getSerializable("equipments");

        // Starts empty and is filled in onCreateView, before the adapter is attached.
        equipmentList = new ArrayList<RoleDetailModel.BaseEquipment>();

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.role_detail_equipment_layout, null, false);

        equipmentListView = (ListView) rootView.findViewById(R.id.equipment_lv);

        // Filling must come before setupAdapter, because getCount reads the list size when the
        // ListView first lays out.
        fillEquipmentList();
        setupAdapter();
        return rootView;
    }

    private void setupAdapter() {
        // The context is the activity field inherited from BaseFragment; the adapter uses it for
        // inflating rows and loading resources.
        adapter = new EquipmentAdapter(activity, equipmentList);
        equipmentListView.setAdapter(adapter);
    }

    /**
     * Rebuilds the rows in display order rather than code order: codes 0-4, then 15 and 16, then
     * 5-7, then 11-14, and 10 last. Row 5 therefore holds code 15 and row 14 holds code 10.
     * mapLocationIndex must stay the exact inverse of this order.
     */
    private void fillEquipmentList() {
        // With no map, the list stays empty and the adapter reports zero rows.
        if (equipments != null) {
            equipmentList.clear();
            // HashMap.get returns null for an absent code, and that null is still added. The list
            // always has 15 entries here, and getView handles the empty slots.
            equipmentList.add(equipments.get(0));
            equipmentList.add(equipments.get(1));
            equipmentList.add(equipments.get(2));
            equipmentList.add(equipments.get(3));
            equipmentList.add(equipments.get(4));
            equipmentList.add(equipments.get(15));
            equipmentList.add(equipments.get(16));
            equipmentList.add(equipments.get(5));
            equipmentList.add(equipments.get(6));
            equipmentList.add(equipments.get(7));
            equipmentList.add(equipments.get(11));
            equipmentList.add(equipments.get(12));
            equipmentList.add(equipments.get(13));
            equipmentList.add(equipments.get(14));
            equipmentList.add(equipments.get(10));

        }
    }

    /**
     * Binds the display rows to recycled item views. A row's slot is identified either by the
     * item's own ItemLocationSeq or, for an empty slot, by converting the row position back to a
     * location code.
     */
    public class EquipmentAdapter extends BaseAdapter {

        private ArrayList<RoleDetailModel.BaseEquipment> items = new ArrayList<RoleDetailModel.BaseEquipment>();
        private Context context;

        public EquipmentAdapter(Context context, ArrayList<RoleDetailModel.BaseEquipment> items) {
            // Keeps a reference to the caller's list rather than a copy, so later changes to the
            // fragment's list are seen by the adapter.
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just row positions; the rows have no stable identity of their own.
            return position;
        }

        /*
         * 装备位置: 0: 主武器 1: 副武器 2: 头部 3: 上衣 4: 下装 5: 手部 6: 脚部 7: 背部 10: 项链 11: 左戒指 12: 右戒指
         * 13: 左耳 14: 右耳 15: 腰带 16: 手镯
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            EquipmentViewHolder viewHolder;

            // A new row view gets its holder stored as the tag, and a recycled one reuses that
            // tag. This is why each field below must be reset on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.role_detail_equipment_item_layout, null);
                viewHolder = new EquipmentViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (EquipmentViewHolder) convertView.getTag();
            }

            // The spacer is shown only on rows 1 and 9. It is also hidden explicitly on every
            // other row, because a recycled view may still have it visible from an earlier row.
            switch (position) {
                case 1:
                case 9:
                    viewHolder.blankView.setVisibility(View.VISIBLE);
                    break;
                default:
                    viewHolder.blankView.setVisibility(View.GONE);
                    break;
            }

            // May be null for a slot the map had no entry for.
            RoleDetailModel.BaseEquipment equipment = items.get(position);

            if (equipment != null) {
                // With an item present, the slot comes from the item's own location code, not from
                // the row position.
                bindIcon(viewHolder.iconView, equipment.ItemLocationSeq);

                bindLabel(viewHolder.titleLabelView, equipment.ItemLocationSeq);

                bindText(viewHolder.titleView, equipment.ItemName);

                bindQuality(viewHolder.qualityView, equipment.ItemQualityCode);

                bindGrade(viewHolder.gradeView, equipment.ItemGradeCode);
            } else {

                // For an empty slot, the code is recovered from the position. Row 6, for example,
                // maps to 16, the same key fillEquipmentList read for that row.
                bindIcon(viewHolder.iconView, mapLocationIndex(position));

                bindLabel(viewHolder.titleLabelView, mapLocationIndex(position));

                // Clears the name, quality and grade and resets the two backgrounds. A recycled
                // view would otherwise still show the previous item's values.
                viewHolder.titleView.setText("");
                viewHolder.qualityView.setText("");
                viewHolder.qualityView.setBackgroundColor(context.getResources().getColor(
                        R.color.clear_lucite));
                viewHolder.gradeView.setText("");
                viewHolder.gradeView.setBackgroundColor(context.getResources().getColor(
                        R.color.clear_lucite));

            }

            return convertView;
        }

        // Maps a list position back to the equipment location used to fill the list
        private int mapLocationIndex(int position) {

            // Inverts the order in fillEquipmentList. For example, rows 5-6 add 10 (5 gives 15),
            // rows 7-9 subtract 2 (8 gives 6), and rows 10-13 add 1 (13 gives 14), while row 14
            // gives 10. Any position outside 0-14 stays -1, which bindIcon and bindLabel treat as
            // unknown.
            int index = -1;

            if (position >= 0 && position <= 4) {
                index = position;
            } else if (position >= 5 && position <= 6) {
                index = position + 10;
            } else if (position >= 7 && position <= 9) {
                index = position - 2;
            } else if (position >= 10 && position <= 13) {
                index = position + 1;
            } else if (position == 14) {
                index = 10;
            }

            return index;
        }

        /**
         * Sets the slot name for a location code. Codes 8 and 9, -1 and any other unknown code
         * produce an empty label, and the empty label is still written, so no stale text remains.
         */
        private void bindLabel(TextView titleLabelView, int index) {
            String name = "";
            switch (index) {
                case 0:
                    name = context.getResources().getString(R.string.equipment_main_weapon_label);
                    break;
                case 1:
                    name = context.getResources().getString(R.string.equipment_sub_weapon_label);
                    break;
                case 2:
                    name = context.getResources().getString(R.string.equipment_head_label);
                    break;
                case 3:
                    name = context.getResources().getString(R.string.equipment_up_dress_label);
                    break;
                case 4:
                    name = context.getResources().getString(R.string.equipment_down_dress_label);
                    break;
                case 5:
                    name = context.getResources().getString(R.string.equipment_hand_label);
                    break;
                case 6:
                    name = context.getResources().getString(R.string.equipment_foot_label);
                    break;
                case 7:
                    name = context.getResources().getString(R.string.equipment_back_label);
                    break;
                case 10:
                    name = context.getResources().getString(R.string.equipment_necklace_label);
                    break;
                case 11:
                    name = context.getResources().getString(R.string.equipment_left_ring_label);
                    break;
                case 12:
                    name = context.getResources().getString(R.string.equipment_right_ring_label);
                    break;
                case 13:
                    name = context.getResources().getString(R.string.equipment_left_ear_label);
                    break;
                case 14:
                    name = context.getResources().getString(R.string.equipment_right_ear_label);
                    break;
                case 15:
                    name = context.getResources().getString(R.string.equipment_waist_label);
                    break;
                case 16:
                    name = context.getResources().getString(R.string.equipment_bracele_label);
                    break;
                default:
                    break;
            }

            titleLabelView.setText(name);

        }

        private void bindText(TextView titleView, String name) {
            titleView.setText(name);
        }

        /**
         * Picks the slot thumbnail for a location code. Codes 11 and 12 share the ring image, and
         * 13 and 14 share the ear image.
         */
        private void bindIcon(ImageView imageView, int view) {
            Drawable drawable = null;
            switch (view) {
                case 0:
                    drawable = context.getResources().getDrawable(
                            R.drawable.equipment_main_weapon_thumb);
                    break;
                case 1:
                    drawable = context.getResources().getDrawable(
                            R.drawable.equipment_sub_weapon_thumb);
                    break;
                case 2:
                    drawable = context.getResources().getDrawable(
                            R.drawable.equipment_head_thumb);
                    break;
                case 3:
                    drawable = context.getResources().getDrawable(
                            R.drawable.equipment_up_dress_thumb);
                    break;
                case 4:
                    drawable = context.getResources().getDrawable(
                            R.drawable.equipment_down_dress_thumb);
                    break;
                case 5:
                    drawable = context.getResources().getDrawable(
                            R.drawable.equipment_hand_thumb);
                    break;
                case 6:
                    drawable = context.getResources().getDrawable(
                            R.drawable.equipment_foot_thumb);
                    break;
                case 7:
                    drawable = context.getResources().getDrawable(
                            R.drawable.equipment_back_thumb);
                    break;
                case 10:
                    drawable = context.getResources().getDrawable(
                            R.drawable.equipment_necklace_thumb);
                    break;
                case 11:
                    drawable = context.getResources().getDrawable(
                            R.drawable.equipment_ring_thumb);
                    break;
                case 12:
                    drawable = context.getResources().getDrawable(
                            R.drawable.equipment_ring_thumb);
                    break;
                case 13:
                    drawable = context.getResources().getDrawable(
                            R.drawable.equipment_ear_thumb);
                    break;
                case 14:
                    drawable = context.getResources().getDrawable(
                            R.drawable.equipment_ear_thumb);
                    break;
                case 15:
                    drawable = context.getResources().getDrawable(
                            R.drawable.equipment_waist_thumb);
                    break;
                case 16:
                    drawable = context.getResources().getDrawable(
                            R.drawable.equipment_bracele_thumb);
                    break;
                default:
                    break;
            }

            // For an unknown code no drawable is set, so the ImageView keeps whatever image it
            // already had.
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }
        }

        /**
         * Shows the quality label for codes 0-5; any other code shows the code-0 label. Unlike
         * bindGrade, the background is the same default shape whatever the code. Resources come
         * from the fragment's activity field, not the adapter's context.
         */
        private void bindQuality(TextView qualityView, int qualityCode) {

            // The one background used for every quality code.
            Drawable drawable = activity.getResources().getDrawable(
                    R.drawable.quality_code_default_normal_shape);

            String s = "";
            switch (qualityCode) {
                case 0:
                    s = activity.getString(R.string.equipment_quility_code_0_label);

                    break;
                case 1:
                    s = activity.getString(R.string.equipment_quility_code_1_label);

                    break;
                case 2:
                    s = activity.getString(R.string.equipment_quility_code_2_label);

                    break;
                case 3:
                    s = activity.getString(R.string.equipment_quility_code_3_label);

                    break;
                case 4:
                    s = activity.getString(R.string.equipment_quility_code_4_label);

                    break;
                case 5:
                    s = activity.getString(R.string.equipment_quility_code_5_label);

                    break;

                default:
                    // Out-of-range quality codes fall back to the code-0 label.
                    s = activity.getString(R.string.equipment_quility_code_0_label);
                    break;
            }

            qualityView.setText(s);
            qualityView.setBackgroundDrawable(drawable);

        }

        /**
         * Sets the grade label, text color and background shape together. Codes 0-7 each have
         * their own resources. Any other code shows the code-0 label with the default grade color
         * and the default quality shape as background. Every branch assigns the drawable, so it is
         * always set before use.
         */
        private void bindGrade(TextView gradeView, int gradeCode) {
            int color = activity.getResources().getColor(R.color.grade_code_default_color);

            Drawable drawable;

            String s = "";
            switch (gradeCode) {
                case 0:
                    s = activity.getString(R.string.equipment_grade_code_0_label);
                    color = activity.getResources().getColor(R.color.grade_code_0_color);

                    drawable = activity.getResources().getDrawable(
                            R.drawable.grade_code_0_normal_shape);
                    break;
                case 1:
                    color = activity.getResources().getColor(R.color.grade_code_1_color);
                    s = activity.getString(R.string.equipment_grade_code_1_label);
                    drawable = activity.getResources().getDrawable(
                            R.drawable.grade_code_1_normal_shape);
                    break;
                case 2:
                    color = activity.getResources().getColor(R.color.grade_code_2_color);
                    s = activity.getString(R.string.equipment_grade_code_2_label);

                    drawable = activity.getResources().getDrawable(
                            R.drawable.grade_code_2_normal_shape);

                    break;
                case 3:
                    color = activity.getResources().getColor(R.color.grade_code_3_color);
                    s = activity.getString(R.string.equipment_grade_code_3_label);

                    drawable = activity.getResources().getDrawable(
                            R.drawable.grade_code_3_normal_shape);

                    break;
                case 4:
                    color = activity.getResources().getColor(R.color.grade_code_4_color);
                    s = activity.getString(R.string.equipment_grade_code_4_label);

                    drawable = activity.getResources().getDrawable(
                            R.drawable.grade_code_4_normal_shape);

                    break;
                case 5:
                    color = activity.getResources().getColor(R.color.grade_code_5_color);
                    s = activity.getString(R.string.equipment_grade_code_5_label);
                    drawable = activity.getResources().getDrawable(
                            R.drawable.grade_code_5_normal_shape);

                    break;
                case 6:
                    color = activity.getResources().getColor(R.color.grade_code_6_color);
                    s = activity.getString(R.string.equipment_grade_code_6_label);

                    drawable = activity.getResources().getDrawable(
                            R.drawable.grade_code_6_normal_shape);

                    break;
                case 7:
                    color = activity.getResources().getColor(R.color.grade_code_7_color);
                    s = activity.getString(R.string.equipment_grade_code_7_label);
                    drawable = activity.getResources().getDrawable(
                            R.drawable.grade_code_7_normal_shape);
                    break;

                default:
                    // The fallback reuses the code-0 label, but it keeps the default color and
                    // shape instead of code 0's own.
                    color = activity.getResources().getColor(R.color.grade_code_default_color);
                    s = activity.getString(R.string.equipment_grade_code_0_label);

                    drawable = activity.getResources().getDrawable(
                            R.drawable.quality_code_default_normal_shape);
                    break;
            }

            gradeView.setText(s);
            gradeView.setTextColor(color);

            // Replaces the clear background that an empty slot may have left on a recycled view.
            gradeView.setBackgroundDrawable(drawable);

        }

        /**
         * Caches the row's child views once per inflated view, so getView does not search the view
         * tree on every bind.
         */
        public class EquipmentViewHolder {
            public ImageView iconView;

            public TextView titleLabelView;
            public TextView titleView;
            public TextView gradeView;
            public TextView qualityView;

            public View blankView;

            public EquipmentViewHolder(View rootView) {
                iconView = (ImageView) rootView.findViewById(R.id.item_icon_iv);
                titleLabelView = (TextView) rootView.findViewById(R.id.item_title_label_tv);
                titleView = (TextView) rootView.findViewById(R.id.item_title_tv);
                gradeView = (TextView) rootView.findViewById(R.id.item_grade_tv);
                qualityView = (TextView) rootView.findViewById(R.id.item_quality_tv);

                // The spacer view whose visibility getView switches for rows 1 and 9.
                blankView = rootView.findViewById(R.id.item_blank_v);
            }

        }

    }

}
