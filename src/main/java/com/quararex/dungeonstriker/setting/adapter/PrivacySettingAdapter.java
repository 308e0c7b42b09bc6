/*
 * Backs a three-row list of privacy switches for location, birthday and gender. The constructor
 * parses the stored privacy string into one PrivacyItem per code 1, 2 and 3, and getView binds
 * each item to a recycled row through PrivacyViewHolder. A tap on a switch goes through
 * PrivacyToggleClickListener to updatePrivacy, which shows the loading dialog and posts the
 * change. PrivacyUpdateResponseListener then dismisses the dialog, updates the item and the saved
 * string, and redraws the list.
 */
package com.quararex.dungeonstriker.setting.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.LoadingDialog;

import java.util.ArrayList;

public class PrivacySettingAdapter extends BaseAdapter {
    /**
     * These constants hold the same codes 1 to 3 that the constructor passes as literals and that
     * the request sends as privacyCode.
     */
    private static final int TYPE_BIRTHDAY = 2;
    private static final int TYPE_GENDER = 3;
    private static final int TYPE_LOCATION = 1;
    Activity activity;
    private boolean birthdayEnabled;
    private boolean genderEnabled;
    /**
     * Rows in display order: index 0 is location, 1 birthday, 2 gender; positions from getView
     * index straight into this list.
     */
    public ArrayList<PrivacyItem> items = new ArrayList<>();
    private boolean locationEnabled;
    LoadingDialog progressDialog;
    PreferenceHelper preferences;
    private String privacyCodes;

    public class PrivacyItem {
        /**
         * title holds the private or public label from getPrivacyLabel and is shown in the state
         * view, while summary holds the row's name and goes to the label view.
         */
        public String title;
        public int code;
        public boolean enabled;
        private int iconRes;
        public String summary;

        public PrivacyItem(String title, String summary, int code, boolean enabled, int iconRes) {
            this.title = title;
            this.summary = summary;
            this.code = code;
            this.enabled = enabled;
            this.iconRes = iconRes;
        }
    }

    public class PrivacyViewHolder {
        public ImageView icon;
        public TextView label;
        public TextView state;
        public ToggleButton toggle;

        public PrivacyViewHolder(View view) {
            this.label = (TextView) view.findViewById(R.id.private_item);
            this.toggle = (ToggleButton) view.findViewById(R.id.switcher);
            this.icon = (ImageView) view.findViewById(R.id.image);
            this.state = (TextView) view.findViewById(R.id.state);
        }
    }

    private class PrivacyToggleClickListener implements View.OnClickListener {
        int position;
        PrivacyItem item;
        ToggleButton toggle;

        /**
         * The item is looked up once here, at bind time, so the listener acts on the row it was
         * built for.
         */
        private PrivacyToggleClickListener(int position, ToggleButton toggle) {
            this.position = position;
            this.item = PrivacySettingAdapter.this.items.get(position);
            this.toggle = toggle;
        }

        @Override
        public void onClick(View v) {
            // ToggleButton flips its checked state before calling the click listener, so isChecked
            // already reports the new choice; unchecking location sends code 1 with value 0.
            PrivacySettingAdapter.this.updatePrivacy(this.item.code, PrivacySettingAdapter.this.boolToInt(this.toggle.isChecked()), this.position);
        }
    }

    public PrivacySettingAdapter(Activity activity) {
        this.activity = activity;
        this.progressDialog = new LoadingDialog(activity);
        this.preferences = PreferenceHelper.getInstance(activity);
        this.privacyCodes = this.preferences.getString("privacy");
        ToastUtils.log("", "----->" + this.privacyCodes);
        // A missing privacy string becomes empty, so every isPrivacyEnabled check returns false
        // and all three rows start with the public label.
        if (this.privacyCodes == null) {
            this.privacyCodes = "";
        }
        // Example: a stored string of 1:1,2:0,3:1 gives location on, birthday off, gender on.
        this.locationEnabled = isPrivacyEnabled(1);
        this.birthdayEnabled = isPrivacyEnabled(2);
        this.genderEnabled = isPrivacyEnabled(3);
        PrivacyItem loc = new PrivacyItem(getPrivacyLabel(this.locationEnabled), activity.getString(R.string.loc), 1, this.locationEnabled, R.drawable.loc_state);
        PrivacyItem birthday = new PrivacyItem(getPrivacyLabel(this.birthdayEnabled), activity.getString(R.string.birthday), 2, this.birthdayEnabled, R.drawable.birthday);
        PrivacyItem gendar = new PrivacyItem(getPrivacyLabel(this.genderEnabled), activity.getString(R.string.gendar), 3, this.genderEnabled, R.drawable.gendar);
        this.items.add(loc);
        this.items.add(birthday);
        this.items.add(gendar);
        ToastUtils.log("", "LOC=" + this.locationEnabled + "gendar=" + this.genderEnabled + "birthday=" + this.birthdayEnabled);
    }

    public PrivacyItem getPrivacyItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPrivacyItem(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @SuppressLint({"InflateParams"})
    public View getView(int position, View convertView, ViewGroup parent) {
        PrivacyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.setting_private_item, null);
            holder = new PrivacyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PrivacyViewHolder) convertView.getTag();
        }
        PrivacyItem item = getPrivacyItem(position);
        // Every bind takes the checked state, texts and icon from the item, and a fresh listener
        // replaces the one left from the row's previous position.
        holder.toggle.setChecked(item.enabled);
        holder.state.setText(item.title);
        holder.toggle.setOnClickListener(new PrivacyToggleClickListener(position, holder.toggle));
        holder.label.setText(item.summary);
        holder.icon.setBackgroundDrawable(this.activity.getResources().getDrawable(item.iconRes));
        return convertView;
    }

    /**
     * privacyCode and privacyValue are appended to the base UserCenter URL; the dialog shown here
     * is passed to ApiClient and is dismissed by PrivacyUpdateResponseListener when the response
     * arrives.
     */
    private void updatePrivacy(int type, int value, int position) {
        ToastUtils.log("", "privacyValue=" + value);
        this.progressDialog.show();
        ApiClient.postJson(this.activity, RequestUrls.buildBasicUrl(this.activity, "/UserCenter/UpdateUserPrivacy.aspx") + "&privacyCode=" + type + "&privacyValue=" + value, null, this.progressDialog, new PrivacyUpdateResponseListener(this, type, value, position));
    }

    String getPrivacyLabel(boolean value) {
        if (value) {
            return this.activity.getResources().getString(R.string.out_private);
        }
        return this.activity.getResources().getString(R.string.out_public);
    }

    /**
     * Converts the toggle state to the 1 or 0 privacyValue used by the request and the stored
     * string; intToBool maps it back, treating any non-zero as true.
     */
    public int boolToInt(boolean value) {
        return value ? 1 : 0;
    }

    boolean intToBool(int value) {
        return value != 0;
    }

    // A type counts as private when the stored privacy string holds a "<type>:1" entry
    private boolean isPrivacyEnabled(int type) {
        return this.privacyCodes.contains(type + ":1");
    }
}
