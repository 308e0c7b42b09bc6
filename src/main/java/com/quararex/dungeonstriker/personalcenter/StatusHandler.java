/*
 * Turns a message with what 0 into isUserNameSet on the personal status screen, so the next paging
 * request asks for pageSize*pageIndex articles; other codes are ignored.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.os.Handler;
import android.os.Message;

class StatusHandler extends Handler {
	final PersonalStatusActivity activity;

	StatusHandler(PersonalStatusActivity personalstatusactivity) {
		super();
		activity = personalstatusactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0x0: /* 0 */
			activity.isUserNameSet = true;
			break;

		default:
			break;
		}
	}
}
