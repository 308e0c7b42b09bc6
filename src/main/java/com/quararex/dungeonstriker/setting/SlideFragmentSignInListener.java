/*
 * Handles the daily sign-in reply for the slide menu fragment. After closing the loading dialog,
 * it toasts the stored message on a null reply and toasts the server message when ReturnObject is
 * missing. Otherwise it updates the sign and score labels, rewrites the cached profile with the
 * new streak and score, and shows the server tip.
 */
package com.quararex.dungeonstriker.setting;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.SignIn;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class SlideFragmentSignInListener implements Response.Listener<SignIn> {
	final SlideFragment fragment;
	
	SlideFragmentSignInListener(SlideFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(SignIn response) {
		handleSignIn(response);
	}
	
	public void handleSignIn(SignIn signIn) {
		fragment.loadingDialog.dismiss();
		if (signIn == null) {
			ToastUtils.showToast(fragment.activity, fragment.prefs
					.getString("toast_message"));
		} else if (signIn.ReturnObject != null) {
			SignIn.BaseSignIn base = signIn.ReturnObject;
			fragment.signText.setText("已签到   连续签到" + base.SignKeepDays + "天");
			fragment.signArrow.setVisibility(View.GONE);
			fragment.scoreText.setText("积分: " + base.CurrentScore);
			if (fragment.userInfo != null) {
				// The cached profile is rebuilt field by field from userInfo, with only the
				// streak, the score and the literal 1 taken from this reply. The JSON is saved
				// under user_info2 and read back, so userInfo matches what was stored.
				JSONObject object = User.updateUserInfo(fragment.userInfo.UserId,
						fragment.userInfo.NickName,
						fragment.userInfo.HeadImage,
						fragment.userInfo.Age,
						fragment.userInfo.Gender,
						fragment.userInfo.Address1,
						fragment.userInfo.Address2,
						fragment.userInfo.Longitude,
						fragment.userInfo.Altitude,
						fragment.userInfo.CharacterId,
						fragment.userInfo.Privacy,
						fragment.userInfo.CreateTime,
						fragment.userInfo.ModifyTime,
						base.SignKeepDays, base.CurrentScore,
						1, fragment.userInfo.PartitionName,
						fragment.userInfo.IsV,
						fragment.userInfo.FStatus,
						fragment.userInfo.CharacterName,
						fragment.userInfo.WorldName);
				fragment.prefs.saveString("user_info2", object.toString());
				fragment.userInfo = User.getUserInfo(fragment.activity, fragment.prefs, "user_info2");
			}
			ToastUtils.showToast(fragment.activity, base.Tip);
		} else {
			ToastUtils.showToast(fragment.activity, signIn.Message);
		}
	}

}
