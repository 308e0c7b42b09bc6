/*
 * Shows a guild's name, a character name, its level and its CNT value, loaded from
 * /GameInfo/GuildInfo.aspx using query values from the launching Intent. onCreate finds the views
 * before calling loadGuildDetail, which makes no request when the id is empty or int1 or int2 is
 * not positive. The response goes to a GuildDetailResponseListener built with this activity.
 * guildDetail and fillViews are package-visible, and fillViews copies the model into the views
 * once guildDetail is set.
 */
package com.quararex.dungeonstriker.game;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.game.model.GuildDetailModel;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.utils.ScreenUtil;

public class GuildDetailActivity extends BaseActivity {

    private ImageView bgImageView;

    private TextView nameView, createView, degreeView, memberView;

    GuildDetailModel.BaseGuildDetail guildDetail;

    @Override
    public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.guild_detail_layout);
            // Missing extras default to -1 for both ranking values and 0 for int1 to int3. A 0 in
            // int1 or int2 stops the load.
            int rankingType = getIntent().getIntExtra("rankingtype", -1);
            int rankingChildType = getIntent().getIntExtra("rankingchildtype",
                    -1);
            String id = getIntent().getStringExtra("id");
            int int1 = getIntent().getIntExtra("int1", 0);
            int int2 = getIntent().getIntExtra("int2", 0);
            int int3 = getIntent().getIntExtra("int3", 0);
            // Views are looked up before the request, so fillViews has targets when the response
            // arrives.
            initViews();
            loadGuildDetail(rankingType, rankingChildType, id, int1, int2, int3);
        }

    private void initViews()
        {
            bgImageView = (ImageView) findViewById(R.id.guild_bg_iv);
            // The height fits the 640x289 art to the full width, which fills the parent.
            int width = ScreenUtil.getScaledHeight(activity, 640, 289);
            bgImageView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, width));
            nameView = (TextView) findViewById(R.id.guild_name_tv);
            createView = (TextView) findViewById(R.id.guild_create_tv);
            degreeView = (TextView) findViewById(R.id.guild_degree_tv);
            memberView = (TextView) findViewById(R.id.guild_member_tv);
            // titleView comes from BaseActivity and is only set here, after the layout is in
            // place.
            titleView.setText(activity.getResources().getString(
                    R.string.guild_detail_label));
        }

    final void fillViews()
        {
            // Nothing is written until guildDetail has been assigned.
            if (guildDetail != null)
                {
                    nameView.setText(guildDetail.GuildName);
                    createView.setText(guildDetail.CharacterName);
                    // Appending "" makes a String, so setText shows the number and does not take
                    // an int as a string resource id.
                    degreeView.setText(guildDetail.GuildLevel + "");
                    memberView.setText(guildDetail.CNT + "");
                }
        }

    /**
     * Returns early without a request on a null or empty id or a non-positive int1 or int2. int3
     * is not checked and is sent as it is.
     */
    private void loadGuildDetail(int rankingType, int rankingChildType,
            String id, int int1, int int2, int int3)
        {
            if (id == null || "".equals(id) || int1 <= 0 || int2 <= 0)
                {
                    return;
                }
            // This class does not create loadingDialog, so a dialog is shown only if one was
            // already set. The same reference, null or not, goes to ApiClient.
            if (loadingDialog != null)
                {
                    loadingDialog.show();
                }
            // For example, rankingType 1, child type 2, id "42" and ints 3, 4, 0 append
            // &rankingtype=1&rankingchildtype=2&id=42&int1=3&int2=4&int3=0 to the basic URL, with
            // the id added without encoding.
            String url = RequestUrls.buildBasicUrl(activity,
                    "/GameInfo/GuildInfo.aspx")
                    + "&rankingtype="
                    + (rankingType)
                    + "&rankingchildtype="
                    + rankingChildType
                    + "&id="
                    + id
                    + "&int1=" + int1 + "&int2=" + int2 + "&int3=" + int3;
            ApiClient.getTyped(activity, url, null,
                    new GuildDetailResponseListener(this),
                    GuildDetailModel.class, loadingDialog);
        }
}
