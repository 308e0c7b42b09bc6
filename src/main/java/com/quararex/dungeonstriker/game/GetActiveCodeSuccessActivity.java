/*
 * Shows an active code passed in the "active_code" Intent extra and copies it to the clipboard
 * with a toast as soon as the screen opens. Its button opens the gift box site in a browser. A
 * long press on the code goes to a separate listener class that receives this activity.
 */
package com.quararex.dungeonstriker.game;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.utils.ClipboardUtils;
import com.quararex.dungeonstriker.utils.WebViewHelper;

public class GetActiveCodeSuccessActivity extends BaseActivity implements
        View.OnClickListener
    {

        /**
         * The gift box site the button opens (a setting, so tests can point it elsewhere).
         */
        public static String giftBoxUrl = "http://gamehub.example/";

        private TextView activeCodeView;

        private String activeCode;

        @Override
        public void onCreate(Bundle savedInstanceState)
            {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.shake_code_success_activity);
                // Null when the extra is missing. initViews shows the code only when it is
                // non-empty.
                activeCode = getIntent().getStringExtra("active_code");
                initViews();
            }

        private void initViews()
            {
                findViewById(R.id.open_giftbox_action_btn)
                        .setOnClickListener(this);
                activeCodeView = (TextView) findViewById(R.id.active_code_number_tv);
                activeCodeView.setOnLongClickListener(new ActiveCodeSuccessActivityLongClickListener(
                        this));
                if (activeCode != null && !"".equals(activeCode))
                    {
                        activeCodeView.setText(activeCode);
                    }
                // The copy runs whether or not the code was shown above, so a missing code is
                // passed on as null.
                ClipboardUtils.copyToClipboardWithToast(
                        activity,
                        activeCode,
                        activity.getResources().getString(
                                R.string.active_code_copied_label));
            }

        @Override
        public void onClick(View view)
            {
                switch (view.getId())
                    {
                        case R.id.open_giftbox_action_btn:
                            // The static giftBoxUrl is read at click time, so a value changed
                            // after launch is the one opened.
                            WebViewHelper.openBrowser(activity, giftBoxUrl);
                            break;
                    }
            }
    }
