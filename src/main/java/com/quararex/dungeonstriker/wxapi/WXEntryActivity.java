/*
 * Empty subclass of Umeng's WXCallbackActivity; all its behaviour comes from that base class.
 */
package com.quararex.dungeonstriker.wxapi;

import com.umeng.socialize.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
