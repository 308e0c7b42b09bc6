// Backend replacement (test scope): runs the app under Robolectric against a BackendServer - points
// the app's host settings at it, starts the manifest's launcher, follows the screens it opens and
// tells what a screen shows; with the waits on the main looper and the view readings the tests
// share. Reaches app classes by name only, so it compiles whatever the app state.
package com.quararex.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

public class AppDriver {
	/** The public static host settings the app reads (class name, field name). */
	private static final String[][] HOST_SETTINGS = {
			{ "com.quararex.dungeonstriker.api.ApiClient", "testApiHost" },
			{ "com.quararex.dungeonstriker.api.ApiClient", "apiHost" },
			{ "com.quararex.dungeonstriker.api.ApiClient", "testChatHost" },
			{ "com.quararex.dungeonstriker.api.ApiClient", "chatHost" },
			{ "com.quararex.dungeonstriker.main.BaseWebViewActivity", "portalHost" },
			{ "com.quararex.dungeonstriker.main.BaseWebViewActivity", "homeHost" },
			{ "com.quararex.dungeonstriker.main.BaseWebViewFragment", "serviceHost" },
			{ "com.quararex.dungeonstriker.main.BaseWebViewFragment", "signupHost" },
			{ "com.quararex.dungeonstriker.main.BaseWebViewFragment", "fallbackHost" },
			{ "com.quararex.dungeonstriker.main.TestActivity", "testChatHost" },
			{ "com.quararex.dungeonstriker.main.TestActivity", "testPageHost" },
			{ "com.quararex.dungeonstriker.main.TestActivity", "checkHost" },
			{ "com.quararex.dungeonstriker.setting.SettingActivity", "aboutHost" },
			{ "com.quararex.dungeonstriker.setting.LoginActivity", "registerHost" },
			{ "com.quararex.dungeonstriker.game.GetActiveCodeSuccessActivity", "giftBoxUrl" },
	};

	/**
	 * The app's process-wide singletons (static "instance" fields). A fresh process has them
	 * empty; Robolectric runs every test in one reused class loader, so a start clears them.
	 */
	private static final String[] SINGLETONS = {
			"com.quararex.dungeonstriker.data.PreferenceHelper",
			"com.quararex.dungeonstriker.game.NewsMainFragment",
			"com.quararex.dungeonstriker.community.StatusMainFragment",
			"com.quararex.dungeonstriker.friends.FriendsMainFragment3",
			"com.quararex.dungeonstriker.friends.FriendsMainFragment2",
			"com.quararex.dungeonstriker.game.CalendarMainFragment",
			"com.quararex.dungeonstriker.game.ToolsFragment",
			"com.quararex.dungeonstriker.main.GlobalChatListener",
			"com.quararex.dungeonstriker.chat.ChatRoomFragment",
	};

	/** How long idleUntil and waitFor wait. */
	public static final long WAIT_MS = 30000;

	public final BackendServer server;
	public final Application app;
	private final List<ActivityController<? extends Activity>> controllers = new ArrayList<ActivityController<? extends Activity>>();
	/** The screen opened last. */
	public Activity current;

	public AppDriver(BackendServer server) {
		this.server = server;
		this.app = RuntimeEnvironment.getApplication();
		clearSingletons();
		pointAppAt(server.url());
	}

	/** Empties the app's singletons, as a new process has them. */
	public static void clearSingletons() {
		for (String name : SINGLETONS) {
			try {
				Field f = Class.forName(name).getDeclaredField("instance");
				f.setAccessible(true);
				f.set(null, null);
			} catch (ReflectiveOperationException | LinkageError e) {
				// not in this build (yet)
			}
		}
	}

	/** Sets every host setting of the app to baseUrl (http://127.0.0.1:PORT). */
	public static void pointAppAt(String baseUrl) {
		for (String[] setting : HOST_SETTINGS) {
			try {
				Field f = Class.forName(setting[0]).getField(setting[1]);
				f.set(null, baseUrl);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("no host setting " + setting[0] + "." + setting[1], e);
			}
		}
	}

	/** Starts the activity the manifest names as launcher. */
	public Activity launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (intent == null) {
			throw new IllegalStateException("the manifest names no launcher");
		}
		return start(intent);
	}

	/** Creates, starts, resumes and shows the activity the intent names. */
	public Activity start(Intent intent) {
		try {
			return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Creates, starts, resumes and shows an activity of type with the intent. */
	public <T extends Activity> T start(Class<T> type, Intent intent) {
		return setup(type, intent).get();
	}

	/** Creates, starts, resumes and shows an activity of type, as a plain intent for it starts it. */
	public <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(app, type));
	}

	/**
	 * The same as start(type, intent), handing back the activity's controller. As Android does, a
	 * live screen of a single-task type gets the intent (onNewIntent) and the screens above it
	 * finish; else a new screen is created while the old ones still live.
	 */
	public <T extends Activity> ActivityController<T> setup(Class<T> type, Intent intent) {
		ActivityController<T> live = liveSingleTask(type);
		if (live != null) {
			while (controllers.get(controllers.size() - 1) != live) {
				finish(controllers.remove(controllers.size() - 1));
			}
			// it was covered: stopped, it gets the intent, then comes back
			live.pause().stop().newIntent(intent).restart().start().resume();
			current = live.get();
			return live;
		}
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		controllers.add(controller);
		current = controller.get();
		return controller;
	}

	/** The live screen of type if its launch mode brings it forward, else null. */
	@SuppressWarnings("unchecked")
	private <T extends Activity> ActivityController<T> liveSingleTask(Class<T> type) {
		try {
			int mode = app.getPackageManager().getActivityInfo(new ComponentName(app, type), 0).launchMode;
			if (mode != ActivityInfo.LAUNCH_SINGLE_TASK && mode != ActivityInfo.LAUNCH_SINGLE_INSTANCE) {
				return null;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		for (int i = controllers.size() - 1; i >= 0; i--) {
			Activity a = controllers.get(i).get();
			if (a.getClass() == type && !a.isFinishing() && !a.isDestroyed()) {
				return (ActivityController<T>) controllers.get(i);
			}
		}
		return null;
	}

	/** Pauses, stops and destroys a screen (nothing if it is gone already). */
	private static void finish(ActivityController<? extends Activity> controller) {
		try {
			controller.pause().stop().destroy();
		} catch (RuntimeException e) {
			// already finished
		}
	}

	/** Opens the screen a started intent names (there must be one), then idles the main looper. */
	public Activity open(Intent intent) {
		assertNotNull("no screen was opened", intent);
		Activity activity = start(intent);
		idle();
		return activity;
	}

	/** Pauses, stops and destroys the screen opened last. */
	public void closeLast() {
		controllers.remove(controllers.size() - 1).pause().stop().destroy();
	}

	/** Runs the main looper for a moment and opens the screen started meanwhile, if any. */
	public boolean step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		Intent next = shadowOf(app).getNextStartedActivity();
		if (next != null && next.getComponent() != null) {
			start(next);
			return true;
		}
		return false;
	}

	/** Steps (following opened screens) until done holds for the current screen; false on timeout. */
	public boolean runUntil(Predicate<Activity> done, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			boolean opened = step();
			if (!opened && current != null && done.test(current)) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(15);
		}
	}

	/** Steps for a while, following opened screens. */
	public void runFor(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			step();
			Thread.sleep(15);
		}
	}

	public static boolean is(Activity activity, String simpleName) {
		return activity != null && activity.getClass().getSimpleName().equals(simpleName);
	}

	/** Starts the launcher and passes the guide if it shows; false if neither the guide nor the tabs came. */
	public boolean launchPastGuide(long timeoutMs) throws InterruptedException, ReflectiveOperationException {
		launch();
		if (!runUntil(a -> is(a, "GuideActivity") || is(a, "MainTabActivity"), timeoutMs)) {
			return false;
		}
		if (is(current, "GuideActivity")) {
			passGuide();
		}
		return true;
	}

	/** Runs what is due on the main looper (its clock stands still). */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper, with short sleeps, until done holds; false after WAIT_MS. Opens no screen. */
	public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + WAIT_MS;
		while (System.currentTimeMillis() < end) {
			idle();
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/**
	 * Runs the main looper 20 ms at a time (without opening started screens) until done holds;
	 * after WAIT_MS fails, naming what and the requests the backend had.
	 */
	public void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + WAIT_MS;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail(what + " did not come; requests: " + server.requests());
			}
			Thread.sleep(15);
		}
	}

	/** The next screen the app started; it must be of type. */
	public Intent nextIntent(Class<? extends Activity> type) throws InterruptedException {
		Intent[] next = new Intent[1];
		waitFor(type.getSimpleName(), () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** The next screen the app started, opened. */
	public <T extends Activity> T openNext(Class<T> type) throws InterruptedException {
		return start(type, nextIntent(type));
	}

	/**
	 * Answers the gallery pick a picture button offers (the second entry of the popup it shows) with
	 * a 16x16 PNG saved as fileName in the cache; hands back the pick's intent.
	 */
	public Intent pickFromGallery(Activity screen, View button, String fileName) throws IOException {
		File png = new File(app.getCacheDir(), fileName);
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		button.performClick();
		ViewGroup menu = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
		menu.getChildAt(1).performClick();
		Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		return gallery;
	}

	/**
	 * Plays the push server for the push stand-in: a message (with its custom content) reaches this
	 * install only while it is bound; false when it is not.
	 */
	public boolean push(String message, String customContent) {
		if (!app.getSharedPreferences("baidu_push_standin", Context.MODE_PRIVATE).getBoolean("bound", false)) {
			return false;
		}
		app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
				.putExtra(FrontiaPushMessageReceiver.EXTRA_MESSAGE, message)
				.putExtra(FrontiaPushMessageReceiver.EXTRA_CUSTOM_CONTENT, customContent));
		return true;
	}

	/** The text of the latest toast, or null. */
	public static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The rows of a list, without its header and footer rows (none while it has no adapter). */
	public static int rowCount(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount()
				- list.getFooterViewsCount();
	}

	/** A fresh view of the list's row index (counted after the header rows), bound by its adapter. */
	public static View row(ListView list, int index) {
		return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
	}

	/** Clicks the list's row index (counted after the header rows). */
	public static void clickRow(ListView list, int index) {
		int position = index + list.getHeaderViewsCount();
		list.performItemClick(row(list, index), position, list.getAdapter().getItemId(position));
	}

	/** The activity's window's root view. */
	public static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/** The text of the TextView id under root. */
	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of the activity's TextView id. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** On the guide: pages to the last image and taps it (its single-tap callback). */
	public void passGuide() throws ReflectiveOperationException {
		ViewPager pager = (ViewPager) current.findViewById(id("advertise_view_pager"));
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		step();
		Method tap = current.getClass().getMethod("onLastPageAction");
		tap.invoke(current);
	}

	public int id(String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	/** Pauses, stops and destroys every screen opened, newest first. */
	public void close() {
		for (int i = controllers.size() - 1; i >= 0; i--) {
			finish(controllers.get(i));
		}
		controllers.clear();
	}

	/** Shown: visible with its parents and at least partly on the screen (not an off-screen page). */
	public static boolean shown(View v) {
		return v.isShown() && v.getGlobalVisibleRect(new Rect());
	}

	/** The texts of the shown TextViews under root whose id name starts with prefix. */
	public List<String> texts(View root, String idPrefix) {
		List<String> out = new ArrayList<String>();
		collectTexts(root, idPrefix, out);
		return out;
	}

	private void collectTexts(View v, String idPrefix, List<String> out) {
		if (!shown(v)) {
			return;
		}
		if (v instanceof TextView && v.getId() != View.NO_ID && idName(v).startsWith(idPrefix)) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collectTexts(g.getChildAt(i), idPrefix, out);
			}
		}
	}

	private String idName(View v) {
		try {
			return app.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** Page titles of every shown ViewPager, by the pager's id name. */
	public Map<String, List<String>> pagerTitles(View root) {
		Map<String, List<String>> out = new LinkedHashMap<String, List<String>>();
		collectPagers(root, out);
		return out;
	}

	private void collectPagers(View v, Map<String, List<String>> out) {
		if (!shown(v)) {
			return;
		}
		if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
			List<String> titles = new ArrayList<String>();
			ViewPager pager = (ViewPager) v;
			for (int i = 0; i < pager.getAdapter().getCount(); i++) {
				CharSequence t = pager.getAdapter().getPageTitle(i);
				titles.add(t == null ? "" : t.toString());
			}
			out.put(idName(v), titles);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collectPagers(g.getChildAt(i), out);
			}
		}
	}

	/** The Title field of the items of every shown list whose items have one (news, articles). */
	public List<String> listTitles(View root) {
		List<String> out = new ArrayList<String>();
		collectListTitles(root, out);
		return out;
	}

	private void collectListTitles(View v, List<String> out) {
		if (!shown(v)) {
			return;
		}
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			Adapter adapter = ((AdapterView<?>) v).getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				Object item = adapter.getItem(i);
				if (item == null) {
					continue;
				}
				try {
					Object title = item.getClass().getField("Title").get(item);
					out.add(String.valueOf(title));
				} catch (ReflectiveOperationException e) {
					// not a titled item (e.g. a header row)
				}
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collectListTitles(g.getChildAt(i), out);
			}
		}
	}

	/** The title bar's title (BaseActivity's titleView), or "". */
	public static String title(Activity activity) {
		try {
			Object view = activity.getClass().getField("titleView").get(activity);
			return view instanceof TextView ? ((TextView) view).getText().toString() : "";
		} catch (ReflectiveOperationException e) {
			return "";
		}
	}

	/** What the current screen shows, in a few lines. */
	public String describe() {
		StringBuilder sb = new StringBuilder();
		View root = current.getWindow().getDecorView();
		sb.append("Screen: ").append(current.getClass().getName()).append('\n');
		sb.append("Title: ").append(title(current)).append('\n');
		List<String> tabs = texts(root, "tab_");
		if (!tabs.isEmpty()) {
			sb.append("Tabs: ").append(String.join(" | ", tabs)).append('\n');
		}
		for (Map.Entry<String, List<String>> e : pagerTitles(root).entrySet()) {
			String titles = String.join(" | ", e.getValue());
			sb.append("Pages of ").append(e.getKey()).append(": ")
					.append(titles.replace("|", "").trim().isEmpty() ? e.getValue().size() + " untitled" : titles)
					.append('\n');
		}
		List<String> items = listTitles(root);
		if (!items.isEmpty()) {
			sb.append("Items:\n");
			for (String item : items) {
				sb.append("  - ").append(item).append('\n');
			}
		}
		return sb.toString();
	}
}
