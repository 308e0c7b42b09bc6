package com.quararex.dungeonstriker.game;

import static com.quararex.backend.AppDriver.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.backend.AppDriver;
import com.quararex.dungeonstriker.BackendCase;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.utils.OnWebViewImageListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/**
 * The news tab, an item's detail with its comments and picture zoom, news video and the news
 * search, run against the backend replacement and its seed data.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends BackendCase {

	private static final long TIMEOUT_MS = 30000;
	private static final String SEASON_TITLE = "Season 3 opens: the Sunken Citadel";

	/** Whether the video play button shows the icon drawn from drawableId. */
	private static boolean showsIcon(Activity a, int drawableId) {
		View play = a.findViewById(R.id.bd_video_play_btn);
		return play != null && play.getBackground() != null
				&& shadowOf(play.getBackground()).getCreatedFromResId() == drawableId;
	}

	/** From the launcher to the news tab, which shows one page per seeded category. */
	private Activity openNewsTab() throws Exception {
		assertTrue(driver.launchPastGuide(TIMEOUT_MS));
		List<String> categories = Arrays.asList("Latest news", "Guides", "Pictures");
		assertTrue("news tab: " + server.requests(), driver.runUntil(a -> AppDriver.is(a, "MainTabActivity")
				&& categories.equals(driver.pagerTitles(root(a)).get("news_view_vp"))
				&& driver.listTitles(root(a)).contains(SEASON_TITLE), TIMEOUT_MS));
		return driver.current;
	}

	@Test
	public void tabItemOpensDetailWithCommentsAndTakesAComment() throws Exception {
		// the guest the launcher makes (the next user id) has a news message
		JsonObject message = new JsonObject();
		message.addProperty("Id", 10);
		message.addProperty("ModuleId", 1001);
		message.addProperty("ToUserId", server.store.nextId("users", "UserId"));
		server.store.array("messageBox").add(message);
		Activity tab = openNewsTab();
		// the unread count for news shows as a hint that opens the message box
		TextView hint = (TextView) ((View) tab.findViewById(R.id.news_view_vp).getParent()).findViewById(R.id.hint);
		assertTrue(driver.runUntil(a -> AppDriver.shown(hint) && hint.getText().toString().contains("1"), TIMEOUT_MS));
		hint.performClick();
		Intent messages = shadowOf(driver.app).getNextStartedActivity();
		assertEquals("com.quararex.dungeonstriker.main.MessageBoxActivity", messages.getComponent().getClassName());
		assertEquals("1001", messages.getStringExtra("module_id"));

		// the first page: the banner header, then the news of type 2
		ListView list = ((PullToRefreshListView) tab.findViewById(R.id.news_lv)).getRefreshableView();
		int position = list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));

		assertTrue(driver.runUntil(a -> AppDriver.is(a, "NewsActivity3")
				&& driver.texts(root(a), "title").contains(SEASON_TITLE), TIMEOUT_MS));
		NewsActivity3 detail = (NewsActivity3) driver.current;
		assertEquals("3", detail.bubbleNumView.getText().toString());

		detail.rightButton.performClick();
		assertEquals(1, detail.viewPager.getCurrentItem());
		// Robolectric draws nothing, so the pager's scroll to the page moves only when asked
		assertTrue("comments: " + server.requests(), driver.runUntil(a -> {
			detail.viewPager.computeScroll();
			return driver.texts(root(a), "reply_content")
					.containsAll(Arrays.asList("Four bosses in one week, finally!", "Count me in."));
		}, TIMEOUT_MS));

		((EditText) detail.bottomBar.findViewById(R.id.comment_input)).setText("See you in the Citadel");
		detail.bottomBar.findViewById(R.id.send_btn).performClick();
		assertTrue("comment: " + server.requests(), driver.runUntil(a -> {
			List<String> comments = driver.texts(root(a), "reply_content");
			return !comments.isEmpty() && comments.get(0).equals("See you in the Citadel");
		}, TIMEOUT_MS));

		// a tap on a picture in the article (the page's script calls mWebViewImageListener) zooms it
		WebView article = (WebView) detail.findViewById(R.id.news_detail_content_wv);
		((OnWebViewImageListener) shadowOf(article).getJavascriptInterface("mWebViewImageListener"))
				.onImageClick(server.url() + "/img/news1.png");
		assertTrue(driver.runUntil(a -> AppDriver.is(a, "ImageZoomDialog")
				&& a.findViewById(R.id.btn_save).getVisibility() == View.VISIBLE, TIMEOUT_MS));
		// a drag to the side shows the (small) picture back in the middle at once
		ImageView image = (ImageView) driver.current.findViewById(R.id.imagezoomdialog_image);
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 10, 0));
		RectF shown = new RectF(image.getDrawable().getBounds());
		image.getImageMatrix().mapRect(shown);
		DisplayMetrics screen = new DisplayMetrics();
		driver.current.getWindowManager().getDefaultDisplay().getMetrics(screen);
		assertEquals(screen.widthPixels - shown.right, shown.left, 1f);
	}

	@Test
	public void commentPagesLoadedBeforeAPauseAreNotAskedForAgain() throws Exception {
		// 22 more than the three seeded comments on the season news: three pages
		JsonArray replies = server.store.array("newsReplies");
		JsonObject seeded = replies.get(0).getAsJsonObject();
		for (int i = 1; i <= 22; i++) {
			JsonObject reply = seeded.deepCopy();
			reply.addProperty("Id", 100 + i);
			reply.addProperty("Contents", "Reply " + i);
			replies.add(reply);
		}
		ActivityController<NewsActivity3> controller = driver.setup(NewsActivity3.class,
				new Intent(driver.app, NewsActivity3.class).putExtra("type", 2).putExtra("news_id", 1));
		NewsCommentFragment page = controller.get().commentFragment;
		assertTrue(driver.runUntil(a -> page.comments.size() == 10, TIMEOUT_MS));
		new NewsCommentFragmentLastItemListener(page).onLastItemVisible();
		assertTrue(driver.runUntil(a -> page.comments.size() == 20, TIMEOUT_MS));

		controller.pause().resume();
		new NewsCommentFragmentLastItemListener(page).onLastItemVisible();
		assertTrue(driver.runUntil(a -> page.comments.size() == 25, TIMEOUT_MS));
		assertEquals(25, page.comments.stream().map(c -> c.Contents).distinct().count());
	}

	@Test
	public void searchFindsASeededTitleAndSaysWhenNothingMatches() throws Exception {
		NewsSearchActivity search = (NewsSearchActivity) driver.start(new Intent(driver.app, NewsSearchActivity.class));
		EditText text = (EditText) search.findViewById(R.id.search_text);
		text.setText("citadel");
		search.findViewById(R.id.search_btn).performClick();
		assertTrue(driver.runUntil(a -> driver.listTitles(root(a))
				.equals(Arrays.asList(SEASON_TITLE, "Fan art: the Citadel gate", "Trailer: the Sunken Citadel")),
				TIMEOUT_MS));

		text.setText("dragonfly");
		search.findViewById(R.id.search_btn).performClick();
		// the old rows go at once: the list is told, so its count is the adapter's
		ListView rows = search.listView.getRefreshableView();
		assertEquals(rows.getAdapter().getCount(), rows.getCount());
		String none = search.getString(R.string.no_news_label);
		assertTrue(driver.runUntil(a -> search.newsList.isEmpty()
				&& driver.texts(root(a), "hint").contains(none), TIMEOUT_MS));
	}

	@Test
	public void videoNewsPlaysInlineAndOpensFullScreen() throws Exception {
		NewsActivity3 detail = (NewsActivity3) driver.start(new Intent(driver.app, NewsActivity3.class)
				.putExtra("news_id", 6).putExtra("type", 4));
		// while the video plays the button offers to pause
		assertTrue(driver.runUntil(a -> driver.texts(root(a), "title").contains("Trailer: the Sunken Citadel")
				&& showsIcon(a, R.drawable.bd_media_pause_btn_selector), TIMEOUT_MS));
		View play = detail.findViewById(R.id.bd_video_play_btn);
		play.performClick();
		assertTrue(showsIcon(detail, R.drawable.bd_media_play_btn_selector));

		detail.findViewById(R.id.bd_video_fullscreen_play_btn).performClick();
		assertTrue(driver.runUntil(a -> AppDriver.is(a, "BDMovieViewActivity"), TIMEOUT_MS));
		assertEquals(server.url() + "/video/citadel-trailer.mp4", driver.current.getIntent().getDataString());
		assertTrue(driver.runUntil(a -> showsIcon(a, R.drawable.bd_media_pause_btn_selector), TIMEOUT_MS));
	}
}
