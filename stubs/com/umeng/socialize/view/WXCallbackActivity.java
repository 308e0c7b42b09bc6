// Stand-in for the Umeng share SDK's WeChat callback screen (com.umeng.socialize.view.WXCallbackActivity).
// There is no WeChat here, so the screen has nothing to hand on and closes at once.
package com.umeng.socialize.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
