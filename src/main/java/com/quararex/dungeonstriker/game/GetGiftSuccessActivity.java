/*
 * Shows a gift code passed in the "active_code" Intent extra as HTML with tappable links. A button
 * opens the gift box site whose address GetActiveCodeSuccessActivity holds. A long press on the
 * code is handed to a listener class that receives this activity.
 */
package com.quararex.dungeonstriker.game;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.utils.WebViewHelper;

public class GetGiftSuccessActivity extends BaseActivity implements
        View.OnClickListener
    {
        private TextView giftCodeView;

        private String giftCode;

        @Override
        public void onCreate(Bundle savedInstanceState)
            {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.shake_code_success_activity2);
                // Same extra key as the active code screen, so callers fill both screens the same
                // way.
                giftCode = getIntent().getStringExtra("active_code");
                initViews();
            }

        private void initViews()
            {
                findViewById(R.id.open_giftbox_action_btn)
                        .setOnClickListener(this);
                giftCodeView = (TextView) findViewById(R.id.active_code_number_tv);
                if (giftCode != null && !"".equals(giftCode))
                    {
                        // Html.fromHtml turns markup such as anchor tags into spans.
                        // LinkMovementMethod is what makes those link spans respond to taps.
                        giftCodeView.setText(Html.fromHtml(giftCode));
                        giftCodeView.setMovementMethod(LinkMovementMethod
                                .getInstance());
                        // The long press is attached only when there is a code to show.
                        bindLongClick(giftCodeView, true);
                    }
            }

        /**
         * Attaches a GiftSuccessActivityLongClickListener, built with this activity, to the given
         * view.
         */
        public void bindLongClick(TextView textView, boolean animation)
            {
                textView.setOnLongClickListener(new GiftSuccessActivityLongClickListener(
                        this));
            }

        @Override
        public void onClick(View view)
            {
                switch (view.getId())
                    {
                        case R.id.open_giftbox_action_btn:
                            // Uses the static field of GetActiveCodeSuccessActivity, so a change
                            // to it affects both screens.
                            WebViewHelper.openBrowser(activity,
                                    GetActiveCodeSuccessActivity.giftBoxUrl);
                            break;
                    }
            }
    }
