/*
 * Shows one mission in a list whose header holds the mission's title, type, description, goal,
 * rewards and member info, and whose rows are the mission's rooms. onCreate reads the mission id
 * and type from the intent, wires the buttons to listener objects, and calls loadMission.
 * loadMission picks an endpoint by the intent's type and hands the typed Mission response to a
 * response listener. The bind and update methods read the shared mission field, so it must be set
 * before they run. The action methods (accept, join, dismiss, kick, fetch reward) each post to
 * their own endpoint after showLoading; room-row actions arrive through onItemAction, and kick and
 * dismiss pass through a confirm dialog first.
 */
package com.quararex.dungeonstriker.game;

import android.app.Activity;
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
import com.quararex.dungeonstriker.game.adapter.MissionRoomAdapter;
import com.quararex.dungeonstriker.game.adapter.RewardListAdapter;
import com.quararex.dungeonstriker.game.model.Mission;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.utility.OnItemActionListener;
import com.quararex.dungeonstriker.widgets.ScoreCounter;

import java.util.ArrayList;

public class CalendarDetailActivity2 extends BaseActivity implements
		OnItemActionListener {

	private ListView listView;
	private MissionRoomAdapter roomAdapter;
	int missionType;
	Mission.BaseMission mission;
	int missionId;
	/**
	 * Handed to the room adapter as its current room id, both in onCreate and in refreshRooms.
	 */
	String roomFilter = "";
	/**
	 * Handed to the room adapter as the user role; starts at -1.
	 */
	int selectedRoom = -1;
	/**
	 * Values of both the mission_type extra and mission.Type; type 4 is also handled, as a final
	 * mission, but has no constant here.
	 */
	public static final int TYPE_DAILY = 0;
	public static final int TYPE_ANNOUNCEMENT = 1;
	public static final int TYPE_MULTI_PEOPLE = 2;
	public static final int TYPE_MASS = 3;

	boolean dataLoaded = false;

	/**
	 * Backing list for roomAdapter; created empty in onCreate, and refreshRooms puts a fresh empty
	 * list here if it is null.
	 */
	ArrayList<Mission.MissionRoom> rooms;

	// for header
	private ImageView typeIcon;
	private TextView titleText;
	private TextView typeText;
	private TextView descriptionText;
	private View rewardLayout;
	private TextView goalText;
	private View mainRoomLayout;
	private View memberRangeLayout;
	private TextView progressText;
	private GridView rewardGrid;
	private Button refreshButton;
	private View currentMemberLayout;
	private TextView currentMembersText;
	/**
	 * Wraps currentMembersText; it is created in createHeaderView, so it exists once onCreate has
	 * run.
	 */
	private ScoreCounter memberCountView;
	private TextView roomLabelText;

	Button acceptButton;
	private Button dismissRoomButton;
	private Button createRoomButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_detail2);
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new CalendarRoomItemClickListener(this));

		// Added before setAdapter below, which older ListView versions require for header views;
		// the header takes list position 0, so row positions seen by the item click listener are
		// shifted by one.
		listView.addHeaderView(createHeaderView());

		// This title is replaced a few lines below by the type label.
		titleView.setText(getString(R.string.mission_detail));

		dismissRoomButton = (Button) findViewById(R.id.dismiss_room_btn);
		dismissRoomButton.setOnClickListener(new RoomOwnerClickListener(this));
		createRoomButton = (Button) findViewById(R.id.create_room_btn);
		createRoomButton.setOnClickListener(new CalendarRefreshClickListener(
				this));
		acceptButton = (Button) findViewById(R.id.accept_btn);
		acceptButton.setOnClickListener(new CalendarAcceptClickListener(this));

		Intent intent = this.getIntent();
		// Defaults to -1 when the extra is missing, and that value is then sent as the id in every
		// request URL.
		missionId = intent.getIntExtra("mission_id", -1);
		// Defaults to -1 when missing, which getTypeLabel and buildMissionUrl both route to their
		// default case.
		missionType = intent.getIntExtra("mission_type", -1);
		// Uses the intent's type, because mission has not been loaded yet.
		titleView.setText(getTypeLabel());
		if (rooms == null) {
			rooms = new ArrayList<Mission.MissionRoom>();
		}
		roomAdapter = new MissionRoomAdapter(activity, rooms, roomFilter,
				selectedRoom);
		listView.setAdapter(roomAdapter);
		loadMission();
	}

	private View createHeaderView() {
		// Inflated with no parent, because the ListView attaches it as a header.
		View headerView = LayoutInflater.from(activity).inflate(
				R.layout.calendar_detail_header2, null);

		typeIcon = (ImageView) headerView
				.findViewById(R.id.mission_type_icon_iv);
		titleText = (TextView) headerView.findViewById(R.id.mission_title);
		typeText = (TextView) headerView.findViewById(R.id.mission_type_tv);
		descriptionText = (TextView) headerView.findViewById(R.id.description);
		rewardLayout = headerView.findViewById(R.id.mission_reward_ll);
		goalText = (TextView) headerView.findViewById(R.id.goal);
		mainRoomLayout = headerView.findViewById(R.id.mission_main_room_ll);
		roomLabelText = (TextView) headerView.findViewById(R.id.room_label_tv);
		memberRangeLayout = headerView.findViewById(R.id.member_num_range_ll);
		progressText = (TextView) headerView
				.findViewById(R.id.mass_member_current_num_tv);
		rewardGrid = (GridView) headerView
				.findViewById(R.id.mission_reward_list_gv);
		// Rewards are laid out two per row.
		rewardGrid.setNumColumns(2);
		refreshButton = (Button) headerView
				.findViewById(R.id.mission_refresh_btn);
		refreshButton.setOnClickListener(new CalendarRetryClickListener(this));

		currentMemberLayout = headerView.findViewById(R.id.current_member_num_ll);
		currentMembersText = (TextView)headerView.findViewById(R.id.current_members);
		
		memberCountView = new ScoreCounter(currentMembersText);
		
		return headerView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 5 with RESULT_OK reloads the mission; every other result is ignored.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 5) {
				loadMission();
			}
		}
	}

	private void updateTypeViews() {
		// Reads the loaded mission's Type, unlike getTypeLabel, which uses the intent's type. An
		// unknown type gets the "other" label but keeps whatever icon the view already showed.
		switch (mission.Type) {
		case TYPE_ANNOUNCEMENT:
			typeText.setText(activity.getResources().getString(
					R.string.announcement_mission_type_label));
			typeIcon.setImageResource(R.drawable.announcement_mission_type_icon);
			break;
		case TYPE_DAILY:
			typeText.setText(activity.getResources().getString(
					R.string.daily_mission_type_label));
			typeIcon.setImageResource(R.drawable.daily_mission_type_icon);
			break;
		case TYPE_MASS:
			typeText.setText(activity.getResources().getString(
					R.string.mass_mission_type_label));
			typeIcon.setImageResource(R.drawable.mass_mission_type_icon);
			break;
		case TYPE_MULTI_PEOPLE:
			typeText.setText(activity.getResources().getString(
					R.string.mutil_people_mission_type_label));
			typeIcon.setImageResource(R.drawable.mutil_people_mission_type_icon);
			break;
		case 4:
			typeText.setText(activity.getResources().getString(
					R.string.final_mission_type_label));
			typeIcon.setImageResource(R.drawable.final_mission_type_icon);
			break;
		default:
			typeText.setText(activity.getResources().getString(
					R.string.other_mission_type_label));
		}
	}

	/**
	 * Same mapping as updateTypeViews but keyed on the intent's missionType, so it works before
	 * mission is loaded; -1 falls through to the "other" label.
	 */
	private String getTypeLabel() {
		String label;
		switch (missionType) {
		case TYPE_DAILY:
			label = activity.getResources().getString(
					R.string.daily_mission_type_label);
			break;
		case TYPE_ANNOUNCEMENT:
			label = activity.getResources().getString(
					R.string.announcement_mission_type_label);
			break;
		case TYPE_MASS:
			label = activity.getResources().getString(
					R.string.mass_mission_type_label);
			break;
		case TYPE_MULTI_PEOPLE:
			label = activity.getResources().getString(
					R.string.mutil_people_mission_type_label);
			break;
		case 4:
			label = activity.getResources().getString(
					R.string.final_mission_type_label);
			break;
		default:
			label = activity.getResources().getString(
					R.string.other_mission_type_label);
		}

		return label;
	}

	final void updateAcceptButton() {
		// Both room buttons are hidden first, so that updateRoomButton can show at most one of
		// them.
		dismissRoomButton.setVisibility(View.GONE);
		createRoomButton.setVisibility(View.GONE);

		// An announcement has nothing to accept, so the button is hidden and the status is not
		// read.
		if (mission.Type == TYPE_ANNOUNCEMENT) {
			acceptButton.setVisibility(View.GONE);
		} else {
			acceptButton.setVisibility(View.VISIBLE);
			// A status with no case here leaves the button text as it was.
			switch (mission.Status) {
			// Status 0 on a multi-people mission the user has not accepted switches to the room
			// buttons instead of showing Accept.
			case 0:
				if (mission.Type == TYPE_MULTI_PEOPLE
						&& mission.IsAccept == 0) {
					updateRoomButton();
				} else {
					acceptButton.setText(getResources().getString(
							R.string.accept));
				}
				break;
			case 1:
				acceptButton.setText(getResources().getString(R.string.dealing));
				break;
			case 2:
				acceptButton.setText(getResources()
						.getString(R.string.finished));
				break;
			case 3:
				acceptButton.setText(getResources().getString(
						R.string.sending_prensent));
				break;
			case 4:
			case 7:
				acceptButton.setText(getResources().getString(
						R.string.present_sent));
				break;
			case 5:
				acceptButton.setText(getResources().getString(
						R.string.unfinished));
				break;
			case 6:
				acceptButton
						.setText(getResources().getString(R.string.unSent));
				break;
			// Status 8 on a multi-people mission always switches to the room buttons, whatever
			// IsAccept is.
			case 8:
				if (mission.Type == TYPE_MULTI_PEOPLE) {
					updateRoomButton();
				} else {
					acceptButton.setText(getResources().getString(
							R.string.waiting));
				}
				break;
			}

			// Applied after the text is set, so an accepted mission still shows its status but
			// cannot be pressed; this also runs when updateRoomButton has hidden the accept
			// button.
			if (mission.IsAccept == 1) {
				acceptButton.setClickable(false);
				acceptButton.setEnabled(false);
			} else {
				acceptButton.setClickable(true);
				acceptButton.setEnabled(true);
			}
		}
	}

	private void updateRoomButton() {
		// The accept button is shown again only for a room member who did not create the room,
		// with the waiting text. In a room as creator the dismiss button shows; in a room
		// otherwise the waiting label shows; outside any room the create button shows.
		acceptButton.setVisibility(View.GONE);
		if (mission.IsInRoom == 1) {
			if (mission.IsRoomCreater == 1) {
				dismissRoomButton.setVisibility(View.VISIBLE);
				dismissRoomButton.setText(getResources().getString(
						R.string.dismiss_room));
			} else {
				acceptButton.setVisibility(View.VISIBLE);
				acceptButton.setText(getResources()
						.getString(R.string.waiting));
			}
		} else {
			dismissRoomButton.setVisibility(View.GONE);
			createRoomButton.setVisibility(View.VISIBLE);
			createRoomButton.setText(getResources().getString(
					R.string.create_room));
		}
	}

	/**
	 * Fills the header text from mission, so mission must be set before this runs.
	 */
	final void bindMissionInfo() {
		titleText.setText(mission.Title);
		descriptionText.setText(mission.Description);
		goalText.setText(mission.Goal);

		updateTypeViews();
	}

	/**
	 * Multi-people missions show the room area with the joinable-rooms label. Mass missions show
	 * it with the mass title and either the member count (status 0) or the progress text (any
	 * other status). Every other type hides all three areas.
	 */
	final void updateMainRoomView() {
		if (mission.Type == TYPE_MULTI_PEOPLE) {
			mainRoomLayout.setVisibility(View.VISIBLE);
			memberRangeLayout.setVisibility(View.GONE);
			roomLabelText.setText(activity.getResources().getString(
					R.string.room_can_add_label));
		} else if (mission.Type == TYPE_MASS) {
			mainRoomLayout.setVisibility(View.VISIBLE);

			if (mission.Status == 0) {
				roomLabelText.setText(activity.getResources().getString(
						R.string.mass_mission_title));
				memberRangeLayout.setVisibility(View.GONE);
				currentMemberLayout.setVisibility(View.VISIBLE);
				if (memberCountView != null) {
					// Passes 0 and the current member count to the counter each time this runs.
					memberCountView.start(0.0F, mission.CurrentMemberCount);
				}
			} else {
				roomLabelText.setText(activity.getResources().getString(
						R.string.mass_mission_title));
				memberRangeLayout.setVisibility(View.VISIBLE);
				progressText.setText(mission.Progress);
				currentMemberLayout.setVisibility(View.GONE);
			}
		} else {
			mainRoomLayout.setVisibility(View.GONE);
			memberRangeLayout.setVisibility(View.GONE);
			currentMemberLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * A new adapter is built from mission.Items on each call, so the grid follows the latest
	 * loaded mission.
	 */
	final void updateRewardList() {
		if (mission.Type == TYPE_ANNOUNCEMENT) {
			rewardLayout.setVisibility(View.GONE);
		} else {
			rewardLayout.setVisibility(View.VISIBLE);
			RewardListAdapter rewardAdapter = new RewardListAdapter(activity,
					mission.Items);
			rewardGrid.setAdapter(rewardAdapter);
		}
	}

	/**
	 * Pushes the rooms field, not mission.Rooms, into the existing adapter, together with
	 * roomFilter and selectedRoom, and then redraws the list.
	 */
	final void refreshRooms() {
		listView.setVisibility(View.VISIBLE);

		if (rooms == null) {
			rooms = new ArrayList<Mission.MissionRoom>();
		}

		roomAdapter.setRooms(rooms);
		roomAdapter.setCurrentRoomId(roomFilter);
		roomAdapter.setUserRole(selectedRoom);
		roomAdapter.notifyDataSetChanged();

		// Room row actions reach onItemAction only for multi-people missions, because only then is
		// this activity set as the listener.
		if (mission.Type == TYPE_MULTI_PEOPLE) {
			roomAdapter.setActionListener(this);
		}

	}

	/**
	 * Chooses by the intent's missionType: multi-people missions load through the room endpoint,
	 * and every other value, including -1, through the generic get endpoint. With missionId 12
	 * both append &id=12.
	 */
	private String buildMissionUrl() {
		String url;
		switch (missionType) {
		case TYPE_MULTI_PEOPLE:
			url = RequestUrls.buildBasicUrl(activity, "/Mission/Room.aspx");
			url = url + "&id=" + missionId;
			break;
		case TYPE_DAILY:
		case TYPE_MASS:
		case TYPE_ANNOUNCEMENT:
		default:
			url = RequestUrls.buildBasicUrl(activity, "/mission/get.aspx");
			url = url + "&id=" + missionId;
			break;
		}

		return url;
	}

	/**
	 * Runs from onCreate and again after a successful result for request 5; the loading dialog is
	 * passed to the client together with the response listener.
	 */
	final void loadMission() {
		String url = buildMissionUrl();

		showLoading();
		ApiClient.getTyped(activity, url, null,
				new CalendarRoomMissionResponseListener(this),
				Mission.class, loadingDialog);
	}

	/**
	 * Sends the loaded mission's Type with the id; for example, id 12 and type 0 append
	 * &id=12&type=0.
	 */
	final void acceptMission() {
		String url = RequestUrls.buildBasicUrl(activity, "/mission/accept.aspx");
		url = url + "&id=" + missionId + "&type=" + mission.Type;
		showLoading();
		ApiClient.postJson(activity, url, null, loadingDialog,
				new CalendarRoomRetryResponseListener(this));

	}

	/**
	 * showLoading runs first, but the client call receives null where the other posts pass
	 * loadingDialog.
	 */
	final void fetchReward() {
		showLoading();
		String url = RequestUrls.buildBasicUrl(activity,
				"/Mission/GetReward.aspx");
		url = url + "&id=" + missionId;
		ApiClient.postJson(activity, url, null, null,
				new CalendarDetailResultListener(this));
	}

	/**
	 * location is the row index from onItemAction, and the room id is read from mission.Rooms at
	 * that index. With 3 rooms, locations 0 to 2 send a request and 3 or more send nothing.
	 */
	private void acceptRoom(int location) {
		if (mission.Rooms != null && mission.Rooms.size() > location) {
			String roomId = mission.Rooms.get(location).RoomId;
			String url = RequestUrls.buildBasicUrl(activity,
					"/mission/accept.aspx");
			url = url + "&id=" + missionId + "&type=" + mission.Type
					+ "&roomid=" + roomId;
			showLoading();
			ApiClient.postJson(activity, url, null, loadingDialog,
					new CalendarDetailDialogListener(this));
		}
	}

	/**
	 * Needs at least one room in mission.Rooms, but the request names mission.CurrentRoomId rather
	 * than a listed room.
	 */
	final void dismissRoom() {
		if (mission.Rooms != null && mission.Rooms.size() != 0) {
			String url = RequestUrls.buildBasicUrl(activity,
					"/Mission/Dismiss.aspx");
			url = url + "&roomId=" + mission.CurrentRoomId;
			showLoading();
			ApiClient.postJson(activity, url, null, loadingDialog,
					new CalendarRoomRefreshResponseListener(this));
		}
	}

	/**
	 * Indexes mission.Members, not the rooms, and sends that member's MissionInstanceId; a
	 * location at or past the list size sends nothing.
	 */
	final void kickMember(int location) {
		if (mission.Members != null && mission.Members.size() > location) {
			int memberInstanceId = mission.Members.get(location).MissionInstanceId;
			String url = RequestUrls.buildBasicUrl(activity,
					"/Mission/KickOut.aspx");
			url = url + "&instanceId=" + memberInstanceId;
			showLoading();
			ApiClient.postJson(activity, url, null, loadingDialog,
					new CalendarRoomDismissResponseListener(this));
		}
	}

	// confirmType: 7 kick out a member, 8 dismiss the room
	final void showConfirmDialog(int confirmType, int location) {
		// Any type other than 7 or 8 leaves the message empty.
		String msg = "";
		switch (confirmType) {
		case 8:
			msg = activity.getResources().getString(R.string.dismiss_room_tip);
			break;
		case 7:
			msg = activity.getResources().getString(R.string.kickout_tip);
			break;
		}

		// The positive button's listener receives confirmType and location; the negative button
		// has no listener, so cancelling only closes the dialog.
		new AlertDialog.Builder(this)
				.setMessage(msg)
				.setPositiveButton(
						activity.getResources().getString(R.string.ensure),
						new CalendarDetailConfirmListener(this, confirmType,
								location))
				.setNegativeButton(
						activity.getResources().getString(R.string.cancel_label),
						null).create().show();

	}

	@Override
	public void onItemAction(int type, int location) {

		// Type 6 joins the room at location directly, type 7 asks for confirmation before kicking,
		// and any other type is ignored.
		switch (type) {
		case 6:
			acceptRoom(location);
			break;
		case 7:
			showConfirmDialog(7, location);
			break;
		}
	}
}
