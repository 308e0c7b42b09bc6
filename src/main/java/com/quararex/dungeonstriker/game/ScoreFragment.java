/*
 * Lists gift-box entries in a pull-to-refresh list. onCreateView creates the gift list and
 * adapter, wires the refresh and last-item listeners, creates the loading dialog and then starts a
 * request. loadGifts shows the dialog and issues a typed GET whose Gift result is passed to
 * GiftResponseListener, which receives this fragment. The empty-state text view is shown while the
 * list has no items.
 */
package com.quararex.dungeonstriker.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.game.adapter.GiftScoreAdapter;
import com.quararex.dungeonstriker.main.BaseFragment;
import com.quararex.dungeonstriker.model.Gift;
import com.quararex.dungeonstriker.widgets.LoadingDialog;

import java.util.ArrayList;

public class ScoreFragment extends BaseFragment implements View.OnClickListener {

    PullToRefreshListView listView;
    ArrayList<Gift.BaseGift> gifts;
    GiftScoreAdapter adapter;

    TextView emptyView;

    PreferenceHelper sessionManager;

    int pageIndex = 1;

    public static ScoreFragment newInstance() {
        ScoreFragment fragment = new ScoreFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Obtained through the activity field from BaseFragment; this is why onCreate must run
        // before views are built.
        sessionManager = PreferenceHelper.getInstance(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.gift_score_layout, container, false);

        // Created before initViews, because the adapter is built around this same list instance.
        gifts = new ArrayList<Gift.BaseGift>();
        initViews(view);

        // Must exist before loadGifts, which shows it and passes it to the request.
        loadingDialog = new LoadingDialog(activity);

        loadGifts();

        return view;
    }

    private void initViews(View root) {
        listView = (PullToRefreshListView) root.findViewById(R.id.scoreListView);
        emptyView = (TextView) root.findViewById(R.id.empty_tv);
        // Pulling down reloads the list through the refresh listener set below.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        listView.setEmptyView(emptyView);

        adapter = new GiftScoreAdapter(getActivity(), gifts);

        listView.setAdapter(adapter);

        // Both listeners receive this fragment, so they can call back into it, for example into
        // the package-visible loadGifts.
        listView.setOnRefreshListener(new PullRefreshListener(this));
        listView.setOnLastItemVisibleListener(new ScoreLastItemListener(this));

    }

    final void loadGifts() {

        // Shown before the request; the dialog is also passed to ApiClient with the call.
        loadingDialog.show();

        String getGiftUri = RequestUrls.buildBasicUrl(activity, "/Act/GetGiftBoxList.aspx");

        ApiClient.getTyped(activity, getGiftUri, null, new GiftResponseListener(this), Gift.class,
                loadingDialog);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

}
