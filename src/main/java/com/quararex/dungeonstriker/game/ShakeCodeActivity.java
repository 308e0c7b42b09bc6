/*
 * Screen for drawing a code by shaking the device, or buying one with score. onCreate reads the
 * code description from the "obj" intent extra, fills the views and sets up the vibrator, loading
 * dialog and ShakeDetector. The detector is registered in onStart and unregistered in onStop.
 * requestDrawCode and requestBuyCode send the code's Id to separate endpoints and hand the
 * ActiveCode result to their own listeners. openSuccess opens a success screen chosen by the
 * code's Type and then finishes this activity.
 */
package com.quararex.dungeonstriker.game;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.game.model.ActiveCode;
import com.quararex.dungeonstriker.game.model.ActiveCodeModel;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.NetworkUtils;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.LoadingDialog;

@SuppressLint(value = "ValidFragment")
public class ShakeCodeActivity extends BaseActivity implements View.OnClickListener {

	private ImageView actionView;

	private static final int shakeRequestCode = 1;
	TextView scoreView;
	private TextView descriptionView;
	private Button purchaseButton;

	private ActiveCodeModel.BaseActiveCode activeCode;

	Vibrator vibrator;

	PreferenceHelper sessionManager;

	ShakeDetector shakeSensor = null;
	private int shakeCount = 0;

	int animationCount = 0;

	Handler handler = new ShakeCodeHandler(this);

	public static ShakeCodeActivity newInstance() {
		ShakeCodeActivity fragment = new ShakeCodeActivity();

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shake_code_layout);

		// bindViews dereferences this object, so the starting intent must carry a serializable
		// "obj" extra.
		activeCode = (ActiveCodeModel.BaseActiveCode) this.getIntent().getSerializableExtra(
				"obj");

		// Runs after setContentView, because the lookups need the inflated layout.
		bindViews();

		sessionManager = PreferenceHelper.getInstance(activity);
		vibrator = (Vibrator) activity.getApplication().getSystemService(
				VIBRATOR_SERVICE);

		loadingDialog = new LoadingDialog(activity);
		shakeSensor = new ShakeDetector(activity);

		// The listener gets this activity, so detected shakes can call back into it.
		shakeSensor.setShakeListener(new ShakeDetectedListener(this));

	}

	private void bindViews() {
		actionView = (ImageView) findViewById(R.id.shake_action_iv);
		scoreView = (TextView) findViewById(R.id.shake_score_tv);

		scoreView.setText(String.valueOf(activeCode.DrawScore));

		descriptionView = (TextView) findViewById(R.id.shake_description_tv);
		descriptionView.setText(activeCode.Description);

		purchaseButton = (Button) findViewById(R.id.purchase_action_btn);
		// The buy button is shown and clickable only when the buy price is above zero. INVISIBLE
		// keeps its layout space when it is hidden.
		if (activeCode.BuyScore > 0) {
			purchaseButton.setVisibility(View.VISIBLE);
			purchaseButton.setOnClickListener(this);
		} else {
			purchaseButton.setVisibility(View.INVISIBLE);
		}

	}

	public void playShakeAnimation() {

		if (actionView != null) {

			AnimationSet set = new AnimationSet(true);

			set.setAnimationListener(new ShakeAnimationEndListener(this));

			// The pivot is in pixels relative to the view. Before layout, the width and height are
			// 0 and the rotation pivots on the top-left corner.
			int centerX = actionView.getWidth() / 2;
			int centerY = actionView.getHeight() / 2;

			// The three rotations run back to back over 1000 ms in total: 0 to 45 degrees in 0-250
			// ms, 45 to -45 degrees in 250-750 ms, then -45 back to 0 degrees in 750-1000 ms. The
			// set's listener fires when the whole sequence ends.
			RotateAnimation ani = new RotateAnimation(0f, 45f, centerX, centerY);
			ani.setDuration(250);

			RotateAnimation ani2 = new RotateAnimation(45f, -45f, centerX,
					centerY);
			ani2.setDuration(500);
			ani2.setStartOffset(250);

			RotateAnimation ani3 = new RotateAnimation(-45f, 0f, centerX,
					centerY);
			ani3.setDuration(250);
			ani3.setStartOffset(750);

			set.addAnimation(ani);
			set.addAnimation(ani2);
			set.addAnimation(ani3);

			actionView.startAnimation(set);

		}

	}

	/**
	 * 用积分购买激活码
	 */
	final void requestBuyCode() {

		// No request is sent on a virtual device; a toast is shown instead.
		if (NetworkUtils.isVirtualDevice(activity)) {

			ToastUtils.showToast(activity, R.string.virtral_device_notifaction);
		} else {

			loadingDialog.show();
			// The code's Id is appended as an extra query parameter after the base URL that
			// RequestUrls builds.
			String buyUri = RequestUrls.buildBasicUrl(activity,
					"/act/buyCode.aspx") + "&id=" + activeCode.Id;

			ApiClient.getTyped(activity, buyUri, null,
					new ActiveCodeResponseListener2(this), ActiveCode.class,
					loadingDialog);
		}
	}

	/**
	 * Request drawCode
	 */
	final void requestDrawCode() {

		if (NetworkUtils.isVirtualDevice(activity)) {

			ToastUtils.showToast(activity, R.string.virtral_device_notifaction);
		} else {

			loadingDialog.show();
			String drawCodeUri = RequestUrls.buildBasicUrl(activity,
					"/act/drawcode.aspx") + "&id=" + activeCode.Id;

			ApiClient.getTyped(activity, drawCodeUri, null,
					new ActiveCodeRetryResponseListener(this), ActiveCode.class,
					loadingDialog);

		}

	}

	/**
	 * 领取成功
	 * 
	 * @param code
	 */
	final void openSuccess(String code) {

		// Type 1 opens the code success screen; every other type opens the gift screen. Both
		// receive the same "active_code" and title extras.
		if (activeCode.Type == 1) {
			new BuilderIntent(activity, GetActiveCodeSuccessActivity.class)
					.putExtra("active_code", code)
					.putExtra("title",
							activity.getString(R.string.main_shake_label)).start();

		} else {
			// 礼包
			new BuilderIntent(activity, GetGiftSuccessActivity.class).putExtra(
					"active_code", code).putExtra(
					"title",
					activity.getString(R.string.main_shake_label)).start();
		}

		// Closes the shake screen, so going back from the success screen skips it.
		finish();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.purchase_action_btn:

			showBuyConfirm();

			break;

		default:
			break;
		}

	}

	/**
	 * Show Confirm, if user want's buy shake code
	 */
	private void showBuyConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The buy price is formatted into the confirmation message.
		String message = activity.getString(R.string.activecode_buy_score_label, activeCode.BuyScore);

		builder.setMessage(message);

		builder.setTitle(android.R.string.dialog_alert_title);

		// Only the positive button leads on to ShakeCodeRetryClickListener; cancel goes to
		// NoOpShakeCodeClickListener.
		builder.setPositiveButton(android.R.string.ok,
				new ShakeCodeRetryClickListener(this));
		builder.setNegativeButton(android.R.string.cancel,
				new NoOpShakeCodeClickListener(this));

		AlertDialog dialog = builder.create();
		dialog.show();

	}

	@Override
	public void onStart() {

		super.onStart();

		if (shakeSensor != null) {
			// Paired with onStop, so the sensor is registered only while the activity is visible.
			shakeSensor.registerSensor();
		}

	}

	@Override
	public void onStop() {
		super.onStop();

		if (shakeSensor != null) {
			shakeSensor.unregisterSensor();
		}

		if (vibrator != null) {
			// Also stops any vibration still running when the screen is left.
			vibrator.cancel();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
