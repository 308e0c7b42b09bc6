/*
 * Screen where shaking the device or tapping a purchase button leads to an activation code. A
 * ShakeDetector created in onCreateView reports shakes to ActiveCodeShakeListener, and its sensor
 * is registered only between onStart and onStop. buyCode and drawCode each show the loading
 * dialog, issue a GET and pass the response, parsed as ActiveCode, to their own listener class.
 * showSuccess replaces this fragment in content_frame with GetActiveCodeSuccessFragment.
 */
package com.quararex.dungeonstriker.game;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Service;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.game.model.ActiveCode;
import com.quararex.dungeonstriker.main.BaseFragment;
import com.quararex.dungeonstriker.utils.NetworkUtils;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.LoadingDialog;

@SuppressLint("ValidFragment")
public class ActiveCodeFragment extends BaseFragment implements
		View.OnClickListener {
	private Button purchaseButton;
	PreferenceHelper dataStore;
	ShakeDetector shakeManager = null;
	Vibrator vibrator;
	private ImageView shakeImage;
	/**
	 * Filled from preferences in onCreate. buyScore goes into the purchase confirmation message
	 * and drawScore into the shake score label.
	 */
	private int buyScore = 0, drawScore = 0;

	public static ActiveCodeFragment newInstance() {
		return new ActiveCodeFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.shake_code_layout, container, false);
		bindViews(v);
		// Assigned here, before any request can start, because buyCode and drawCode call show() on
		// it.
		loadingDialog = new LoadingDialog(activity);
		shakeManager = new ShakeDetector(getActivity());
		shakeManager.setShakeListener(new ActiveCodeShakeListener(this));
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read in onCreate because bindViews, which runs later from onCreateView, displays
		// drawScore.
		dataStore = PreferenceHelper.getInstance(activity);
		buyScore = dataStore.getInt("buy_score");
		drawScore = dataStore.getInt("draw_score");
		vibrator = (Vibrator) activity.getApplication().getSystemService(
				Service.VIBRATOR_SERVICE);
	}

	private void bindViews(View v) {
		shakeImage = (ImageView) v.findViewById(R.id.shake_action_iv);
		TextView shakeScore = (TextView) v.findViewById(R.id.shake_score_tv);
		shakeScore.setText(String.valueOf(drawScore));
		purchaseButton = (Button) v.findViewById(R.id.purchase_action_btn);
		purchaseButton.setOnClickListener(this);
	}

	public void startShakeAnimation() {
		if (shakeImage != null) {
			AnimationSet animationSet = new AnimationSet(true);
			animationSet
					.setAnimationListener(new AnimationEndListener(this));
			// The rotation pivot is the image centre in pixels. Before layout, the width and
			// height are 0 and the pivot falls on the top-left corner.
			int paddingX = shakeImage.getWidth() / 2;
			int paddingY = shakeImage.getHeight() / 2;
			// The three rotations are staggered by start offsets: 0 to 45 degrees over 0–250 ms,
			// 45 to -45 degrees over 250–750 ms, and -45 to 0 degrees over 750–1000 ms.
			RotateAnimation first = new RotateAnimation(0, 45, paddingX,
					paddingY);
			first.setDuration(250);

			RotateAnimation second = new RotateAnimation(45, -45, paddingX, paddingY);
			second.setDuration(500);
			second.setStartOffset(250);

			RotateAnimation third = new RotateAnimation(-45, 0, paddingX, paddingY);
			third.setDuration(250);
			third.setStartOffset(750);
			animationSet.addAnimation(first);
			animationSet.addAnimation(second);
			animationSet.addAnimation(third);

			shakeImage.startAnimation(animationSet);
		}
	}

	final void buyCode() {
		// An emulator is refused with a toast before the dialog or any request appears.
		if (NetworkUtils.isVirtualDevice(activity)) {
			ToastUtils.showToast(activity, R.string.virtral_device_notifaction);
			return;
		}
		loadingDialog.show();
		String url = RequestUrls
				.buildBasicUrl(activity, "/DS/Act/buyActivationCode.aspx");
		ApiClient.getTyped(activity, url, null,
				new ActiveCodeFragmentListener(this), ActiveCode.class,
				loadingDialog);
	}

	final void drawCode() {
		if (NetworkUtils.isVirtualDevice(activity)) {
			ToastUtils.showToast(activity, R.string.virtral_device_notifaction);
			return;
		}

		loadingDialog.show();
		String url = RequestUrls
				.buildBasicUrl(activity, "/DS/Act/drawActivationCode.aspx");
		// Follows the same flow as buyCode but uses the draw endpoint and
		// ActiveCodeResponseListener.
		ApiClient.getTyped(activity, url, null,
				new ActiveCodeResponseListener(this), ActiveCode.class,
				loadingDialog);
	}

	/**
	 * The replace is not added to the back stack, so Back does not return to this fragment.
	 */
	final void showSuccess() {
		GetActiveCodeSuccessFragment successFragment = GetActiveCodeSuccessFragment
				.newInstance();
		((SherlockFragmentActivity) activity).getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.content_frame, successFragment).commit();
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
	 * The purchase goes through a confirmation dialog that shows buyScore. OK is handled by
	 * ActiveCodeConfirmListener.
	 */
	private void showBuyConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(activity.getString(
				R.string.activecode_buy_score_label,
				buyScore));
		builder.setTitle(android.R.string.dialog_alert_title);
		builder.setPositiveButton(android.R.string.ok,
				new ActiveCodeConfirmListener(this));
		builder.setNegativeButton(android.R.string.cancel,
				new ActiveCodeNoOpClickListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Sensor listening is limited to the visible lifetime (onStart to onStop), so shakes are
		// not detected while the fragment is stopped.
		if (shakeManager != null) {
			shakeManager.registerSensor();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (shakeManager != null) {
			shakeManager.unregisterSensor();
		}
		// Stops any vibration still running when the screen leaves view.
		if (vibrator != null) {
			vibrator.cancel();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
}
