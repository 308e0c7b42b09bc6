/*
 * Shows one mission's details in a list header (title, description, goal, type label and icon,
 * rewards, room member count) above a list of room members. It also offers room actions,
 * dismissing the room or kicking a member out, each confirmed by a dialog. onCreate reads the
 * mission id and type from the intent, builds the header and an initially empty adapter, then
 * requests the mission from /Mission/Member.aspx. The bind and update methods all read the
 * `mission` field, so they may run only after it holds a loaded mission. They are package-visible
 * so other classes in the package can call them. refreshMemberList pushes the shared `members`,
 * `canManage` and `selectedPosition` fields into the adapter.
 */
package com.quararex.dungeonstriker.game;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.game.adapter.MissionMemberAdapter;
import com.quararex.dungeonstriker.game.adapter.RewardListAdapter;
import com.quararex.dungeonstriker.game.model.Mission;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.utility.OnItemActionListener;

import java.util.ArrayList;

public class MissionMemberActivity2 extends BaseActivity implements OnItemActionListener {
	public static final int TYPE_ZERO = 0;
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	private int missionId;
	private int missionType;
	private MissionMemberAdapter memberAdapter;
	ArrayList<Mission.RoomMember> members;
	Mission.BaseMission mission;
	private ListView	 memberListView;
	private View mainRoomLayout;
	private TextView roomLabelView;
	private TextView descriptionView;
	private TextView titleView5;
	private TextView goalView;
	private View rewardLayout;
	private TextView memberLimitView;
	private TextView typeView;
	private GridView rewardGrid;
	private ImageView typeIconView;
	private Button refreshButton;
	private Button dismissButton;
	/**
	 * Handed to the adapter as its mission status, through the constructor and setMissionStatus;
	 * it is not a list selection index.
	 */
	int selectedPosition = -1;	
	/**
	 * Passed to the adapter as its owner flag, both at construction and on every
	 * refreshMemberList.
	 */
	boolean canManage = false;
	boolean isBusy = false;
	
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_detail2);
		memberListView = (ListView) findViewById(R.id.list);		 
		// The header is added before setAdapter below, because older Android versions reject
		// addHeaderView once an adapter is set.
		memberListView.addHeaderView(createHeaderView());
		titleView.setText(getString(R.string.mission_members_label));
		
		dismissButton=(Button)findViewById(R.id.dismiss_room_btn);
		dismissButton.setOnClickListener(new MissionMemberActionClickListener(this));		
		
		Intent intent = getIntent();
		// Missing extras default to -1, and that value is sent unchanged in the request URL.
		missionId = intent.getIntExtra("mission_id", -1);
		missionType = intent.getIntExtra("mission_type", -1);
		// This guard hands the adapter a non-null list even if nothing has assigned `members` yet.
		if (members == null) {
			members = new ArrayList<Mission.RoomMember>();
		}
		memberAdapter = new MissionMemberAdapter(activity, members, canManage, selectedPosition);		 
		memberListView.setAdapter(memberAdapter);	
		// Runs last, because the request's handling relies on the header views and adapter created
		// above.
		loadMission();
	}	
	
	private View createHeaderView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.calendar_detail_header2, null);
		typeIconView = (ImageView) view.findViewById(R.id.mission_type_icon_iv);
		titleView5 = (TextView) view.findViewById(R.id.mission_title);
		typeView = (TextView) view.findViewById(R.id.mission_type_tv);
		descriptionView = (TextView) view.findViewById(R.id.description);
		rewardLayout = view.findViewById(R.id.mission_reward_ll);
		goalView = (TextView) view.findViewById(R.id.goal);
		mainRoomLayout = view.findViewById(R.id.mission_main_room_ll);
		roomLabelView = (TextView) view.findViewById(R.id.room_label_tv);
		memberLimitView = (TextView) view.findViewById(R.id.member_num_limit_tv);
		rewardGrid = (GridView) view.findViewById(R.id.mission_reward_list_gv);
		rewardGrid.setNumColumns(2);
		refreshButton = (Button) view.findViewById(R.id.mission_refresh_btn);
		refreshButton.setOnClickListener(new MissionMemberSecondaryClickListener(this));
		return view;
	}
	
	private void bindMissionType() {
		// Types 0 to 4 each set a label and an icon; any other value, such as 7, sets only the
		// "other" label and leaves the icon from the layout.
		switch (mission.Type) {
			case 0:
				typeView.setText(activity.getResources().getString(R.string.daily_mission_type_label));
				typeIconView.setImageResource(R.drawable.daily_mission_type_icon);
				break;
			case 1:					
				typeView.setText(activity.getResources().getString(R.string.announcement_mission_type_label));
				typeIconView.setImageResource(R.drawable.announcement_mission_type_icon);
				break;
			case 2:					
				typeView.setText(activity.getResources().getString(R.string.mutil_people_mission_type_label));
				typeIconView.setImageResource(R.drawable.mutil_people_mission_type_icon);
				break;
			case 3:					
				typeView.setText(activity.getResources().getString(R.string.mass_mission_type_label));
				typeIconView.setImageResource(R.drawable.mass_mission_type_icon);
				break;
			case 4:					
				typeView.setText(activity.getResources().getString(R.string.final_mission_type_label));
				typeIconView.setImageResource(R.drawable.final_mission_type_icon);
				break;
			default:					
				typeView.setText(activity.getResources().getString(R.string.other_mission_type_label));
				break;
		}
	}
	
	final void updateDismissButton(){
		// Only status 8 shows the button. A room creator (IsRoomCreater == 1) sees the dismiss
		// text; anyone else sees the kick-out text on the same button.
		if(mission.Status==8){
			dismissButton.setVisibility(View.VISIBLE);
			if(mission.IsRoomCreater==1){
				dismissButton.setText(getResources().getString(R.string.dismiss_room));				
			}else{
				dismissButton.setText(getResources().getString(R.string.kickout_room));
			}
		}else{
			dismissButton.setVisibility(View.GONE);
		}
	}
	
	final void bindMissionInfo(){		
		titleView5.setText(mission.Title);
		descriptionView.setText(mission.Description);
		goalView.setText(mission.Goal);
		bindMissionType();				
	}	
	
	final void updateMemberCount(){		
		// Only type 2 touches the room section; for other types it keeps the layout's visibility.
		if (mission.Type == 2) {					
			if(mission.IsInRoom==1){
				mainRoomLayout.setVisibility(View.VISIBLE);				
				roomLabelView.setText(activity.getResources().getString(R.string.member_added_label));
				memberLimitView.setVisibility(View.VISIBLE);
				int memberCount=0;
				if(mission.Members!=null){
					memberCount=mission.Members.size();
				}				
				// Renders the count against AtLeast, e.g. 3 members with AtLeast 5 gives "3/5"; a
				// null Members list gives "0/5".
				memberLimitView.setText(memberCount+"/"+ mission.AtLeast);				
			}else{
				mainRoomLayout.setVisibility(View.GONE);
			}			
		}
	}
	
	final void updateRewards(){
		if (mission.Type == 1) {
			rewardLayout.setVisibility(View.GONE);
		} else {
			rewardLayout.setVisibility(View.VISIBLE);
			// A new adapter is built from mission.Items on every call, replacing the previous one.
			RewardListAdapter rewardAdapter = new RewardListAdapter(activity, mission.Items);
			rewardGrid.setAdapter(rewardAdapter);
		}
	}
	
	final void refreshMemberList(){
		if (members == null) {
			members = new ArrayList<Mission.RoomMember>();
		}				
		// The adapter is re-pointed at the current list, because `members` may have been replaced
		// since construction.
		memberAdapter.setMembers(members);				
		memberAdapter.setOwner(canManage);
		memberAdapter.setMissionStatus(selectedPosition);
		memberAdapter.notifyDataSetChanged();		
		
		if (mission.Type == 2) {			
			memberListView.setVisibility(View.VISIBLE);			
			// Only type 2 lists register this activity for row actions; for other types the list
			// is hidden.
			memberAdapter.setActionListener(this);
		} else {
			memberListView.setVisibility(View.GONE);
		}				
	}
	
	final void loadMission(){				
		String url= RequestUrls.buildBasicUrl(activity,"/Mission/Member.aspx");
		// Parameters are joined with "&", so the base URL is expected to already carry a query
		// string.
		url+="&id="+missionId+"&type="+missionType;		
		showLoading();
		ApiClient.getTyped(activity, url, null,new MissionMemberInfoResponseListener(this),Mission.class,loadingDialog);
	}
	
	final void dismissRoom(){
		if(mission.Members!=null&&mission.Members.size()>0){		
			// The room id comes from the first member. With a null or empty member list nothing is
			// sent.
			String roomId = mission.Members.get(0).RoomId;		
			String url = RequestUrls.buildBasicUrl(activity,"/Mission/Dismiss.aspx");
			url+="&roomId="+roomId;			
			showLoading();
			ApiClient.postJson(activity, url, null,loadingDialog,new MissionMemberExitResponseListener(this));
		}		
	}	
	
	final void kickOut(int userId){
		// `userId` is used as a list index, or -1 for the logged-in user. Any index at or past the
		// list size sends nothing.
		if(mission.Members!=null&&mission.Members.size()>userId){
			int instanceId = -1;
			if (userId == -1) {
				// -1 means the logged-in user's own instance
				int loginId = prefs.getInt("login_user_id");
				// If no member's UserId matches the stored login id, instanceId stays -1 and that
				// value is still sent.
				for (Mission.RoomMember m : mission.Members) {
					if (m.UserId == loginId) {
						instanceId = m.MissionInstanceId;
						break;
					}
				}
			} else {
				instanceId = mission.Members.get(userId).MissionInstanceId;
			}
			String url = RequestUrls.buildBasicUrl(activity,"/Mission/KickOut.aspx");
			url += "&instanceId=" + instanceId;
			showLoading();
			ApiClient.postJson(activity, url, null,loadingDialog,new MissionMemberJoinResponseListener(this));
		}
	}
	
	
	
	final void showConfirmDialog(int type,int userId){
		// Type 8 asks about dismissing, 7 about kicking out, and 10 about exiting; any other type
		// shows an empty message.
		String tip="";
		switch(type){
			case 8:
				tip=activity.getResources().getString(R.string.dismiss_room_tip);
				break;
			case 7:
				tip=activity.getResources().getString(R.string.kickout_tip);
				break;
			case 10:
				tip=activity.getResources().getString(R.string.exit_room_tip);
				break;
				
		}					
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setMessage(tip)
		.setPositiveButton(activity.getResources().getString(R.string.ensure), new MissionMemberDialogClickListener(this, type, userId))
		.setNegativeButton(activity.getResources().getString(R.string.cancel_label), null).create().show();	
	}
	
	@Override
	public void onItemAction(int type, int id) {
		// Row actions 7 and 10 open the confirm dialog; every other action type from the adapter
		// is ignored.
		switch (type) {
			case 7:
			case 10:
				showConfirmDialog(type, id);
				break;				
		}		
	}
}
