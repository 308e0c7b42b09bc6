/*
 * Shows one character's details. onCreate fills the maps from job code to drawable and reads the
 * ranking and character identifiers from the intent. It shows the add-friend button only for
 * another user whose fstatus is 0, builds the views and an empty pager, then requests
 * CharacterInfo, whose reply goes to RoleDetailResponseListener2. showRoleInfo fills the header
 * from roleDetail. updatePager swaps the pager contents for a single equipment tab built from
 * equipmentMap. The add-friend button's listener is given userId, and requestAddFriend sends that
 * request, with its reply going to RoleDetailResponseListener.
 */
package com.quararex.dungeonstriker.game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.game.model.RoleDetailModel;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.main.adapter.EditableTabFragmentAdapter;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

public class RoleDetailActivity extends BaseActivity {
        public static final int EQUIPMENT_TAB_COUNT = 8;
        public static final int DEFAULT_TAB_INDEX = 1;
        private ImageView thumbIv;
        private TextView nameTv;
        private TextView levelTv;
        private TextView jobTv;
        private TextView guildTv;
        private ImageView simpleThumbIv;
        private LinearLayout baseLayout;
        private ViewPager viewPager;
        private TabPageIndicator tabIndicator;
        private RelativeLayout tabContainer;
        private EditableTabFragmentAdapter pagerAdapter;
        /**
         * The pager starts with no titles or fragments until updatePager replaces both.
         */
        private String[] titles = new String[0];
        private ArrayList<Fragment> fragments = new ArrayList();
        /**
         * Job code to full-size drawable; code 1 is the fallback in showJobIcon.
         */
        private HashMap<Integer, Integer> jobImages = new HashMap();
        private HashMap<Integer, Integer> simpleJobImages = new HashMap();
        RoleDetailModel.BaseRoleDetail roleDetail;
        /**
         * Passed to RoleEquipmentFragment.newInstance when the pager is rebuilt.
         */
        HashMap<Integer, RoleDetailModel.BaseEquipment> equipmentMap;
        HashMap<Integer, RoleDetailModel.BaseEquipment> equipmentMapB;

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                this.setContentView(R.layout.role_detail_layout);
                this.jobImages.put(1, R.drawable.job_1_soldier);
                this.jobImages.put(6, R.drawable.job_6_master);
                this.jobImages.put(11, R.drawable.job_11_traveler);
                this.jobImages.put(17, R.drawable.job_17_minister);
                this.simpleJobImages.put(1, R.drawable.job_1_soldier_simple);
                this.simpleJobImages.put(6, R.drawable.job_6_master_simple);
                this.simpleJobImages.put(11, R.drawable.job_11_traveler_simple);
                this.simpleJobImages.put(17, R.drawable.job_17_minister_simple);
                this.equipmentMap = new HashMap();
                this.equipmentMapB = new HashMap();
                // Missing extras fall back to 0 for the ranking types, to -1 for user_id and
                // fstatus, and to null for id.
                int rankingType = this.getIntent().getIntExtra("rankingtype", 0);
                int rankingChildType = this.getIntent().getIntExtra("rankingchildtype", 0);
                String characterId = this.getIntent().getStringExtra("id");
                int userId = this.getIntent().getIntExtra("user_id", -1);
                int status = this.getIntent().getIntExtra("fstatus", -1);
                // The button shows only when a user id was passed, fstatus is 0 and the id is not
                // the logged-in user's. With user_id 42 and login_user_id 42, it stays hidden.
                if (userId != -1 && status == 0 && userId != this.prefs.getInt("login_user_id")) {
                        this.rightButton.setVisibility(View.VISIBLE);
                        this.rightButton.setText(this.getString(R.string.personal_add_as_friend));
                        // Removes the button's background so only its text shows.
                        this.rightButton.setBackgroundDrawable(null);
                        this.rightButton.setOnClickListener(new RoleDetailClickListener(this, userId));
                } else {
                        this.rightButton.setVisibility(View.GONE);
                }
                int int1 = this.getIntent().getIntExtra("int1", 0);
                int int2 = this.getIntent().getIntExtra("int2", 0);
                int int3 = this.getIntent().getIntExtra("int3", 0);
                this.initViews();
                this.initPager();
                // May return without sending anything; see the guard in requestCharacterInfo.
                this.requestCharacterInfo(rankingType, rankingChildType, characterId, int1, int2, int3);
        }

        final void requestAddFriend(int userId) {
                if (this.loadingDialog != null) {
                        this.loadingDialog.show();
                }
                // The friend id goes in fUserId, and type is always 4.
                String url = String.valueOf(RequestUrls.buildBasicUrl(this.activity, "/sns/AddFriend.aspx")) + "&fUserId=" + userId + "&type=" + 4;
                ApiClient.getTyped(this.activity, url, null, new RoleDetailResponseListener(this), ReturnModel.class, this.loadingDialog);
        }

        private void initViews() {
                this.viewPager = (ViewPager)this.findViewById(R.id.role_view_vp);
                this.tabIndicator = (TabPageIndicator)this.findViewById(R.id.role_indicator);
                this.tabContainer = (RelativeLayout)this.findViewById(R.id.role_indicator_rl);
                this.thumbIv = (ImageView)this.findViewById(R.id.personal_role_thumb_iv);
                this.nameTv = (TextView)this.findViewById(R.id.personal_role_name_tv);
                this.levelTv = (TextView)this.findViewById(R.id.personal_role_degress_tv);
                this.jobTv = (TextView)this.findViewById(R.id.personal_role_job_tv);
                this.guildTv = (TextView)this.findViewById(R.id.personal_role_guild_tv);
                this.simpleThumbIv = (ImageView)this.findViewById(R.id.role_thumb_simple_iv);
                this.baseLayout = (LinearLayout)this.findViewById(R.id.role_base_ll);
                this.titleView.setText(this.activity.getResources().getString(R.string.role_detail_label));
        }

        private void initPager() {
                FragmentManager fm = this.getSupportFragmentManager();
                // The adapter starts with the empty list and array; updatePager creates new ones
                // and passes them back through the setters.
                this.pagerAdapter = new EditableTabFragmentAdapter(fm, this.fragments, this.titles);
                this.viewPager.setAdapter(this.pagerAdapter);
                this.tabIndicator.setViewPager(this.viewPager);
        }

        final void showRoleInfo() {
                // INVISIBLE hides the header block while keeping its space in the layout.
                if (this.roleDetail != null) {
                        this.baseLayout.setVisibility(View.VISIBLE);
                        this.showSimpleJobIcon();
                        this.showJobIcon();
                        this.nameTv.setText(this.roleDetail.CharacterName);
                        // Prefixing "" turns the numeric level into text, so setText does not take
                        // it as a resource id.
                        this.levelTv.setText("" + this.roleDetail.CharacterJobLevel);
                        this.jobTv.setText("" + this.roleDetail.JobName);
                        this.guildTv.setText(this.roleDetail.GuildName);
                } else {
                        this.baseLayout.setVisibility(View.INVISIBLE);
                }
        }

        /**
         * Looks up the drawable for JobCode. For a code missing from the map, get returns null and
         * intValue throws, so the catch shows the job 1 icon; a stored 0 also falls back to job 1.
         */
        private void showJobIcon() {
                if (this.roleDetail != null) {
                        try {
                                int key = this.roleDetail.JobCode;
                                int res = this.jobImages.get(key).intValue();
                                if (res != 0) {
                                        this.thumbIv.setImageResource(res);
                                } else {
                                        this.thumbIv.setImageResource(this.jobImages.get(1).intValue());
                                }
                        }
                        catch (Exception ex) {
                                ex.printStackTrace();
                                this.thumbIv.setImageResource(this.jobImages.get(1).intValue());
                        }
                }
        }

        private void showSimpleJobIcon() {
                if (this.roleDetail != null) {
                        try {
                                int key = this.roleDetail.JobCode;
                                // Auto-unboxing a missing entry throws here too, which sends
                                // unknown codes to the catch.
                                int res = this.simpleJobImages.get(key);
                                if (res != 0) {
                                        this.simpleThumbIv.setImageResource(res);
                                } else {
                                        this.simpleThumbIv.setImageResource(this.simpleJobImages.get(1));
                                }
                        }
                        catch (Exception ex) {
                                ex.printStackTrace();
                                this.simpleThumbIv.setImageResource(this.simpleJobImages.get(1));
                        }
                }
        }

        private void requestCharacterInfo(int rankingType, int rankingChildType, String characterId, int int1, int int2, int int3) {
                // A request needs a non-empty characterId and positive int1 and int2; int3 is not
                // checked. If the check fails, neither the dialog nor the request is started.
                if (characterId == null || "".equals(characterId) || int1 <= 0 || int2 <= 0) {
                        return;
                }
                if (this.loadingDialog != null) {
                        this.loadingDialog.show();
                }
                // All six values are appended as query parameters without encoding.
                String url = String.valueOf(RequestUrls.buildBasicUrl(this.activity, "/GameInfo/CharacterInfo.aspx")) + "&rankingtype=" + rankingType + "&rankingchildtype=" + rankingChildType + "&id=" + characterId + "&int1=" + int1 + "&int2=" + int2 + "&int3=" + int3;
                ApiClient.getTyped(this.activity, url, null, new RoleDetailResponseListener2(this), RoleDetailModel.class, this.loadingDialog);
        }

        final void updatePager() {
                // Always one title, so the length check below hides the tab strip; the strip would
                // show for two or more titles.
                this.titles = new String[1];
                this.titles[0] = this.activity.getString(R.string.equipment_label);
                this.fragments = this.buildFragments();
                this.pagerAdapter.setTitles(this.titles);
                this.pagerAdapter.setFragments(this.fragments);
                if (this.titles.length < 2) {
                        this.tabContainer.setVisibility(View.GONE);
                } else {
                        this.tabContainer.setVisibility(View.VISIBLE);
                }
                // Both the adapter and the indicator are notified so the pages and tabs match the
                // new lists.
                this.pagerAdapter.notifyDataSetChanged();
                this.tabIndicator.notifyDataSetChanged();
        }

        /**
         * Builds a new list on every call, holding one equipment fragment made from the current
         * equipmentMap.
         */
        private ArrayList<Fragment> buildFragments() {
                ArrayList<Fragment> fragments = new ArrayList<Fragment>();
                RoleEquipmentFragment equipmentFragment = RoleEquipmentFragment.newInstance(this.equipmentMap);
                fragments.add(equipmentFragment);
                return fragments;
        }

}
