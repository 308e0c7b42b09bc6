/*
 * Tools tab with five tiles, each of which opens its own screen and passes a title extra; taps on
 * ranking and 2048 also log an analytics event. getInstance hands out one shared fragment, created
 * on the first call with the given position argument, and onDestroy clears it so the next call
 * builds a new one. setMenuVisibility hides the view while the fragment is not the current page.
 */
package com.quararex.dungeonstriker.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.main.BaseFragment;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class ToolsFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * One shared instance, kept until that fragment is destroyed.
	 */
	private static ToolsFragment instance;
	/**
	 * position is stored only on the first call. Later calls return the existing instance and
	 * ignore it.
	 */
	public static ToolsFragment getInstance(int position) {
		if (null == instance) {
			instance = new ToolsFragment();
			Bundle args = new Bundle();
			args.putInt("position", position);
			instance.setArguments(args);
		}
		return instance;
	}
	RelativeLayout shakeLayout;
	RelativeLayout giftLayout;
	RelativeLayout rankLayout;
	RelativeLayout captureLayout;
	RelativeLayout game2048Layout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tools_main, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Each id must exist in tools_main, because a missing view would be null and
		// setOnClickListener would then throw.
		shakeLayout = (RelativeLayout) view.findViewById(R.id.shake);
		giftLayout = (RelativeLayout) view.findViewById(R.id.gift);
		rankLayout = (RelativeLayout) view.findViewById(R.id.rank);
		captureLayout = (RelativeLayout) view.findViewById(R.id.pai);
		game2048Layout = (RelativeLayout) view.findViewById(R.id.game_2048);
		shakeLayout.setOnClickListener(this);
		giftLayout.setOnClickListener(this);
		rankLayout.setOnClickListener(this);
		captureLayout.setOnClickListener(this);
		game2048Layout.setOnClickListener(this);
	}
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (getView() != null) {
			getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// One handler serves all five tiles and routes by the clicked view's id. Unknown ids start
		// nothing.
		switch (v.getId()) {
		case R.id.shake:
			new BuilderIntent(activity, ShakeCodeListActivity.class).putExtra("title",
					getResources().getString(R.string.main_shake_label)).start();
			break;
		case R.id.gift:
			new BuilderIntent(activity, GiftListActivity.class).putExtra("title",
					getResources().getString(R.string.main_gift_label)).start();
			break;
		case R.id.rank:
			// The analytics event is logged before the ranking screen starts.
			MobclickAgent.onEvent(activity, "m2_ranking");
			new BuilderIntent(activity, RankingListActivity2.class).putExtra("title",
					getResources().getString(R.string.main_ranking_label)).start();
			break;
		case R.id.pai:
			new BuilderIntent(activity, CaptureImageActivity.class).putExtra("title",
				getResources().getString(R.string.main_capture_label)).start();
			break;
		case R.id.game_2048:
			MobclickAgent.onEvent(activity, "m2_2048");
			new BuilderIntent(activity, com.quararex.gamestation.game2048.MainActivity.class).putExtra("title",
				getResources().getString(R.string.main_2048_label)).start();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drop the shared reference so the destroyed fragment and its activity can be collected.
		if (instance == this) {
			instance = null;
		}
		// Logged with an empty tag. onResume and onStop log the same way.
		ToastUtils.log("", "TOOLS ondestory");
	}

	@Override
	public void onResume() {
		super.onResume();
		ToastUtils.log("", "TOOLS onResume");
	}

	@Override
	public void onStop() {
		super.onStop();
		ToastUtils.log("", "TOOLS onStop");
	}

}
