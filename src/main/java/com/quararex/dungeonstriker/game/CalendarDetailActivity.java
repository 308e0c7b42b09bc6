/*
 * Shows one mission, chosen by the "mission_id" Intent extra, in a header above a ListView, and
 * lets the user accept it or claim its reward. onCreate builds the header, wires the accept button
 * to CalendarDetailButtonListener and loads the mission. Each request appends "&id=" to a URL from
 * buildBasicUrl, calls showLoading and hands the response to its own listener class.
 */
package com.quararex.dungeonstriker.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.game.adapter.MissionItemAdapter;
import com.quararex.dungeonstriker.game.model.Mission;
import com.quararex.dungeonstriker.main.BaseActivity;

public class CalendarDetailActivity extends BaseActivity {
    TextView titleView4, descriptionView, rewardNoteView, goalView;
    int tick;

    MissionItemAdapter missionService;
    private int missionId;
    ListView listView;
    Button acceptButton;
    Mission.BaseMission mission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_detail);

        listView = (ListView) findViewById(R.id.list);
        // The header is added before any adapter is set, which ListView requires on older
        // platforms. titleView below is inherited from BaseActivity.
        listView.addHeaderView(createHeaderView());
        titleView.setText(getString(R.string.mission_detail));
        acceptButton = (Button) findViewById(R.id.accept_btn);
        acceptButton.setOnClickListener(new CalendarDetailButtonListener(this));

        // Defaults to -1 when the extra is missing, and that value is still sent as id=-1.
        missionId = getIntent().getIntExtra("mission_id", -1);
        loadMission();
    }

    private View createHeaderView() {
        View headerView = LayoutInflater.from(activity).inflate(R.layout.calendar_detail_header, null);
        titleView4 = (TextView) headerView.findViewById(R.id.mission_title);
        descriptionView = (TextView) headerView.findViewById(R.id.description);
        rewardNoteView = (TextView) headerView.findViewById(R.id.reward_note);
        goalView = (TextView) headerView.findViewById(R.id.goal);

        return headerView;
    }

    private void loadMission() {
        String url = RequestUrls.buildBasicUrl(activity, "/mission/get.aspx");
        // Appending with "&" means buildBasicUrl must already return a URL with a query string.
        url += "&id=" + missionId;
        showLoading();

        ApiClient.getTyped(activity, url, null, new CalendarMissionResponseListener(this),
                Mission.class, loadingDialog);

    }

    /**
     * accept the mission
     */
    final void acceptMission() {
        String url = RequestUrls.buildBasicUrl(activity, "/mission/accept.aspx");
        url += "&id=" + missionId;
        showLoading();

        // Posts with no body, because the mission id travels in the query string.
        ApiClient.postJson(activity, url, null, loadingDialog,
                new CalendarAcceptResponseListener(this));

    }

    /**
     * claim the mission reward
     */
    final void claimReward() {

        String baseUrl = RequestUrls.buildBasicUrl(activity, "/Mission/GetReward.aspx");
        // The += also changes baseUrl, so both variables end up holding the same URL with the id
        // appended.
        String url3 = baseUrl += "&id=" + missionId;
        showLoading();

        ApiClient.postJson(activity, url3, null, null, new CalendarRewardResponseListener(this));

    }

}
