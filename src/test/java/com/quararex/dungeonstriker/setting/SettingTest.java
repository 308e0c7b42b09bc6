package com.quararex.dungeonstriker.setting;

import static com.quararex.backend.AppDriver.lastToast;
import static com.quararex.backend.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.google.gson.JsonObject;
import com.quararex.backend.AppDriver;
import com.quararex.backend.Envelope;
import com.quararex.dungeonstriker.BackendCase;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.main.BaseWebViewActivity;
import com.quararex.dungeonstriker.main.MainTabActivity;
import com.quararex.dungeonstriker.main.SplashActivity;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.personalcenter.PersonalInfoActivity2;
import com.quararex.dungeonstriker.personalcenter.PersonalStatusActivity;
import com.quararex.dungeonstriker.setting.adapter.PrivacySettingAdapter;
import com.quararex.dungeonstriker.utils.DateUtils;
import com.quararex.dungeonstriker.utils.ListUtils;
import com.quararex.woa.android.OpenAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

/**
 * Sign-in, the side menu, settings and the profile screens, run against the backend replacement
 * and its seed: Aria (1001, account "aria", character Aria on Dawn Server / Ember World, 120
 * points, a 3-day sign-in streak) and Borin (1002, account "borin").
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends BackendCase {

	private Application app;
	private PreferenceHelper prefs;

	@Before
	public void setUp() throws Exception {
		app = org.robolectric.RuntimeEnvironment.getApplication();
		prefs = PreferenceHelper.getInstance(app);
	}

	// ---- helpers ----

	private int requestsTo(String path) {
		int n = 0;
		for (String r : server.requests()) {
			if (r.split(" ")[1].equals(path.toLowerCase())) {
				n++;
			}
		}
		return n;
	}

	private JsonObject user(int id) {
		return server.store.user(id);
	}

	/** Signs in with account on the login screen; the stand-in asks for step first (STEP_*). */
	private LoginActivity typeAndLogin(String account, int step) {
		return typeAndLogin(driver.start(LoginActivity.class), account, step);
	}

	private static LoginActivity typeAndLogin(LoginActivity login, String account, int step) {
		((EditText) login.findViewById(R.id.login_username_et)).setText(account);
		((EditText) login.findViewById(R.id.login_password_et)).setText("secret1");
		OpenAPI.requireSecondStep(step);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	private static SlideFragment menu(MainTabActivity tab) {
		return (SlideFragment) tab.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
	}

	private static List<EditText> editTexts(View v, List<EditText> out) {
		if (v instanceof EditText) {
			out.add((EditText) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				editTexts(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	// ---- jobs ----

	@Test
	public void loginFromTheGuestSideMenuShowsTheAccountInTheSameTabsSignsInOnceADayAndLogsOutToGuest() throws Exception {
		assertTrue(driver.launchPastGuide(AppDriver.WAIT_MS));
		assertTrue(driver.runUntil(a -> AppDriver.is(a, "MainTabActivity"), AppDriver.WAIT_MS));
		MainTabActivity guestStart = (MainTabActivity) driver.current;
		menu(guestStart).getView().findViewById(R.id.login).performClick();
		typeAndLogin(driver.openNext(LoginActivity.class), "aria", OpenAPI.STEP_NONE);
		MainTabActivity tab = driver.openNext(MainTabActivity.class);
		assertSame(guestStart, tab);
		assertEquals(2, prefs.getInt("login_stat"));
		assertEquals(1001, prefs.getInt("login_user_id"));
		assertEquals("aria", prefs.getString("account"));

		SlideFragment menu = menu(tab);
		View side = menu.getView();
		assertEquals(View.VISIBLE, side.findViewById(R.id.personal_layout2).getVisibility());
		assertEquals(View.GONE, side.findViewById(R.id.personal_layout1).getVisibility());
		assertEquals("Aria Stormblade", text(side, R.id.nick_name));
		assertEquals("绑定角色: Aria", text(side, R.id.role));
		assertEquals("Ember World | Dawn Server", text(side, R.id.partition));
		assertEquals("积分: 120", text(side, R.id.score));
		assertEquals("签到", text(side, R.id.sign_txt));

		// the daily sign-in: the streak grows by one day and 10 points are added
		side.findViewById(R.id.sign).performClick();
		driver.waitFor("the sign-in", () -> text(side, R.id.sign_txt).startsWith("已签到"));
		assertEquals("已签到   连续签到4天", text(side, R.id.sign_txt));
		assertEquals("积分: 130", text(side, R.id.score));
		assertEquals("Signed in: +10 points", lastToast());
		assertEquals(130, user(1001).get("CurrentScore").getAsInt());
		// a second tap sends nothing
		side.findViewById(R.id.sign).performClick();
		assertEquals(1, requestsTo("/UserCenter/Sign.aspx"));
		// a profile cached before today's sign-in: the refreshed menu offers it, the server refuses
		prefs.saveString("user_info2", prefs.getString("user_info2").replace("\"SignStatus\":1", "\"SignStatus\":0"));
		app.sendBroadcast(new Intent("com.dna.dnaapp.ACTION_USER_INFO_CHANGED").setPackage(app.getPackageName()));
		driver.waitFor("the refreshed menu", () -> text(side, R.id.sign_txt).equals("签到"));
		side.findViewById(R.id.sign).performClick();
		driver.waitFor("the refusal", () -> "You have already signed in today".equals(lastToast()));
		assertEquals(130, user(1001).get("CurrentScore").getAsInt());

		// the menu's other entries
		side.findViewById(R.id.personal).performClick();
		driver.nextIntent(PersonalInfoActivity2.class);
		side.findViewById(R.id.my_status).performClick();
		assertEquals(1001, driver.nextIntent(PersonalStatusActivity.class).getIntExtra("user_id", 0));
		side.findViewById(R.id.feed_back).performClick();
		driver.nextIntent(FeedBackActivity.class);
		side.findViewById(R.id.update).performClick();
		driver.waitFor("the update check", () -> "没有更新".equals(lastToast()));

		// settings: signed in, so the login entry hides and logout shows
		side.findViewById(R.id.setting).performClick();
		SettingActivity settings = driver.openNext(SettingActivity.class);
		assertEquals(View.GONE, settings.findViewById(R.id.login_layout).getVisibility());
		settings.findViewById(R.id.logout).performClick();
		MainTabActivity guestTab = driver.openNext(MainTabActivity.class);
		assertEquals(1, prefs.getInt("login_stat"));
		assertTrue(prefs.getInt("login_user_id") != 1001);
		assertNull(OpenAPI.getUserId(app));
		View guestSide = menu(guestTab).getView();
		assertEquals(View.VISIBLE, guestSide.findViewById(R.id.personal_layout1).getVisibility());
		assertEquals(View.GONE, guestSide.findViewById(R.id.personal_layout2).getVisibility());
	}

	@Test
	public void secondStepsOfThePasswordLoginFinishItThroughTheirDialogs() throws Exception {
		int[] steps = { OpenAPI.STEP_VERIFY_CODE, OpenAPI.STEP_ECARD, OpenAPI.STEP_EKEY };
		String[] titles = { "验证码", "安全卡验证", "盛大密宝验证" };
		for (int i = 0; i < steps.length; i++) {
			prefs.saveInt("login_stat", 0);
			LoginActivity login = typeAndLogin("aria", steps[i]);
			AlertDialog[] dialog = new AlertDialog[1];
			driver.waitFor(titles[i], () -> (dialog[0] = ShadowAlertDialog.getLatestAlertDialog()) != null
					&& dialog[0].isShowing());
			assertEquals(titles[i], shadowOf(dialog[0]).getTitle().toString());
			List<EditText> inputs = editTexts(dialog[0].getWindow().getDecorView(), new ArrayList<EditText>());
			assertEquals(steps[i] == OpenAPI.STEP_ECARD ? 3 : 1, inputs.size());
			for (EditText input : inputs) {
				input.setText(steps[i] == OpenAPI.STEP_EKEY ? "246" : "7");
			}
			dialog[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			driver.nextIntent(MainTabActivity.class);
			assertEquals(2, prefs.getInt("login_stat"));
			assertTrue(login.isFinishing());
			ShadowAlertDialog.reset();
		}
		// a wrong e-key answer ends the attempt
		prefs.saveInt("login_stat", 0);
		typeAndLogin("aria", OpenAPI.STEP_EKEY);
		driver.waitFor("the e-key dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog ekey = ShadowAlertDialog.getLatestAlertDialog();
		editTexts(ekey.getWindow().getDecorView(), new ArrayList<EditText>()).get(0).setText("12");
		ekey.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		driver.waitFor("the refusal", () -> OpenAPI.getStatusText(OpenAPI.CODE_SECOND_STEP_FAILED).equals(lastToast()));
		assertEquals(0, prefs.getInt("login_stat"));
	}

	@Test
	public void loginScreenLogsInByItselfWhenASignInIsStored() throws Exception {
		// what a sign-in on an earlier run left: the SDK's remembered account and login_stat 2
		app.getSharedPreferences("woa_signin_standin", Context.MODE_PRIVATE).edit().putString("account", "borin").commit();
		prefs.saveInt("login_stat", 2);
		driver.start(LoginActivity.class);
		driver.nextIntent(MainTabActivity.class);
		assertEquals(1002, prefs.getInt("login_user_id"));
		assertTrue(prefs.getString("user_info2").contains("Borin Ironhand"));
	}

	@Test
	public void guestEntryLogsInAnonymously() throws Exception {
		LoginActivity login = driver.start(LoginActivity.class);
		login.findViewById(R.id.no_login_enter).performClick();
		driver.nextIntent(MainTabActivity.class);
		assertEquals(1, prefs.getInt("login_stat"));
		assertEquals(server.store.currentUserId(), prefs.getInt("login_user_id"));
		assertEquals("", prefs.getString("user_info2"));
	}

	@Test
	public void registerLinkOpensTheRegisterPage() throws Exception {
		LoginActivity login = driver.start(LoginActivity.class);
		login.findViewById(R.id.register_link_tv).performClick();
		Intent web = driver.nextIntent(BaseWebViewActivity.class);
		assertEquals(server.url() + "/register/index?appId=YOUR_APP_ID&pageType=mini", web.getStringExtra("web_url"));
		assertEquals(9, web.getIntExtra("web_id", 0));
	}

	@Test
	public void newAccountBindsAnAreaServerAndCharacter() throws Exception {
		typeAndLogin("newbie", OpenAPI.STEP_NONE);
		// a first sign-in has no character yet
		SetAreaActivity area = driver.openNext(SetAreaActivity.class);
		int me = prefs.getInt("login_user_id");
		driver.waitFor("the game areas", () -> area.areaNames != null);
		area.findViewById(R.id.choose_area).performClick();
		assertEquals("Dawn Server ,  Ember World", text(area, R.id.choose_area));
		((WheelView) area.areaPicker.findViewById(R.id.area)).setCurrentItem(1);
		assertEquals("Dusk Server ,  Storm World", text(area, R.id.choose_area));
		area.areaPicker.findViewById(R.id.finish_bottom).performClick();
		assertEquals(0, area.bottomLayout.getChildCount());
		// no character chosen yet: nothing is sent
		area.findViewById(R.id.ensure).performClick();
		assertEquals(area.getString(R.string.no_role), lastToast());
		assertEquals(0, requestsTo("/UserCenter/RenewCharacter.aspx"));

		area.findViewById(R.id.choose_role).performClick();
		driver.waitFor("the characters", () -> text(area, R.id.choose_role).length() > 0);
		assertEquals("Night Striker Assassin", text(area, R.id.choose_role));
		area.findViewById(R.id.ensure).performClick();
		driver.nextIntent(MainTabActivity.class);
		assertEquals(603, user(me).get("CharacterId").getAsInt());
		assertEquals("Dusk Server", user(me).get("PartitionName").getAsString());
		assertTrue(prefs.getString("user_info2").contains("Night Striker"));
	}

	@Test
	public void settingsListSwitchesPushAndChatNotificationsAndOpensThePages() throws Exception {
		SettingActivity settings = driver.start(SettingActivity.class);
		ListView list = (ListView) settings.findViewById(R.id.list);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.login_layout).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.logout).getVisibility());
		assertEquals("Version v1.0", text(settings, R.id.version));
		assertEquals(6, list.getAdapter().getCount());

		// push: on at first; off unbinds, on binds again through the push service
		ToggleButton push = (ToggleButton) list.getAdapter().getView(1, null, list).findViewById(R.id.switcher);
		assertTrue(push.isChecked());
		push.performClick();
		assertEquals(2, prefs.getInt("push_on"));
		push.performClick();
		assertEquals(1, prefs.getInt("push_on"));
		driver.waitFor("the push bind", () -> !ListUtils.getFrontiaUserId(app).isEmpty());
		assertTrue(prefs.getBoolean("push_bound"));

		ToggleButton chat = (ToggleButton) list.getAdapter().getView(2, null, list).findViewById(R.id.switcher);
		chat.performClick();
		assertEquals(2, prefs.getInt("chat_notification_on"));
		assertFalse(((ToggleButton) list.getAdapter().getView(2, null, list).findViewById(R.id.switcher)).isChecked());

		list.performItemClick(null, 3, list.getItemIdAtPosition(3));
		assertEquals(server.url() + "/ds/about/scorerules.aspx", driver.nextIntent(BaseWebViewActivity.class).getStringExtra("web_url"));
		list.performItemClick(null, 4, list.getItemIdAtPosition(4));
		Intent about = driver.nextIntent(BaseWebViewActivity.class);
		assertEquals(server.url() + "/ds/about/aboutus.aspx", about.getStringExtra("web_url"));
		assertEquals(8, about.getIntExtra("web_id", 0));
	}

	@Test
	public void aFreshInstallBindsPushAtTheStartAndPushedMessagesShowANotificationThatOpensTheirPage() throws Exception {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		String page = server.url() + "/pages/summer-event.html";
		assertFalse(driver.push("Before the start", "{}"));
		driver.launch();
		AppDriver.idle();
		assertEquals("push-api-key-placeholder", ListUtils.getFrontiaAppId(app));
		assertTrue(driver.push("Double rewards this weekend", "{\"page_url\":\"" + page + "\",\"page_title\":\"Summer event\"}"));
		driver.waitFor("the notification", () -> shadowOf(nm).getAllNotifications().size() == 1);
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Double rewards this weekend", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("push", shown.getChannelId());
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(BaseWebViewActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals(page, tap.getStringExtra("web_url"));
		assertEquals("Summer event", tap.getStringExtra("web_name"));

		// a tapped push whose custom content has no page opens the app at its start
		app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_NOTIFICATION_CLICK).setPackage(app.getPackageName())
				.putExtra(FrontiaPushMessageReceiver.EXTRA_TITLE, "Game news")
				.putExtra(FrontiaPushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"status.post_id\":\"101\"}"));
		driver.nextIntent(SplashActivity.class);

		// push switched off: nothing more is shown
		prefs.saveInt("push_on", 2);
		nm.cancelAll();
		driver.push("{\"description\":\"Maintenance\"}", null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
	}

	@Test
	public void feedbackOfFiveCharactersOrMoreIsSent() throws Exception {
		FeedBackActivity feedback = driver.start(FeedBackActivity.class);
		EditText content = (EditText) feedback.findViewById(R.id.send_content);
		content.setText("  ok  ");
		feedback.findViewById(R.id.send).performClick();
		assertEquals(feedback.getString(R.string.feeback_short_limit_label), lastToast());
		content.setText("More bosses please");
		feedback.findViewById(R.id.send).performClick();
		driver.waitFor("the feedback", () -> feedback.isFinishing());
		assertEquals(feedback.getString(R.string.feedback_success), lastToast());
		JsonObject sent = server.store.array("feedback").get(0).getAsJsonObject();
		assertEquals("More bosses please", sent.get("Content").getAsString());
		assertEquals("app意见簿", sent.get("Title").getAsString());
	}

	@Test
	public void profileIsEditedWithTheBirthdayAndAddressPickers() throws Exception {
		signIn(driver, 1001);
		PersonalSettingActivity edit = driver.start(PersonalSettingActivity.class);
		driver.waitFor("the profile and provinces", () -> edit.provinces != null && edit.userInfo != null);
		assertEquals("Aria Stormblade", text(edit, R.id.nick_name));
		assertEquals("North Reach", text(edit, R.id.state));

		edit.findViewById(R.id.birthday).performClick();
		BirthdayPicker birthday = edit.birthdayPicker;
		assertEquals("1985-01-01", birthday.getDateString());
		birthday.year.setCurrentItem(1990 - BirthdayPicker.FIRST_YEAR);
		birthday.month.setCurrentItem(1);
		birthday.day.setCurrentItem(27);
		birthday.findViewById(R.id.finish_bottom).performClick();
		assertEquals("1990-02-28", text(edit, R.id.birthday));
		assertEquals(0, edit.bottomView.getChildCount());

		edit.findViewById(R.id.state).performClick();
		((WheelView) edit.provincePicker.findViewById(R.id.address_picker)).setCurrentItem(1);
		assertEquals("East March", text(edit, R.id.state));
		edit.provincePicker.findViewById(R.id.finish_bottom).performClick();
		edit.findViewById(R.id.city).performClick();
		driver.waitFor("the cities", () -> edit.cityPicker != null);
		((WheelView) edit.cityPicker.findViewById(R.id.address_picker)).setCurrentItem(1);
		assertEquals("Red Cliff", text(edit, R.id.city));
		edit.cityPicker.findViewById(R.id.finish_bottom).performClick();
		edit.findViewById(R.id.male).performClick();
		((EditText) edit.findViewById(R.id.nick_name)).setText("Aria the Bold");

		edit.findViewById(R.id.ensure).performClick();
		driver.nextIntent(MainTabActivity.class);
		JsonObject me = user(1001);
		assertEquals("Aria the Bold", me.get("NickName").getAsString());
		assertEquals("1990-02-28", me.get("Age").getAsString());
		assertEquals("East March", me.get("Address1").getAsString());
		assertEquals("Red Cliff", me.get("Address2").getAsString());
		assertEquals(1, me.get("Gender").getAsInt());
		assertTrue(prefs.getString("user_info2").contains("Aria the Bold"));
	}

	@Test
	public void avatarPickedFromTheGalleryIsUploaded() throws Exception {
		signIn(driver, 1002);
		PersonalSettingActivity edit = driver.start(PersonalSettingActivity.class);
		driver.waitFor("the profile", () -> edit.userInfo != null);
		Intent gallery = driver.pickFromGallery(edit, edit.findViewById(R.id.avatar), "me.png");
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		driver.waitFor("the upload", () -> edit.avatarUrl.contains("/img/upload/"));
		assertEquals(edit.getString(R.string.head_img_update_success), lastToast());
		assertEquals(edit.avatarUrl, user(1002).get("HeadImage").getAsString().replace("{host}", server.url()));
		assertTrue(edit.avatarUrl.contains("1002_head_img_"));
		assertEquals(edit.avatarUrl, User.getUserInfo(app, prefs, "user_info2").HeadImage);
	}

	@Test
	public void privacySwitchIsSentAndKeptInThePrivacyString() throws Exception {
		signIn(driver, 1001);
		prefs.saveString("privacy", "1:0,2:1,3:0");
		ActivityController<PrivateSettingActivity> controller = Robolectric.buildActivity(PrivateSettingActivity.class,
				new Intent(app, PrivateSettingActivity.class)).setup();
		PrivateSettingActivity privacy = controller.get();
		ListView list = (ListView) privacy.findViewById(R.id.list);
		View location = list.getAdapter().getView(0, null, list);
		View birthday = list.getAdapter().getView(1, null, list);
		assertEquals(privacy.getString(R.string.out_public), text(location, R.id.state));
		assertEquals(privacy.getString(R.string.out_private), text(birthday, R.id.state));
		assertTrue(((ToggleButton) birthday.findViewById(R.id.switcher)).isChecked());

		location.findViewById(R.id.switcher).performClick();
		driver.waitFor("the update", () -> "1:1,2:1,3:0".equals(prefs.getString("privacy")));
		assertEquals("1:1,2:0,3:0", user(1001).get("Privacy").getAsString());
		assertEquals(privacy.getString(R.string.out_private), privacy.settingAdapter.items.get(0).title);

		// a refused switch goes back to what the server keeps
		server.route("/UserCenter/UpdateUserPrivacy.aspx", req -> Envelope.fail(-1, "busy"));
		birthday.findViewById(R.id.switcher).performClick();
		driver.waitFor("the refusal", () -> "busy".equals(lastToast()));
		assertTrue(privacy.settingAdapter.items.get(1).enabled);

		// leaving the screen keeps what the rows show; the next screen starts from it
		privacy.settingAdapter.items.get(2).enabled = true;
		controller.pause();
		assertEquals("1:1,2:1,3:1", prefs.getString("privacy"));
		PrivacySettingAdapter again = new PrivacySettingAdapter(privacy);
		assertTrue(again.items.get(0).enabled && again.items.get(1).enabled && again.items.get(2).enabled);
		controller.stop().destroy();
	}

	// ---- rules ----

	@Test
	public void birthdayPickerOffersTheDaysOfTheChosenMonth() {
		BirthdayPicker picker = new BirthdayPicker(app, DateUtils.parseDate("2000-01-31"));
		assertEquals("2000-01-31", picker.getDateString());
		picker.month.setCurrentItem(1);
		// the 31st moves to the last day of February in a leap year
		assertEquals("2000-02-29", picker.getDateString());
		picker.year.setCurrentItem(2001 - BirthdayPicker.FIRST_YEAR);
		assertEquals("2001-02-28", picker.getDateString());
		picker.day.setCurrentItem(40);
		assertEquals("2001-02-28", picker.getDateString());
		picker.month.setCurrentItem(3);
		picker.day.setCurrentItem(40);
		assertEquals("2001-04-30", picker.getDateString());
		picker.year.setCurrentItem(1900 - BirthdayPicker.FIRST_YEAR);
		picker.month.setCurrentItem(1);
		// 1900 is no leap year
		assertEquals("1900-02-28", picker.getDateString());
	}
}
