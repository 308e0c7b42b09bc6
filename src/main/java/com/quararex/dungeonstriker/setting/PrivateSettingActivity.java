/*
 * Lists privacy toggles through PrivacySettingAdapter. When the screen pauses, it stores the first
 * three items' enabled flags in the "privacy" preference as "1:a,2:b,3:c", with each value from
 * boolToInt.
 */
package com.quararex.dungeonstriker.setting;

import android.os.Bundle;
import android.widget.ListView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.setting.adapter.PrivacySettingAdapter;

public class PrivateSettingActivity extends BaseActivity
{
  ListView settingList;
  PrivacySettingAdapter settingAdapter;
  
  @Override
  public void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.global_listview);
    settingList = (ListView) findViewById(R.id.list);
    settingAdapter = new PrivacySettingAdapter(this);
    settingList.setAdapter(settingAdapter);
    titleView.setText(getString(R.string.private_setting));
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    // save the privacy values when leaving the screen
    StringBuilder setting = new StringBuilder();
    // Needs at least three adapter items. If boolToInt gives 1, 0 and 1, the stored string is
    // "1:1,2:0,3:1".
    setting.append("1:" + settingAdapter.boolToInt(settingAdapter.items.get(0).enabled) + ",");
    setting.append("2:" + settingAdapter.boolToInt(settingAdapter.items.get(1).enabled) + ",");
    setting.append("3:" + settingAdapter.boolToInt(settingAdapter.items.get(2).enabled));
    prefs.saveString("privacy", setting.toString());
    
  }
  
}
