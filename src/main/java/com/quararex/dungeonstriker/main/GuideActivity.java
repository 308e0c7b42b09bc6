/*
 * First-run guide: a pager of guide images with a row of indicator dots. onCreate sizes the pager
 * from the first image's pixel size against the screen, then builds one ImageView page and one dot
 * per image and attaches the adapter and page listener. onPageSelected moves the "on" dot to the
 * chosen page. When ChildViewPager calls onLastPageAction while the last image is current,
 * has_show_guide is saved as true, the main tab screen opens and the guide finishes.
 */
package com.quararex.dungeonstriker.main;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.game.model.HomeAd;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.ScreenUtil;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.ChildViewPager;

import java.util.ArrayList;
import java.util.Timer;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener, ChildViewPager.OnLastPageListener {

	private static final int DEFAULT_SIZE = 16;

	public Timer timer;

	public ViewGroup dotContainer;

	ArrayList<HomeAd.BaseHomeAd> ads;

	private ImageView[] dots;

	private ImageView dotImage;

	/**
	 * Starts at 0 and is updated by onPageSelected; onLastPageAction and updateDotStates both read
	 * it.
	 */
	int currentPage;

	private ArrayList<View> pageViews;

	ChildViewPager viewPager;

	private GuidePagerAdapter adapter;

	private Activity activity;

	private PreferenceHelper prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_layout);
		activity = this;
		prefs = PreferenceHelper.getInstance(activity);
		initViewPager();
	}

	private void initViewPager() {
		currentPage = 0;
		viewPager = (ChildViewPager) findViewById(R.id.advertise_view_pager);

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Only the reported outWidth and outHeight are used; the bitmap itself is not kept.
		BitmapFactory.decodeResource(activity.getResources(), guideImages[0], opts);
		int bmpWidth = opts.outWidth;
		int bmpHeight = opts.outHeight;
		int screenWidth = ScreenUtil.getScreenWidth(activity);
		int screenHeight = ScreenUtil.getScreenHeight(activity);
		int widthToSet = 0, heightToSet = 0;
		// A narrower image spans the screen width, with the height from ScreenUtil. Otherwise the
		// width is 960 * screenWidth / 700 and the height keeps the image ratio. Example: screen
		// 1080 wide and image 1080x1920 gives 1,036,800 / 700 = 1481, then 1481 * 1920 / 1080 =
		// 2632, with integer division at each step.
		if (bmpWidth < screenWidth) {
			widthToSet = screenWidth;
			heightToSet = ScreenUtil.getScaledHeight(activity, bmpWidth, bmpHeight);
		} else {
			widthToSet = 960 * screenWidth / 700;
			heightToSet = widthToSet * bmpHeight / bmpWidth;
		}
		ToastUtils.log(TAG, "width:" + widthToSet + ", height:" + heightToSet + " | bmpWidth:" + bmpWidth + ",bmpHeight:" + bmpHeight);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(widthToSet, heightToSet);
		// The pager is centered when its width is not the screen width or its height reaches the
		// screen height; only a screen-wide pager shorter than the screen is pinned to the top.
		if (widthToSet != screenWidth || heightToSet >= screenHeight) {
			lp.gravity = Gravity.CENTER;
		} else {
			lp.gravity = Gravity.TOP;
		}
		viewPager.setLayoutParams(lp);
		viewPager.setOnSingleTouchListener(this);
		initIndicators();
	}

	private void initIndicators() {
		pageViews = createPageViews();
		adapter = new GuidePagerAdapter();
		dotContainer = (ViewGroup) findViewById(R.id.dot_view);
		dotContainer.removeAllViews();
		// Sized from guideImages, which matches pageViews because createPageViews makes one view
		// per image.
		dots = new ImageView[guideImages.length];
		for (int i = 0; i < pageViews.size(); i++) {
			dotImage = new ImageView(activity);
			dotImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			dotImage.setPadding(10, 0, 10, 0);
			dots[i] = dotImage;
			if (i == currentPage) {
				dots[i].setImageResource(R.drawable.guide_indicator_on);
			} else {
				dots[i].setImageResource(R.drawable.guide_indicator_off);
			}
			// With a single page, the dots are still built but none are added, so no indicator
			// shows.
			if (pageViews.size() > 1) {
				dotContainer.addView(dots[i]);
			}
		}
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
	}

	private ArrayList<View> createPageViews() {
		ArrayList<View> pageViews = new ArrayList<View>();
		for (int i = 0; i < guideImages.length; i++) {
			ImageView imageView = new ImageView(activity);
			imageView.setImageResource(guideImages[i]);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			pageViews.add(imageView);
		}
		return pageViews;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		for (int i = 0; i < dots.length; i++) {
			// Setting the selected dot inside the loop is repeated each pass; the result is one
			// dot on and all others off.
			dots[position].setImageResource(R.drawable.guide_indicator_on);
			if (position != i) {
				dots[i].setImageResource(R.drawable.guide_indicator_off);
			}
		}
	}

	@Override
	public void onLastPageAction() {
		// Calls are ignored unless the last page is current; with three images that is index 2.
		if (currentPage == guideImages.length - 1) {
			prefs.saveBoolean("has_show_guide", true);
			new BuilderIntent(activity, MainTabActivity.class).start();
			finish();
		}
	}

	/**
	 * Field initializers run when the object is built, before onCreate, so this array is ready
	 * even though it is declared below the methods that use it.
	 */
	private int[] guideImages = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };

	public Handler handler = new GuideHandler(this);

	static final String TAG = GuideActivity.class.getName();

	/**
	 * This path works through each child's enabled state instead of image resources. getChildAt
	 * returns null for an index past the last child, which the check guards, as happens when no
	 * dots were added.
	 */
	void updateDotStates() {
		int count = dotContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = dotContainer.getChildAt(i);
			child.setEnabled(false);
		}
		if (dotContainer.getChildAt(currentPage) != null) {
			// Set the current page position to 'on'
			dotContainer.getChildAt(currentPage).setEnabled(true);
		}
	}

	/**
	 * Pages are prebuilt views held in pageViews. instantiateItem adds the view at a position and
	 * returns that same view as its key, so isViewFromObject can compare identity. destroyItem
	 * only detaches the view, which stays in the list for reuse.
	 */
	class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ViewPager pager = ((ViewPager) container);
			pager.removeView(pageViews.get(position));
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return super.getPageTitle(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

	}

}
