// Backend replacement (test scope): runs the app under Robolectric against a BackendServer - points
// the app's host settings at it, starts the manifest's launcher, follows the screens it opens and
// tells what a screen shows. Reaches app classes by name only, so it compiles whatever the app
// state.
package com.quararex.backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
			controllers.add(controller);
			current = controller.get();
			return current;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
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
			try {
				controllers.get(i).pause().stop().destroy();
			} catch (RuntimeException e) {
				// already finished
			}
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
