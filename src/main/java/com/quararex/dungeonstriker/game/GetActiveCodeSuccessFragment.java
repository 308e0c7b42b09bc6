/*
 * Fragment form of the active code screen. It reads the code from PreferenceHelper under
 * "active_code" in onCreate and shows it in the same layout the activity uses. The gift box button
 * in that layout does not get this fragment as its click listener. A long press on the code goes
 * to a listener class that receives this fragment.
 */
package com.quararex.dungeonstriker.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.main.BaseFragment;

public class GetActiveCodeSuccessFragment extends BaseFragment implements
        View.OnClickListener
    {

        private TextView activeCodeView;

        private String activeCode;

        private PreferenceHelper prefs;

        /**
         * No arguments are attached, because the code comes from preferences, not from the
         * fragment's arguments.
         */
        public static GetActiveCodeSuccessFragment newInstance()
            {
                GetActiveCodeSuccessFragment fragment = new GetActiveCodeSuccessFragment();
                return fragment;
            }

        @Override
        public void onCreate(Bundle savedInstanceState)
            {
                super.onCreate(savedInstanceState);
                prefs = PreferenceHelper.getInstance(activity
                        .getApplicationContext());
                // Read once per instance in onCreate, so when only the view is recreated it shows
                // the value read earlier.
                activeCode = prefs.getString("active_code");
            }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState)
            {
                View rootView = inflater.inflate(
                        R.layout.shake_code_success_activity, container, false);
                initViews(rootView);
                return rootView;
            }

        private void initViews(View rootView)
            {
                activeCodeView = (TextView) rootView
                        .findViewById(R.id.active_code_number_tv);
                activeCodeView
                        .setOnLongClickListener(new ActiveCodeSuccessFragmentLongClickListener(
                                this));
                // Either way the view ends up showing the stored code or nothing. A null value
                // also takes this branch.
                if (!"".equals(activeCode))
                    {
                        activeCodeView.setText(activeCode);
                    }
                else
                    activeCodeView.setText("");
            }

        @Override
        public void onClick(View view)
            {
                switch (view.getId())
                    {
                        case R.id.open_giftbox_action_btn:
                            break;
                    }
            }
    }
