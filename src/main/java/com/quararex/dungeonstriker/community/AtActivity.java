/*
 * Shows the signed-in user's friends in a pull-to-refresh list where names can be checked. Pages
 * of PAGE_SIZE friends are requested by loadPage, and the typed response goes to
 * FriendListListener together with the page number it asked for. The refresh, last-item-visible,
 * item-click and confirm listeners are each built with this activity, so they can reach its fields
 * and methods. Row binding reads friendList and checkedPositions directly, and canLoadMore uses
 * friendList, pageIndex, hasMore and noMore to decide whether another page may be fetched.
 */
package com.quararex.dungeonstriker.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.CircularImage;
import com.quararex.dungeonstriker.widgets.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class AtActivity extends BaseActivity {

    AtFriendAdapter adapter;
    /**
     * Holds the list positions (friendList index + 1, after the header row) that are checked, and
     * rows read their checked state from here. The entries are positions, not friends, so they
     * point at different people once the list is reloaded.
     */
    List<Integer> checkedPositions;
    String selectedText;
    PullToRefreshListView refreshListView;
    LinearLayout footLoadingLayout;
    /**
     * Page counter that canLoadMore turns into an expected minimum size: after pageIndex - 1 full
     * pages, friendList should hold at least (pageIndex - 1) * PAGE_SIZE entries.
     */
    int pageIndex = 1;
    /**
     * If false, canLoadMore returns false at once, and the end-of-list toast is not shown.
     */
    boolean hasMore = true;
    ArrayList<FriendInfoModel.BaseFriendInfo> friendList = new ArrayList<FriendInfoModel.BaseFriendInfo>();
    /**
     * If true, canLoadMore stops paging even when the size check would allow another page.
     */
    boolean noMore = false;
    private boolean endHintShown = false;
    /**
     * Sent as the pageSize query value and used in canLoadMore's size threshold, so the request
     * and the check always agree.
     */
    private static final int PAGE_SIZE = 5;
    private DisplayImageOptions displayOptions = ImageOptions.listAvatarOptions();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_list_layout);
        // Created before the adapter is attached, because getView reads it for every row it binds.
        checkedPositions = new ArrayList<Integer>();
        titleView.setText(getString(R.string.my_friends));
        // Removing the background leaves the confirm button drawn as plain text.
        rightButton.setBackgroundDrawable(null);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(getString(R.string.ensure));
        rightButton.setOnClickListener(new AtConfirmListener(this));

        refreshListView = (PullToRefreshListView) findViewById(R.id.list_view);
        // The pull gesture only refreshes from the top; further pages come through the
        // last-item-visible listener instead.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ListView listView = refreshListView.getRefreshableView();
        adapter = new AtFriendAdapter();
        listView.setAdapter(adapter);

        footLoadingLayout = (LinearLayout) findViewById(R.id.listview_foot_loading_ll);
        // The footer starts hidden, and canLoadMore hides it again once the list has ended.
        footLoadingLayout.setVisibility(View.GONE);
        // The first page is requested before the click, refresh and load-more listeners are
        // attached.
        loadPage(1);
        listView.setOnItemClickListener(new FriendItemClickListener(this));
        refreshListView.setOnRefreshListener(new AtRefreshListener(this));
        refreshListView.setOnLastItemVisibleListener(new AtLoadMoreListener(this));

    }

    /**
     * Builds the request from the base URL plus the paging query, for example page 2 gives
     * "...&pageSize=5&pageIndex=2". The loading dialog shown here is also passed to ApiClient.
     */
    public void loadPage(int page){
        loadingDialog.show();
        StringBuilder sb = new StringBuilder();
        sb.append(RequestUrls.buildBasicUrl(activity, "/sns/MyAppFriends.aspx"));
        sb.append("&pageSize=");
        sb.append(PAGE_SIZE);
        sb.append("&pageIndex=");
        sb.append(page);
        ApiClient.getTyped(activity, sb.toString(), null, new FriendListListener(this, page), FriendInfoModel.class, loadingDialog);

    }


    // Returns whether another page may be requested; shows the end-of-list hint once.
    final boolean canLoadMore() {
        boolean canLoad = false;
        if (hasMore) {
            // Worked example with pageIndex 3: the threshold is (3 - 1) * 5 = 10. With 8 friends
            // loaded, the last page was short, so loading stops and the hint toast appears. With
            // 10 friends, canLoad becomes true.
            if (friendList == null || friendList.size() < (pageIndex - 1) * PAGE_SIZE || noMore) {
                footLoadingLayout.setVisibility(View.GONE);
                if (!endHintShown) {
                    ToastUtils.showToast(activity, getResources().getString(R.string.to_bottom));
                    endHintShown = true;
                }
            } else {
                canLoad = true;
            }
        }


        return canLoad;
    }



    /**
     * Reads friendList directly and keeps no copy, so list changes show only after the adapter is
     * told to redraw.
     */
    public class AtFriendAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return friendList.size();
        }

        @Override
        public Object getItem(int position) {
            return friendList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            if (convertView == null) {
                view = LayoutInflater.from(AtActivity.this).inflate(R.layout.friends_at_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                // A recycled row gets a new holder, built by looking up its child views again, and
                // the tag is not read.
                holder = new ViewHolder(convertView);
            }

            FriendInfoModel.BaseFriendInfo friend = friendList.get(position);
            // A null entry skips all binding, so the row keeps whatever the inflated or recycled
            // view already showed.
            if (friend != null){
                holder.nickNameView.setText(friend.FUser.NickName);
                // The checked state is set on every bind, because recycled rows keep the previous
                // row's state. The stored positions are list positions, one past the adapter's
                // because of the pull-to-refresh header row.
                holder.nickNameView.setChecked(checkedPositions.contains(position + 1));
                // Only IsV == 1 shows the badge and any other value hides it. Both branches set
                // visibility so that recycled rows are reset.
                if (friend.FUser.IsV == 1) {
                    holder.vipIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.vipIcon.setVisibility(View.GONE);
                }
                imageLoader.displayImage(friend.FUser.HeadImage, holder.avatarView, displayOptions);
            }

            return view;
        }

        /**
         * Finds the avatar, checkable name and badge views by id in one row layout.
         */
        public class ViewHolder {
            public CircularImage avatarView;
            public CheckedTextView nickNameView;
            ImageView vipIcon;

            public ViewHolder(View v) {
                this.avatarView = (CircularImage) v.findViewById(R.id.avatar);
                this.nickNameView = (CheckedTextView) v.findViewById(R.id.check);
                this.vipIcon = (ImageView) v.findViewById(R.id.v);
            }

        }// end class ViewHolder
    }// end class AtFriendAdapter
}
