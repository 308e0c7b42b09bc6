/*
 * Shows a swipeable strip of home-page ad images with indicator dots, and opens the current ad
 * when the pager reports a tap. init inflates the layout, wires the ChildViewPager and asks the
 * server for the ad list. buildBanner then turns imageUrls into one page per URL, loads each image
 * through the shared ImageLoader and attaches the adapter. currentPage ties the parts together:
 * onPageSelected writes it, while updateDots and onLastPageAction read it. Auto-scrolling runs
 * BannerRotateTask on a Timer every 3 seconds, and stopping it also clears handler's pending
 * MESSAGE_AUTO_SCROLL messages.
 */
package com.quararex.dungeonstriker.main;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.game.NewsActivity3;
import com.quararex.dungeonstriker.game.model.HomeAd;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.ScreenUtil;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.ChildViewPager;
import com.quararex.dungeonstriker.widgets.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;

public class AdBannerView extends FrameLayout implements
		ViewPager.OnPageChangeListener, ChildViewPager.OnLastPageListener {
	/**
	 * onLastPageAction reads this list at currentPage, so its order must match imageUrls for a
	 * page to open its own ad.
	 */
	ArrayList<HomeAd.BaseHomeAd> ads;
	int currentPage;
	public Timer autoScrollTimer;
	ChildViewPager viewPager;
	public ViewGroup dotContainer;
	private ImageView currentDot;
	/**
	 * Holds one indicator per page. They are attached to dotContainer only when there are at least
	 * two pages, but onPageSelected updates them either way.
	 */
	private ImageView[] dots;
	Activity activity;
	LoadingDialog loadingDialog;
	static final String TAG = AdBannerView.class.getName();
	private static final int MESSAGE_AUTO_SCROLL = 16;
	private ArrayList<View> views;
	private AdPagerAdapter adapter;
	private Context context;
	/**
	 * Must be set before buildBanner, which sizes both the pages and the dots from it.
	 */
	String[] imageUrls;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	PreferenceHelper preferences;

	/**
	 * The int is not read. This is the only constructor that calls init, so the two AttributeSet
	 * constructors build an empty frame with no ads.
	 */
	public AdBannerView(Context context, int dummy) {
		super(context);
		init();
	}

	public AdBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void init() {
		currentPage = 0;
		context = getContext();
		loadingDialog = new LoadingDialog(context);
		preferences = PreferenceHelper.getInstance(context);
		// This cast needs the banner to be created with an Activity context; any other context
		// throws ClassCastException here.
		activity = (Activity) context;
		imageLoader = ImageLoader.getInstance();
		removeAllViews();
		addView(LayoutInflater.from(context).inflate(
				R.layout.uchoice_advertise_banner, null));

		viewPager = (ChildViewPager) findViewById(R.id.advertise_view_pager);
		// Registers this banner as the pager's OnLastPageListener, whose onLastPageAction opens
		// the ad on the current page.
		viewPager.setOnSingleTouchListener(this);
		getPhotos();
	}

	public void showLoading() {
		if (loadingDialog == null)
			loadingDialog = new LoadingDialog(context);

		loadingDialog.show();
	}

	public void hideLoading() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	private void getPhotos() {
		// The dialog is shown first and then passed to ApiClient together with
		// HomeAdResponseListener, which receives the HomeAd result for this banner.
		loadingDialog.show();
		String url = RequestUrls.buildBasicUrl(activity,
				"/news/GetHomeAdImages.aspx");

		ApiClient.getTyped(activity, url, null, new HomeAdResponseListener(
				this), HomeAd.class, loadingDialog);
	}

	final void buildBanner() {
		this.views = getViews();
		this.adapter = new AdPagerAdapter();

		dotContainer = (ViewGroup) findViewById(R.id.dot_view);
		dotContainer.removeAllViews();
		// The array is sized from imageUrls.length but filled up to views.size(). The two match
		// because getViews inflates exactly one page per URL.
		dots = new ImageView[imageUrls.length];
		// 当前选中的position对应的指示点设为选中，其余设为未选中
		for (int i = 0; i < views.size(); i++) {
			currentDot = new ImageView(context);
			currentDot.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			currentDot.setPadding(10, 0, 10, 0);
			dots[i] = currentDot;
			if (i == currentPage) {
				dots[i].setBackgroundResource(R.drawable.indicator_on);
			} else {
				dots[i].setBackgroundResource(R.drawable.indicator_off);
			}
			// With a single ad the dot is built but never attached, so no indicator shows.
			if (views.size() > 1) {
				dotContainer.addView(dots[i]);
			}
		}

		// The pager fills the parent's width; its height comes from ScreenUtil.getScaledHeight
		// with a 640 by 272 reference size.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ScreenUtil.getScaledHeight(context, 640, 272));

		viewPager.setLayoutParams(params);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);

	}

	private ArrayList<View> getViews() {
		ArrayList<View> advertiseViews = new ArrayList<View>();

		for (int i = 0; i < imageUrls.length; i++) {

			View advertiseView = LayoutInflater.from(context).inflate(
					R.layout.uchoice_goods_details_banner_item, null);

			ImageView thumbImageView = (ImageView) advertiseView
					.findViewById(R.id.thumb_photo);

			TextView titleTextView = (TextView) advertiseView
					.findViewById(R.id.title);
			// Titles are hidden on every page, so each page shows only its image.
			titleTextView.setVisibility(View.GONE);

			// Each image loads asynchronously, and HomeImageLoadingListener is given this banner
			// for its callbacks.
			imageLoader.displayImage(imageUrls[i], thumbImageView,
					displayOptions, new HomeImageLoadingListener(this));

			advertiseViews.add(advertiseView);

		}

		return advertiseViews;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// onLastPageAction and updateDots read currentPage, so it must follow the selected page.
		currentPage = arg0;
		// 当前选中的position对应的指示点设为选中，其余设为未选中
		for (int i = 0; i < dots.length; i++) {
			// Example: selecting page 2 of 4 turns dot 2 on and dots 0, 1 and 3 off. The selected
			// dot is set on each pass and is skipped by the off branch.
			dots[arg0].setBackgroundResource(R.drawable.indicator_on);

			if (arg0 != i) {
				dots[i].setBackgroundResource(R.drawable.indicator_off);
			}

		}
	}

	@Override
	public void onLastPageAction() {
		MobclickAgent.onEvent(activity, "m2_toutu");
		// Type 0 opens Url in BaseWebViewActivity under the web_inquire title. Any other Type
		// opens NewsActivity3 with NewsId and the Type itself.
		if (ads.get(currentPage).Type == 0) {
			BuilderIntent builder = new BuilderIntent(activity,
					BaseWebViewActivity.class);
			builder.putExtra("web_url",
					ads.get(currentPage).Url)
					.putExtra("web_name",
							activity.getResources().getString(
									R.string.web_inquire)).start();
		} else {
			BuilderIntent builder = new BuilderIntent(activity,
					NewsActivity3.class);
			builder.putExtra("news_id", ads.get(currentPage).NewsId)
					.putExtra("type", ads.get(currentPage).Type)
					.start();
		}
	}

	/**
	 * stopAutoScroll removes this handler's pending MESSAGE_AUTO_SCROLL messages.
	 */
	public Handler handler = new PageSwitchHandler(this);

	/**
	 * Serves the prebuilt views list. instantiateItem adds the stored page and returns that same
	 * View as its key, which is why isViewFromObject can compare by identity and destroyItem only
	 * has to remove the view.
	 */
	class AdPagerAdapter extends PagerAdapter {

		// 广告页面的数量
		@Override
		public int getCount() {
			return views.size();
		}

		// 来判断显示的是否是同一个页面，这里我们将两个参数相比较返回即可
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		// 页面超出缓存范围时调用，将其移除
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		// 将指定位置的页面添加到container中，并返回该View
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void finishUpdate(ViewGroup arg0) {
			super.finishUpdate(arg0);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return super.getPageTitle(position);
		}

	}

	public void stopAutoScroll() {
		ToastUtils.log(TAG, "timer stoped");
		// When no timer is running, everything is skipped, including the message removal. Nulling
		// the field lets startAutoScroll create a fresh Timer, because a cancelled Timer cannot be
		// scheduled again.
		if (autoScrollTimer != null) {
			autoScrollTimer.cancel();
			autoScrollTimer = null;
			handler.removeMessages(MESSAGE_AUTO_SCROLL);
		}
	}

	public void startAutoScroll() {

		// The null check stops repeated calls from stacking timers. The first rotation comes after
		// 3000 ms and then one every 3000 ms, on the Timer's own thread.
		if (autoScrollTimer == null) {
			autoScrollTimer = new Timer();
			BannerRotateTask rotater = new BannerRotateTask(this);
			autoScrollTimer.schedule(rotater, 3000, 3000);
		}

	}

	/**
	 * Works only on the dots actually attached: it disables all of them, then enables the one at
	 * currentPage. With a single ad no dots are attached, so getChildAt returns null and the
	 * method stops after disabling.
	 */
	void updateDots() {

		int dotCount = dotContainer.getChildCount();
		for (int i = 0; i < dotCount; ++i) {
			dotContainer.getChildAt(i).setEnabled(false);
		}
		if (dotContainer.getChildAt(currentPage) == null) {
			return;
		}
		dotContainer.getChildAt(currentPage).setEnabled(true);
	}



}
