package com.quararex.dungeonstriker.community;

import static com.quararex.backend.AppDriver.lastToast;
import static com.quararex.backend.AppDriver.rowCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.backend.AppDriver;
import com.quararex.dungeonstriker.BackendCase;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.community.adapter.ArticleListAdapter;
import com.quararex.dungeonstriker.community.model.Articles;
import com.quararex.dungeonstriker.community.utilty.MyURLSpan;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.game.NewsActivity3;
import com.quararex.dungeonstriker.game.NewsMainFragment;
import com.quararex.dungeonstriker.main.BaseWebViewActivity;
import com.quararex.dungeonstriker.main.MainTabActivity;
import com.quararex.dungeonstriker.main.MessageBoxActivity;
import com.quararex.dungeonstriker.main.ReplyActivity;
import com.quararex.dungeonstriker.model.MessageBox;
import com.quararex.dungeonstriker.personalcenter.PersonalStatusActivity;
import com.quararex.dungeonstriker.widgets.ImageZoomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The community tab and the screens it opens, run from the launcher (as a guest) against the
 * backend replacement and its seed data: 13 posts (106 for Borin's friends only, 113 a repost of
 * 102) and hot topics #Sunken Citadel# (4), #Fan Art# (2), #Guild War# (2), #Beginner Tips# (1).
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest extends BackendCase {

	private static final long TIMEOUT_MS = 30000;
	private static final String FOUR_BOSSES = "Four bosses down, gg everyone #Sunken Citadel#";

	private Application app;
	private MainTabActivity tab;

	@Before
	public void setUp() throws Exception {
		app = driver.app;
	}

	// ---- the way there ----

	/** Launcher, guide, main tabs, then the community tab with its first page and hot topics. */
	private StatusMainFragment openFeed() throws Exception {
		assertTrue(driver.launchPastGuide(TIMEOUT_MS));
		assertTrue(driver.runUntil(a -> AppDriver.is(a, "MainTabActivity"), TIMEOUT_MS));
		tab = (MainTabActivity) driver.current;
		tab.findViewById(R.id.tab_status).performClick();
		StatusMainFragment feed = StatusMainFragment.newInstance(0);
		driver.waitFor("the feed", () -> feed.adapter != null && feed.adapter.getCount() > 0
				&& ((TextView) feed.getView().findViewById(R.id.topic_item_1)).length() > 0);
		return feed;
	}

	/** The link of textView whose address starts with scheme. */
	private static MyURLSpan link(TextView textView, String scheme) {
		for (MyURLSpan span : ((Spanned) textView.getText()).getSpans(0, textView.length(), MyURLSpan.class)) {
			if (span.getUrl().startsWith(scheme)) {
				return span;
			}
		}
		throw new AssertionError("no " + scheme + " link in " + textView.getText());
	}

	/** Where the list's scroll comes to rest on its last row. */
	private static void scrollToEnd(PullToRefreshListView list) {
		ListView view = list.getRefreshableView();
		int total = view.getCount();
		list.onScroll(view, Math.max(0, total - 1), 1, total);
		list.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static List<Integer> ids(ArticleListAdapter adapter) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Articles.BaseArticle a : adapter.articles) {
			ids.add(a.Id);
		}
		return ids;
	}

	/** The feed row of article id, as the list binds it. */
	private static View row(ArticleListAdapter adapter, ListView list, int id) {
		int position = ids(adapter).indexOf(id);
		assertTrue("no row for " + id, position >= 0);
		return adapter.getView(position, null, list);
	}

	private int guestId() {
		return PreferenceHelper.getInstance(app).getInt("login_user_id");
	}

	/** count comments by Borin on article id, the newest last. */
	private void addComments(int articleId, int count) {
		JsonArray replies = server.store.array("newsReplies");
		for (int i = 1; i <= count; i++) {
			JsonObject r = new JsonObject();
			r.addProperty("Id", server.store.nextId("newsReplies", "Id"));
			r.addProperty("Type", 1);
			r.addProperty("ArticleId", articleId);
			r.addProperty("UserId", 1002);
			r.addProperty("NickName", "Borin Ironhand");
			r.addProperty("HeadImage", "");
			r.addProperty("Contents", "Comment " + i);
			r.addProperty("CreateTime", "2014-07-16T10:00:00+08:00");
			r.addProperty("ParentReplyUserId", 0);
			replies.add(r);
		}
	}

	private static MessageBox.BaseMessageBox message(ListView list, int position) {
		return (MessageBox.BaseMessageBox) list.getAdapter().getItem(position + list.getHeaderViewsCount());
	}

	// ---- the tests ----

	@Test
	public void feedPagesToItsEndRefreshesAndSwitchesToFriendsPosts() throws Exception {
		StatusMainFragment feed = openFeed();
		// newest first; 106 is for Borin's friends only
		assertEquals(Arrays.asList(113, 112, 111, 110, 109, 108, 107, 105, 104, 103), ids(feed.adapter));
		View view = feed.getView();
		assertEquals("#Sunken Citadel#", ((TextView) view.findViewById(R.id.topic_item_1)).getText().toString());
		assertEquals("#Fan Art#", ((TextView) view.findViewById(R.id.topic_item_2)).getText().toString());
		assertEquals("#Guild War#", ((TextView) view.findViewById(R.id.topic_item_3)).getText().toString());

		scrollToEnd(feed.listView);
		driver.waitFor("page 2", () -> feed.adapter.getCount() == 12);
		assertEquals(Arrays.asList(102, 101), ids(feed.adapter).subList(10, 12));
		scrollToEnd(feed.listView);
		driver.waitFor("page 3", () -> server.requests().toString().contains("pageIndex=3") && feed.canLoadMore);
		scrollToEnd(feed.listView);
		assertEquals(tab.getString(R.string.to_bottom), lastToast());
		assertEquals(12, feed.adapter.getCount());

		// Borin posts; a pull brings it to the top
		JsonObject fresh = server.store.find("communityArticles", "Id", 112).deepCopy();
		fresh.addProperty("Id", 114);
		fresh.addProperty("Title", "Fresh from the citadel");
		server.store.array("communityArticles").add(fresh);
		feed.listView.pullFromStart();
		driver.waitFor("the refresh", () -> ids(feed.adapter).get(0) == 114);
		assertEquals(10, feed.adapter.getCount());
		// the old list's end does not stop the refreshed one from paging
		scrollToEnd(feed.listView);
		driver.waitFor("page 2 after the refresh", () -> feed.adapter.getCount() == 13);

		// befriended by Borin, the guest picks "Friends' posts" in the title's menu
		JsonArray friends = new JsonArray();
		friends.add(1002);
		server.store.object("communityFriends").add(String.valueOf(guestId()), friends);
		tab.titleView.performClick();
		ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
		menu.performItemClick(null, 1, 1);
		driver.waitFor("Borin's posts", () -> ids(feed.adapter).equals(Arrays.asList(114, 112, 110, 108, 106, 104, 102)));
		assertEquals("Friends' posts", tab.titleView.getText().toString());
	}

	@Test
	public void postWithTopicAndPictureTopsTheFeedAndTheTopicFeedButAnEmptyOneIsRefused() throws Exception {
		StatusMainFragment feed = openFeed();
		tab.rightButton.performClick();
		SendActivity send = driver.openNext(SendActivity.class);
		Intent sendIntent = send.getIntent();

		send.rightButton.performClick();
		assertEquals(send.getString(R.string.title_short_limit_label), lastToast());
		driver.waitFor("a moment", () -> true);
		assertFalse(server.requests().toString().contains("/community/ask.aspx"));

		// the topic from the picker
		send.findViewById(R.id.topic_input_btn).performClick();
		TopicListActivity picker = driver.openNext(TopicListActivity.class);
		driver.waitFor("the topics", () -> picker.adapter.getCount() == 4);
		ListView topics = picker.listView.getRefreshableView();
		topics.performItemClick(null, topics.getHeaderViewsCount(), 0);
		assertTrue(picker.isFinishing());
		shadowOf(send).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		EditText title = (EditText) send.findViewById(R.id.send_title);
		title.append(" Gate key at last");
		assertEquals("#Sunken Citadel# Gate key at last", title.getText().toString());

		// one picture from the gallery
		driver.pickFromGallery(send, send.findViewById(R.id.add_image), "gate.png");
		driver.waitFor("the upload", () -> send.picUrl.startsWith("/upload/") && send.picReady);

		// for friends only
		send.findViewById(R.id.share_friends).performClick();
		send.rightButton.performClick();
		driver.waitFor("the post", send::isFinishing);
		shadowOf(tab).receiveResult(sendIntent, Activity.RESULT_OK, shadowOf(send).getResultIntent());
		driver.waitFor("the post on top", () -> "#Sunken Citadel# Gate key at last".equals(feed.adapter.getArticle(0).Title));
		Articles.BaseArticle mine = feed.adapter.getArticle(0);
		assertEquals(Arrays.asList(send.picUrl), mine.ImageUrls);
		assertEquals(1, server.store.find("communityArticles", "Id", mine.Id).get("Scope").getAsInt());
		View row = feed.adapter.getView(0, null, feed.listView.getRefreshableView());
		assertEquals(View.VISIBLE, row.findViewById(R.id.pic1).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.del_btn).getVisibility());

		// the topic's own feed, from the hot-topic header
		feed.getView().findViewById(R.id.topic_item_1).performClick();
		TopicStatusActivity topic = driver.openNext(TopicStatusActivity.class);
		driver.waitFor("the topic feed", () -> topic.adapter.getCount() == 5);
		assertEquals(Arrays.asList(mine.Id, 112, 108, 102, 101), ids(topic.adapter));
		assertEquals("#Sunken Citadel#", topic.titleView.getText().toString());
	}

	@Test
	public void friendPickedInTheAtListGoesIntoThePost() throws Exception {
		openFeed();
		tab.rightButton.performClick();
		SendActivity send = driver.openNext(SendActivity.class);
		send.findViewById(R.id.at_btn).performClick();
		pickBorinAt(send);
		assertEquals("@Borin Ironhand ", ((EditText) send.findViewById(R.id.send_title)).getText().toString());
	}

	/** Answers the friend picker that screen started with Borin, made the guest's one friend. */
	private void pickBorinAt(Activity screen) throws Exception {
		JsonArray friends = new JsonArray();
		friends.add(1002);
		server.store.object("communityFriends").add(String.valueOf(guestId()), friends);
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		AtActivity at = driver.start(AtActivity.class, request.intent);
		driver.waitFor("the friends", () -> at.friendList.size() == 1);
		ListView list = at.refreshListView.getRefreshableView();
		View row = at.adapter.getView(0, null, list);
		list.performItemClick(row, list.getHeaderViewsCount(), 0);
		at.rightButton.performClick();
		assertTrue(at.isFinishing());
		shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(at).getResultIntent());
	}

	@Test
	public void repostAlsoCommentingOnTheOriginalTopsTheFeed() throws Exception {
		StatusMainFragment feed = openFeed();
		ListView list = feed.listView.getRefreshableView();
		row(feed.adapter, list, 112).findViewById(R.id.repost_btn).performClick();
		RepostActivity repost = driver.openNext(RepostActivity.class);
		assertEquals("Borin Ironhand:", ((TextView) repost.findViewById(R.id.repost_user)).getText().toString());
		assertEquals(FOUR_BOSSES, ((TextView) repost.findViewById(R.id.repost_title)).getText().toString());

		((EditText) repost.findViewById(R.id.repost_hint)).setText("Read this twice");
		repost.findViewById(R.id.reply_parent).performClick();
		repost.rightButton.performClick();
		driver.waitFor("the repost", repost::isFinishing);
		Intent back = shadowOf(app).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(0, back.getIntExtra("from_where", -1));

		feed.listView.pullFromStart();
		driver.waitFor("the repost on top", () -> "Read this twice".equals(feed.adapter.getArticle(0).Title));
		Articles.BaseArticle mine = feed.adapter.getArticle(0);
		assertEquals(112, mine.FId);
		assertEquals(FOUR_BOSSES, mine.FTitle);
		Articles.BaseArticle original = feed.adapter.getArticle(ids(feed.adapter).indexOf(112));
		assertEquals(1, original.FowardCount);
		assertEquals(1, original.ReplyCount);
	}

	@Test
	public void articleCommentsPageWithoutRepeatsAndTakeACommentFavourShareAndReport() throws Exception {
		addComments(103, 12);
		StatusMainFragment feed = openFeed();
		ListView list = feed.listView.getRefreshableView();
		row(feed.adapter, list, 103).findViewById(R.id.reply_layout).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(103, intent.getIntExtra("article_id", -1));
		ActivityController<ArticleActivity> controller = driver.setup(ArticleActivity.class, intent);
		ArticleActivity article = controller.get();
		driver.waitFor("the article", () -> article.bottomBar.getVisibility() == View.VISIBLE && article.comments.size() == 10);
		assertEquals("Our guild banner is finally done #Fan Art#", article.titleView2.getText().toString());
		assertEquals("Comment 12", article.comments.get(0).Contents);

		scrollToEnd(article.pullToRefreshList);
		driver.waitFor("page 2 of the comments", () -> article.comments.size() == 12);
		// the picture, zoomed, and back: the comments stay as they are
		article.pictureView.performClick();
		Intent zoom = shadowOf(app).getNextStartedActivity();
		assertEquals(ImageZoomDialog.class.getName(), zoom.getComponent().getClassName());
		assertEquals(server.url() + "/img/post103.png", zoom.getStringExtra("img_url"));
		controller.pause().resume();
		scrollToEnd(article.pullToRefreshList);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(12, article.comments.size());

		// the bar's @: the friend picked goes into the comment box
		article.bottomBar.findViewById(R.id.at_btn).performClick();
		pickBorinAt(article);
		assertEquals("@Borin Ironhand ", ((EditText) article.bottomBar.findViewById(R.id.comment_input)).getText().toString());
		((EditText) article.bottomBar.findViewById(R.id.comment_input)).setText("Nice banner");
		article.bottomBar.findViewById(R.id.send_btn).performClick();
		driver.waitFor("the comment", () -> "Nice banner".equals(article.comments.get(0).Contents));

		article.bottomBar.findViewById(R.id.favour_btn).performClick();
		article.bottomBar.findViewById(R.id.praise_btn).performClick();
		driver.waitFor("favour and support", () -> {
			JsonObject logs = server.store.object("communityLogs");
			String me = String.valueOf(guestId());
			return logs.getAsJsonObject("favour").has(me) && logs.getAsJsonObject("favour").getAsJsonArray(me).size() == 1
					&& logs.getAsJsonObject("support").has(me) && logs.getAsJsonObject("support").getAsJsonArray(me).size() == 1;
		});
		assertEquals(9, server.store.find("communityArticles", "Id", 103).get("FavoriteCount").getAsInt());

		article.bottomBar.findViewById(R.id.share_btn).performClick();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Our guild banner is finally done #Fan Art#"));

		article.rightButton.performClick();
		AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(article.getString(R.string.report_hint_label), shadowOf(report).getMessage().toString());
		report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		driver.waitFor("the report", () -> ShadowToast.showedToast("Thanks, the post was reported and is hidden for you"));
		feed.listView.pullFromStart();
		driver.waitFor("the feed without it", () -> !ids(feed.adapter).contains(103));
	}

	@Test
	public void replyToACommentThenDeleteOnlyOnesOwn() throws Exception {
		addComments(110, 1);
		openFeed();
		ArticleActivity article = driver.start(ArticleActivity.class,
				new Intent(app, ArticleActivity.class).putExtra("article_id", 110));
		driver.waitFor("the comments", () -> article.comments.size() == 1);
		ListView list = article.listView;
		View borins = article.adapter.getView(0, null, list);
		assertFalse("another's comment has no menu", borins.hasOnClickListeners());
		borins.findViewById(R.id.reply).performClick();
		ShadowActivity.IntentForResult request = shadowOf(article).getNextStartedActivityForResult();
		assertEquals(1, request.requestCode);
		ReplyActivity reply = driver.start(ReplyActivity.class, request.intent);

		reply.rightButton.performClick();
		assertEquals(reply.getString(R.string.comment_empty_label), lastToast());
		((EditText) reply.findViewById(R.id.reply_input)).setText("On my way");
		reply.rightButton.performClick();
		driver.waitFor("the reply", reply::isFinishing);
		shadowOf(article).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(reply).getResultIntent());
		driver.waitFor("the reply listed", () -> article.comments.size() == 2);
		assertEquals("On my way", article.comments.get(0).Contents);
		assertEquals("Borin Ironhand", article.comments.get(0).ParentReplyUserName);

		View mine = article.adapter.getView(0, null, list);
		mine.performClick();
		ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
		menu.performItemClick(null, 0, 0);
		driver.waitFor("the delete", () -> article.comments.size() == 1);
		assertEquals("Comment 1", article.comments.get(0).Contents);
		for (JsonElement e : server.store.array("newsReplies")) {
			assertFalse("On my way".equals(e.getAsJsonObject().get("Contents").getAsString()));
		}
	}

	@Test
	public void ownPostAloneCanBeDeletedAndStaysGoneAfterTheNextPage() throws Exception {
		JsonObject mine = server.store.find("communityArticles", "Id", 101).deepCopy();
		server.store.array("communityArticles").add(mine);
		mine.addProperty("Id", 120);
		mine.addProperty("Title", "Mine to delete");
		StatusMainFragment feed = openFeed();
		// the guest signs in with the launch, after the seed: the post becomes the guest's now
		mine.addProperty("UserId", guestId());
		feed.listView.pullFromStart();
		driver.waitFor("the guest's post", () -> feed.adapter.getArticle(0).UserId == guestId());
		ListView list = feed.listView.getRefreshableView();
		assertEquals(View.GONE, row(feed.adapter, list, 112).findViewById(R.id.del_btn).getVisibility());
		View del = row(feed.adapter, list, 120).findViewById(R.id.del_btn);
		assertEquals(View.VISIBLE, del.getVisibility());

		del.performClick();
		driver.waitFor("the delete", () -> !ids(feed.adapter).contains(120));
		scrollToEnd(feed.listView);
		driver.waitFor("page 2", () -> ids(feed.adapter).contains(101));
		assertFalse(ids(feed.adapter).contains(120));
	}

	@Test
	public void favourAndSupportFromAFeedRowCount() throws Exception {
		StatusMainFragment feed = openFeed();
		ListView list = feed.listView.getRefreshableView();
		View row = row(feed.adapter, list, 104);
		View favour = row.findViewById(R.id.favour_btn);
		View support = row.findViewById(R.id.praise_btn);
		assertEquals("2", ((TextView) favour.findViewById(R.id.collect_count)).getText().toString());
		favour.findViewById(R.id.praise_layout).performClick();
		support.findViewById(R.id.praise_layout).performClick();
		assertEquals("3", ((TextView) favour.findViewById(R.id.collect_count)).getText().toString());
		assertEquals("4", ((TextView) support.findViewById(R.id.collect_count)).getText().toString());

		driver.waitFor("the counts", () -> server.store.find("communityArticles", "Id", 104).get("SupportCount").getAsInt() == 4
				&& server.store.find("communityArticles", "Id", 104).get("FavoriteCount").getAsInt() == 3);
		feed.listView.pullFromStart();
		driver.waitFor("the refresh", () -> {
			Articles.BaseArticle a = feed.adapter.getArticle(ids(feed.adapter).indexOf(104));
			return a.IsFavorite == 1 && a.IsSupport == 1 && a.FavoriteCount == 3;
		});
	}

	@Test
	public void topicListSearchOpensTheTopicsFeed() throws Exception {
		StatusMainFragment feed = openFeed();
		feed.getView().findViewById(R.id.topic_more).performClick();
		TopicListActivity topics = driver.openNext(TopicListActivity.class);
		driver.waitFor("the topics", () -> topics.adapter.getCount() == 4);
		assertEquals("Beginner Tips", topics.adapter.getTopic(3).Topic);

		((EditText) topics.findViewById(R.id.search_text)).setText("guild");
		topics.findViewById(R.id.search_btn).performClick();
		// the shown topics go at once: the list is told, so its count is the adapter's
		ListView shown = topics.listView.getRefreshableView();
		assertEquals(shown.getAdapter().getCount(), shown.getCount());
		driver.waitFor("the search", () -> topics.adapter.getCount() == 1);
		assertEquals(2, topics.adapter.getTopic(0).TopicCount);
		ListView list = topics.listView.getRefreshableView();
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		TopicStatusActivity feedOfTopic = driver.openNext(TopicStatusActivity.class);
		driver.waitFor("the topic feed", () -> feedOfTopic.adapter.getCount() == 2);
		assertEquals(Arrays.asList(109, 104), ids(feedOfTopic.adapter));
	}

	@Test
	public void rowLinksProfileZoomAndCopyOpenTheirScreens() throws Exception {
		StatusMainFragment feed = openFeed();
		ListView list = feed.listView.getRefreshableView();
		View repost = row(feed.adapter, list, 113);
		TextView title113 = (TextView) repost.findViewById(R.id.title);
		link(title113, "dna_app_at").onClick(title113);
		assertEquals("Borin", driver.nextIntent(PersonalStatusActivity.class).getStringExtra("user_name"));
		TextView quoted = (TextView) repost.findViewById(R.id.repost_title);
		link(quoted, "dna_app_topic").onClick(quoted);
		assertEquals("Sunken Citadel", driver.openNext(TopicStatusActivity.class).getIntent().getStringExtra("topic"));

		TextView withLink = (TextView) row(feed.adapter, list, 111).findViewById(R.id.title);
		link(withLink, "http").onClick(withLink);
		assertEquals(server.url() + "/pages/summer-event.html",
				driver.nextIntent(BaseWebViewActivity.class).getStringExtra("web_url"));

		View pictured = row(feed.adapter, list, 103);
		pictured.findViewById(R.id.pic1).performClick();
		assertEquals(server.url() + "/img/post103.png", driver.nextIntent(ImageZoomDialog.class).getStringExtra("img_url"));
		pictured.findViewById(R.id.personal_layout).performClick();
		assertEquals(1001, driver.nextIntent(PersonalStatusActivity.class).getIntExtra("user_id", -1));

		TextView title = (TextView) pictured.findViewById(R.id.title);
		title.performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Our guild banner is finally done #Fan Art#", clipboard.getText().toString());
	}

	@Test
	public void messageBoxPagesOpensALinkAndDeletesOneAndAll() throws Exception {
		StatusMainFragment feed = openFeed();
		int me = guestId();
		// signed in as an account would be: the message box opens links for a known user
		PreferenceHelper.getInstance(app).saveString("user_info2", "{\"user_info2\":{\"UserId\":" + me + "}}");
		for (int i = 1; i <= 12; i++) {
			JsonObject m = new JsonObject();
			m.addProperty("Id", 100 + i);
			m.addProperty("Int1", 1);
			m.addProperty("ModuleId", 1003);
			m.addProperty("Contents", "Message " + i);
			m.addProperty("CreateTime", "2014-07-16T10:00:00+08:00");
			m.addProperty("ContentId", 101 + i % 3);
			m.addProperty("ToUserId", me);
			server.store.array("messageBox").add(m);
		}
		// the tabs ask for the counts again, as their timer does
		tab.loadUnreadCounts();
		TextView hint = (TextView) feed.getView().findViewById(R.id.hint);
		driver.waitFor("the unread hint", () -> hint.getVisibility() == View.VISIBLE);
		hint.performClick();
		MessageBoxActivity box = driver.openNext(MessageBoxActivity.class);
		assertEquals("1003", box.getIntent().getStringExtra("module_id"));
		PullToRefreshListView pull = (PullToRefreshListView) box.findViewById(R.id.list_view);
		ListView list = pull.getRefreshableView();
		driver.waitFor("the messages", () -> rowCount(list) == 10);
		assertEquals("Message 12", message(list, 0).Contents);
		scrollToEnd(pull);
		driver.waitFor("page 2", () -> rowCount(list) == 12);

		// a tap deletes the message and opens its post
		View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		first.performClick();
		Intent opened = driver.nextIntent(ArticleActivity.class);
		assertEquals(ArticleActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(101 + 12 % 3, opened.getIntExtra("article_id", -1));
		assertEquals(11, rowCount(list));

		// the delete icon only deletes
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.delete).performClick();
		driver.waitFor("one deleted", () -> rowCount(list) == 10);
		assertEquals("Deleted", lastToast());

		box.rightButton.performClick();
		driver.waitFor("all deleted", () -> rowCount(list) == 0);
		pull.pullFromStart();
		driver.waitFor("the empty box", () -> box.findViewById(R.id.empty_tv).getVisibility() == View.VISIBLE);
		assertEquals(box.getString(R.string.no_message_now),
				((TextView) box.findViewById(R.id.empty_tv)).getText().toString());
	}

	@Test
	public void newsTabsMessageOpensTheNews() throws Exception {
		openFeed();
		PreferenceHelper.getInstance(app).saveString("user_info2", "{\"user_info2\":{\"UserId\":" + guestId() + "}}");
		JsonObject m = new JsonObject();
		m.addProperty("Id", 200);
		m.addProperty("Int1", 2);
		m.addProperty("ModuleId", 1001);
		m.addProperty("Contents", "Season 3 is open");
		m.addProperty("CreateTime", "2014-07-16T10:00:00+08:00");
		m.addProperty("ContentId", 1);
		m.addProperty("ToUserId", guestId());
		server.store.array("messageBox").add(m);
		tab.loadUnreadCounts();
		tab.findViewById(R.id.tab_news).performClick();
		View hint = NewsMainFragment.newInstance(0).getView().findViewById(R.id.hint);
		driver.waitFor("the news tab's unread hint", () -> hint.getVisibility() == View.VISIBLE);
		hint.performClick();
		MessageBoxActivity box = driver.openNext(MessageBoxActivity.class);
		assertEquals("1001", box.getIntent().getStringExtra("module_id"));
		ListView list = ((PullToRefreshListView) box.findViewById(R.id.list_view)).getRefreshableView();
		driver.waitFor("the message", () -> rowCount(list) == 1);
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
		Intent news = driver.nextIntent(NewsActivity3.class);
		assertEquals(1, news.getIntExtra("news_id", -1));
		assertEquals(2, news.getIntExtra("type", -1));
	}
}
