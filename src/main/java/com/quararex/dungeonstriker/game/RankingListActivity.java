/*
 * Shows an online ranking table. onCreate fills the ability-name table, loads the category labels,
 * builds the views and then calls requestRanking with no ability code. requestRanking empties the
 * shared rankingList and redraws it, so old rows vanish while loading, then sends a typed GET
 * whose reply goes to RankingDataListener. showRankings sorts the list it is given and passes it
 * to RankingAdapter2, together with a mode derived from selectedIndex. The category header opens a
 * popup of the ranking_categories labels, and the popup's item and dismiss listeners receive this
 * activity.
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

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.game.adapter.RankingAdapter2;
import com.quararex.dungeonstriker.game.model.BaseRanking;
import com.quararex.dungeonstriker.game.model.GlobalRankingModel;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class RankingListActivity extends BaseActivity implements
		View.OnClickListener {
        private ListView rankingListView;
        private RankingAdapter2 adapter;
        /**
         * Created once in onCreate and handed to RankingAdapter2 in initViews; requestRanking
         * clears this same instance, so it must exist before the first request.
         */
        ArrayList<BaseRanking> rankingList;
        TextView categoryTv;
        RadioGroup childCategoryRg;
        PreferenceHelper dataManager;
        TextView emptyTv;
        TextView footerTv;
        TextView scoreHeaderTv;
        TextView roleNameHeaderTv;
        private TextView popupWidthTv;
        /**
         * Top-level labels from R.array.ranking_categories: index 0 is the header's initial text,
         * and the popup lists all of them.
         */
        String[] categories;
        ArrayList<String> categoryNames;
        /**
         * Position in categories; mapSortType turns it into both the request's type parameter and
         * the adapter mode, so the default 0 gives 5.
         */
        int selectedIndex = 0;

        /**
         * Keyed by ability_code; as a TreeMap its keys iterate in string order, so "10" comes
         * before "2".
         */
        private TreeMap<String, ArrayList<BaseRanking>> rankingsByAbility = new TreeMap<String, ArrayList<BaseRanking>>();
        /**
         * Maps an ability code string to its display label; filled once by initAbilityNames.
         */
        private HashMap<String, String> abilityNames = new HashMap<String, String>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                this.dataManager = PreferenceHelper.getInstance(this.activity);
                this.setContentView(R.layout.ranking_layout);
                this.rankingList = new ArrayList<BaseRanking>();
                this.categoryNames = new ArrayList<String>();
                this.initAbilityNames();
                this.loadingDialog = new LoadingDialog(this.activity);
                // Loaded before initViews because initViews reads categories[0] for the header
                // text.
                this.categories = this.activity.getResources().getStringArray(R.array.ranking_categories);
                this.initViews();
                // Passing null leaves ability_code out of the URL; loadingDialog was created above
                // so this first request can show it.
                this.requestRanking(null);
        }

        private void initViews() {
                this.rankingListView = (ListView)this.findViewById(R.id.ranking_lv);
                this.emptyTv = (TextView)this.findViewById(R.id.empty_tv);
                this.scoreHeaderTv = (TextView)this.findViewById(R.id.ranking_score_header_tv);
                this.roleNameHeaderTv = (TextView)this.findViewById(R.id.ranking_role_name_header_tv);
                this.childCategoryRg = (RadioGroup)this.findViewById(R.id.child_category_rg);
                // The child radio group starts hidden; its checked listener receives this
                // activity.
                this.childCategoryRg.setVisibility(View.GONE);
                this.childCategoryRg.setOnCheckedChangeListener(new RankingCheckedListener(this));
                this.categoryTv = (TextView)this.findViewById(R.id.choose_category_action_tv);
                this.popupWidthTv = (TextView)this.findViewById(R.id.popup_window_width_tv);
                this.categoryTv.setText(this.categories[0]);
                this.scoreHeaderTv.setText(this.activity.getResources().getString(R.string.ranking_score_online_label));
                this.roleNameHeaderTv.setText(this.activity.getResources().getString(R.string.ranking_role_name_label));
                this.categoryTv.setOnClickListener(this);
                this.footerTv = (TextView)LayoutInflater.from(this.activity).inflate(R.layout.global_note_text, null);
                // The footer is added before setAdapter, which older Android versions require for
                // ListView footers.
                this.rankingListView.addFooterView(this.footerTv);
                // emptyTv replaces the list whenever the adapter reports no rows.
                this.rankingListView.setEmptyView(this.emptyTv);
                this.adapter = new RankingAdapter2(this, this.rankingList);
                this.rankingListView.setAdapter(this.adapter);
        }

        private void initAbilityNames() {
                this.abilityNames.put("0", "\u6700\u5927SP");
                this.abilityNames.put("2", "\u6700\u5927HP");
                this.abilityNames.put("4", "\u529b\u91cf");
                this.abilityNames.put("5", "\u654f\u6377");
                this.abilityNames.put("6", "\u667a\u529b");
                this.abilityNames.put("7", "\u4fe1\u5ff5");
                this.abilityNames.put("8", "\u4f53\u529b");
                this.abilityNames.put("10", "\u6218\u6597\u529b");
                this.abilityNames.put("21", "\u9632\u5fa1\u529b");
        }

        /**
         * Reverse lookup by label: scans every entry and returns the first key whose value equals
         * name, or null if none matches. name must be non-null because name.equals is called on
         * it. For example, the label stored under "4" yields "4".
         */
        final String findAbilityCode(String name) {
                Iterator<Map.Entry<String, String>> iter = this.abilityNames.entrySet().iterator();
                while (iter.hasNext()) {
                        Map.Entry<String, String> entry = iter.next();
                        if (!name.equals(entry.getValue())) continue;
                        return entry.getKey();
                }
                return null;
        }

        /**
         * The six labels are the same literals abilityNames holds under codes 4, 5, 6, 7, 8 and
         * 21, so findAbilityCode resolves each of them.
         */
        private void loadCategoryNames() {
                this.categoryNames.clear();
                this.categoryNames.add("\u529b\u91cf");
                this.categoryNames.add("\u654f\u6377");
                this.categoryNames.add("\u667a\u529b");
                this.categoryNames.add("\u4fe1\u5ff5");
                this.categoryNames.add("\u4f53\u529b");
                this.categoryNames.add("\u9632\u5fa1\u529b");
        }

        final void requestRanking(String abilityCode) {
                if (this.loadingDialog != null) {
                        this.loadingDialog.show();
                }
                // keyId is fixed at 0. With selectedIndex 1 the URL ends in "&keyId=0&type=4".
                String url = String.valueOf(RequestUrls.buildBasicUrl(this.activity, "/DS/Ranking/Top.aspx")) + "&keyId=" + 0 + "&type=" + this.mapSortType(this.selectedIndex);
                // A null or empty code adds no ability_code parameter.
                if (abilityCode != null && !abilityCode.equals("")) {
                        url = String.valueOf(url) + "&ability_code=" + abilityCode;
                }
                // Clearing and redrawing before the call empties the visible list until the reply
                // arrives; sorting an empty list does nothing.
                this.rankingList.clear();
                this.showRankings(this.rankingList);
                ApiClient.getTyped(this.activity, url, null, new RankingDataListener(this), GlobalRankingModel.class, this.loadingDialog);
        }

        /**
         * Rebuilds the child radio buttons from the six names, checking only the first. The label
         * on each button is found by turning the name into a code and the code back into a label.
         */
        final void refreshChildCategories() {
                this.loadCategoryNames();
                this.childCategoryRg.removeAllViews();
                for (int i = 0; i < this.categoryNames.size(); ++i) {
                        RadioButton rbtn = (RadioButton)LayoutInflater.from(this.activity).inflate(R.layout.ranking_child_category_list_item, null);
                        if (i == 0) {
                                rbtn.setChecked(true);
                        } else {
                                rbtn.setChecked(false);
                        }
                        // Each button's id is its position in categoryNames (0 to 5), so a checked
                        // id maps straight back to a list index.
                        rbtn.setId(i);
                        String keyId = this.findAbilityCode(this.categoryNames.get(i));
                        rbtn.setText(this.abilityNames.get(keyId));
                        this.childCategoryRg.addView(rbtn);
                }
        }

        /**
         * Buckets rankingList by ability_code, keeping list order inside each bucket, then
         * rebuilds the same radio buttons as refreshChildCategories. The buttons are rebuilt only
         * when at least one ranking was grouped.
         */
        private void groupRankingsByAbility() {
                this.rankingsByAbility.clear();
                for (BaseRanking br : this.rankingList) {
                        // The first ranking seen for a code creates that code's bucket; later ones
                        // append to it.
                        if (this.rankingsByAbility.containsKey(br.ability_code)) {
                                this.rankingsByAbility.get(br.ability_code).add(br);
                                continue;
                        }
                        ArrayList<BaseRanking> brlist = new ArrayList<BaseRanking>();
                        brlist.add(br);
                        this.rankingsByAbility.put(br.ability_code, brlist);
                }
                if (this.rankingsByAbility.size() > 0) {
                        this.loadCategoryNames();
                        this.childCategoryRg.removeAllViews();
                        for (int i = 0; i < this.categoryNames.size(); ++i) {
                                RadioButton rbtn = (RadioButton)LayoutInflater.from(this.activity).inflate(R.layout.ranking_child_category_list_item, null);
                                if (i == 0) {
                                        rbtn.setChecked(true);
                                } else {
                                        rbtn.setChecked(false);
                                }
                                rbtn.setId(i);
                                String keyId = this.findAbilityCode(this.categoryNames.get(i));
                                rbtn.setText(this.abilityNames.get(keyId));
                                this.childCategoryRg.addView(rbtn);
                        }
                }
        }

        final void showRankings(ArrayList<BaseRanking> rankingList) {
                // Sorts the caller's list in place using BaseRanking's natural ordering, so the
                // list passed in is reordered.
                Collections.sort(rankingList);
                this.adapter.setRankings(rankingList);
                // The mode comes from selectedIndex, so that field must be set before this call.
                this.adapter.setMode(this.mapSortType(this.selectedIndex));
                this.adapter.notifyDataSetChanged();
                // Scrolls back to the first row after every redraw.
                this.rankingListView.setSelection(0);
        }

        /**
         * Index 1 gives 4 and index 2 gives 1; every other index, including 0 and negatives, gives
         * 5.
         */
        final int mapSortType(int index) {
                switch (index) {
                        case 1: {
                                return 4;
                        }
                        case 2: {
                                return 1;
                        }
                }
                return 5;
        }

        private void showCategoryPopup(View view) {
                ListView lv = (ListView)LayoutInflater.from(this).inflate(R.layout.popup_list, null);
                lv.setAdapter(new ArrayAdapter(this, R.layout.message_text, R.id.message_tv, this.categories));
                // The popup is as wide as the category header; -2 is WRAP_CONTENT for its height.
                PopupWindow pw = new PopupWindow(lv, this.categoryTv.getWidth(), -2);
                // A background drawable is set so that, together with setOutsideTouchable, a touch
                // outside the popup dismisses it.
                pw.setBackgroundDrawable(new PaintDrawable());
                pw.setOutsideTouchable(true);
                pw.setFocusable(true);
                pw.showAsDropDown(view);
                pw.setOnDismissListener(new RankingDismissListener(this));
                // The item listener is given the popup window as well as the activity.
                lv.setOnItemClickListener(new RankingPopupItemListener(this, pw));
        }

        @Override
        public void onClick(View v) {
                // Only the category header is routed here; clicks on other views are ignored.
                switch (v.getId()) {
                        case R.id.choose_category_action_tv: {
                                this.showCategoryPopup(v);
                                break;
                        }
                }
        }

}
