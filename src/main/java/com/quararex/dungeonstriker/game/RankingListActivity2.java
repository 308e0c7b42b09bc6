/*
 * Browses rankings in two levels. onCreate requests the category tree, whose reply goes to
 * RankingCategoryListener. onCategorySelected either shows child radio buttons or, for a category
 * without children, calls requestList directly. requestList reads categoryIndex, childIndex and
 * scope, clears the entries and headers, then fetches a table whose reply goes to
 * RankingTableListener. entries is the list instance held by RankingAdapter, and showList redraws
 * it with a loading or empty message. A toggle, shown only to a logged-in user who has a
 * character, starts scope at 2; otherwise scope is -1. scope is sent as keyId.
 */
package com.quararex.dungeonstriker.game;

import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.game.adapter.RankingAdapter;
import com.quararex.dungeonstriker.game.model.RankingCategoryModel;
import com.quararex.dungeonstriker.game.model.RankingModel;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class RankingListActivity2 extends BaseActivity implements
		View.OnClickListener {
        private ListView rankingListView;
        private RadioGroup childCategoryRg;
        private TextView placeHeaderTv;
        private TextView contentHeaderTv;
        private TextView valueHeaderTv;
        private TextView categoryTv;
        private RankingAdapter adapter;
        private ToggleButton switcher;
        /**
         * Category tree from the server; positions here match categoryNames, so the popup position
         * chosen by the user serves as categoryIndex.
         */
        ArrayList<RankingCategoryModel.BaseRankingCategory> categories;
        /**
         * Created once and handed to RankingAdapter; requestList clears this same instance.
         */
        ArrayList<RankingModel.BaseTableEntry> entries;
        private ArrayList<String> categoryNames;
        private ArrayList<String> childCategoryNames;
        /**
         * Indexes into categories and into the chosen category's sorted child list; requestList
         * reads both.
         */
        int categoryIndex = 0;
        int childIndex = 0;
        TextView emptyTv;
        TextView switcherDesc;
        RankingModel.BaseTableHeader header;
        private View switcherLayout;
        private TextView footerTv;
        /**
         * A null value shows an empty footer in showList.
         */
        String footerText;
        boolean worldOnly;
        /**
         * Sent as keyId: 2 while the world-only toggle is shown and unchecked, and -1 when the
         * toggle is hidden.
         */
        int scope = 2;

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                this.setContentView(R.layout.ranking_layout2);
                this.categories = new ArrayList<RankingCategoryModel.BaseRankingCategory>();
                this.entries = new ArrayList<RankingModel.BaseTableEntry>();
                this.categoryNames = new ArrayList<String>();
                this.childCategoryNames = new ArrayList<String>();
                this.initViews();
                this.requestCategories();
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
                // Both selection indexes go back to 0 when the activity is destroyed.
                this.categoryIndex = 0;
                this.childIndex = 0;
        }

        private void initViews() {
                this.rankingListView = (ListView)this.findViewById(R.id.ranking_lv);
                this.emptyTv = (TextView)this.findViewById(R.id.empty_tv);
                this.placeHeaderTv = (TextView)this.findViewById(R.id.ranking_place_header_tv);
                this.contentHeaderTv = (TextView)this.findViewById(R.id.ranking_content_header_tv);
                this.valueHeaderTv = (TextView)this.findViewById(R.id.ranking_value_header_tv);
                this.switcherLayout = this.findViewById(R.id.switcher_ll);
                this.switcherDesc = (TextView)this.findViewById(R.id.switcher_desc);
                this.switcher = (ToggleButton)this.findViewById(R.id.switcher);
                User.UserInfo userInfo = User.getUserInfo(this.activity, this.prefs, "user_info2");
                // Counts as having a role only when stored user info exists and its CharacterId is
                // non-zero.
                boolean isCreatedRole = userInfo != null && userInfo.CharacterId != 0;
                // The scope toggle appears only when login_stat is 2 and the user has a role.
                if (this.prefs.getInt("login_stat") == 2 && isCreatedRole) {
                        this.switcherLayout.setVisibility(View.VISIBLE);
                        this.switcher.setChecked(false);
                        this.switcherDesc.setText(this.activity.getResources().getString(R.string.only_world_label));
                        this.scope = 2;
                        this.switcher.setOnCheckedChangeListener(new RankingPartitionCheckListener(this));
                } else {
                        this.switcherLayout.setVisibility(View.GONE);
                        // Without the toggle the request uses -1 as its scope.
                        this.scope = -1;
                }
                this.childCategoryRg = (RadioGroup)this.findViewById(R.id.child_category_rg);
                this.childCategoryRg.setVisibility(View.GONE);
                // Hidden until a category with children is chosen; the checked listener receives
                // this activity.
                this.childCategoryRg.setOnCheckedChangeListener(new RankingGroupCheckListener(this));
                this.categoryTv = (TextView)this.findViewById(R.id.choose_category_action_tv);
                this.categoryTv.setOnClickListener(this);
                this.footerTv = (TextView)LayoutInflater.from(this.activity).inflate(R.layout.global_note_text, null);
                this.rankingListView.addFooterView(this.footerTv);
                this.rankingListView.setEmptyView(this.emptyTv);
                this.rankingListView.setOnItemClickListener(new RankingItemClickListener(this));
                this.adapter = new RankingAdapter(this, this.entries);
                this.rankingListView.setAdapter(this.adapter);
        }

        private void requestCategories() {
                if (this.loadingDialog != null) {
                        this.loadingDialog.show();
                }
                String url = RequestUrls.buildBasicUrl(this.activity, "/DS/Ranking/GetRankingCategory.aspx");
                ApiClient.getTyped(this.activity, url, null, new RankingCategoryListener(this), RankingCategoryModel.class, this.loadingDialog);
        }

        final void requestList() {
                // Nothing is sent while categories is empty or categoryIndex is past its end.
                if (this.categories == null || this.categories.size() <= this.categoryIndex) {
                        return;
                }
                int type = this.categories.get(this.categoryIndex).type;
                ArrayList<RankingCategoryModel.BaseChildRankingCategory> childCategories = this.categories.get(this.categoryIndex).childCategory;
                // childType stays 0 when the category has no children or childIndex is out of
                // range. For example, with 3 children and childIndex 5, 0 is sent.
                int childType = 0;
                if (childCategories != null && childCategories.size() > this.childIndex) {
                        childType = childCategories.get(this.childIndex).type;
                }
                if (this.loadingDialog != null) {
                        this.loadingDialog.show();
                }
                // With type 3, childType 0 and scope 2 the URL ends in
                // "&type=3&childtype=0&keyId=2".
                String url = String.valueOf(RequestUrls.buildBasicUrl(this.activity, "/DS/Ranking/GetList.aspx")) + "&type=" + type + "&childtype=" + childType + "&keyId=" + this.scope;
                // The old rows and headers are wiped and the loading text is shown before the
                // request goes out.
                this.entries.clear();
                this.showList(true);
                this.header = null;
                this.updateHeaders();
                ApiClient.getTyped(this.activity, url, null, new RankingTableListener(this), RankingModel.class, this.loadingDialog);
        }

        /**
         * Fills the three column headers from the table header, or blanks them while header is
         * null.
         */
        final void updateHeaders() {
                if (this.header != null) {
                        this.placeHeaderTv.setText(this.header.place_label);
                        this.contentHeaderTv.setText(this.header.content_label);
                        this.valueHeaderTv.setText(this.header.value_label);
                } else {
                        this.placeHeaderTv.setText("");
                        this.contentHeaderTv.setText("");
                        this.valueHeaderTv.setText("");
                }
        }

        /**
         * Mirrors categories into names at the same positions; categoryNames backs both the popup
         * and the bounds check in onCategorySelected.
         */
        final void collectCategoryNames() {
                this.categoryNames.clear();
                for (RankingCategoryModel.BaseRankingCategory brc : this.categories) {
                        this.categoryNames.add(brc.name);
                }
        }

        /**
         * Collects the child names of one category after sorting its child list in place. Because
         * the stored list itself is reordered, childIndex in requestList refers to this sorted
         * order too.
         */
        private void collectChildNames(int index) {
                this.childCategoryNames.clear();
                // get throws if index is past the end of categories; onCategorySelected checks
                // against categoryNames, which matches categories only after collectCategoryNames
                // has run.
                RankingCategoryModel.BaseRankingCategory parentCategory = this.categories.get(index);
                if (parentCategory == null) {
                        return;
                }
                ArrayList<RankingCategoryModel.BaseChildRankingCategory> childCategories = parentCategory.childCategory;
                if (childCategories == null || childCategories.size() <= 0) {
                        return;
                }
                Collections.sort(childCategories);
                Iterator iterator = childCategories.iterator();
                while (iterator.hasNext()) {
                        RankingCategoryModel.BaseChildRankingCategory brcc = (RankingCategoryModel.BaseChildRankingCategory)iterator.next();
                        this.childCategoryNames.add(brcc.name);
                }
        }

        /**
         * Applies categoryIndex: sets the header text, then shows the children, or hides the child
         * group and requests the list at once.
         */
        final void onCategorySelected() {
                if (this.categoryNames == null || this.categoryNames.size() <= this.categoryIndex) {
                        return;
                }
                this.categoryTv.setText(this.categoryNames.get(this.categoryIndex));
                this.collectChildNames(this.categoryIndex);
                if (this.childCategoryNames != null && this.childCategoryNames.size() > 0) {
                        // This branch sends no request itself.
                        this.showChildCategories();
                } else {
                        this.hideChildCategories();
                        this.requestList();
                }
        }

        private void hideChildCategories() {
                this.childCategoryRg.removeAllViews();
                this.childCategoryRg.setVisibility(View.GONE);
        }

        /**
         * Recreates one radio button per child name with ids 0 to n-1, which match the sorted
         * child positions; only the first button starts checked.
         */
        private void showChildCategories() {
                this.childCategoryRg.removeAllViews();
                this.childCategoryRg.setVisibility(View.VISIBLE);
                for (int i = 0; i < this.childCategoryNames.size(); ++i) {
                        RadioButton rbtn = (RadioButton)LayoutInflater.from(this.activity).inflate(R.layout.ranking_child_category_list_item, null);
                        if (i == 0) {
                                rbtn.setChecked(true);
                        } else {
                                rbtn.setChecked(false);
                        }
                        rbtn.setId(i);
                        rbtn.setText(this.childCategoryNames.get(i));
                        this.childCategoryRg.addView(rbtn);
                }
        }

        /**
         * Redraws entries and sets the empty-view text. With no rows, isLoading chooses the
         * loading label over the empty label.
         */
        final void showList(boolean isLoading) {
                if (this.entries != null) {
                        this.footerTv.setText(this.footerText == null ? "" : this.footerText);
                        this.adapter.setEntries(this.entries);
                        this.adapter.notifyDataSetChanged();
                        this.rankingListView.setSelection(0);
                        if (this.entries.size() == 0) {
                                if (isLoading) {
                                        this.emptyTv.setText(this.activity.getResources().getString(R.string.global_list_loading_label));
                                } else {
                                        this.emptyTv.setText(this.activity.getResources().getString(R.string.global_list_empty_label));
                                }
                        }
                } else {
                        if (isLoading) {
                                this.emptyTv.setText(this.activity.getResources().getString(R.string.global_list_loading_label));
                        } else {
                                this.emptyTv.setText(this.activity.getResources().getString(R.string.global_list_empty_label));
                        }
                }
        }

        private void showCategoryPopup(View view) {
                ListView lv = (ListView)LayoutInflater.from(this).inflate(R.layout.popup_list, null);
                // The popup lists categoryNames, so it is empty until collectCategoryNames has
                // run.
                lv.setAdapter(new ArrayAdapter(this, R.layout.message_text, R.id.message_tv, this.categoryNames));
                PopupWindow pw = new PopupWindow(lv, this.categoryTv.getWidth(), -2);
                pw.setBackgroundDrawable(new PaintDrawable());
                pw.setOutsideTouchable(true);
                pw.setFocusable(true);
                pw.showAsDropDown(view);
                pw.setOnDismissListener(new RankingPopupDismissListener(this));
                lv.setOnItemClickListener(new RankingPopupSelectListener(this, pw));
        }

        @Override
        public void onClick(View v) {
                switch (v.getId()) {
                        case R.id.choose_category_action_tv: {
                                this.showCategoryPopup(v);
                                break;
                        }
                }
        }

}
