/*
 * After the data task that subtracts from the demand count finishes, passes the activity's offset
 * to setResult, reading the value at that moment.
 */
package com.quararex.dungeonstriker.friends;

import com.quararex.dungeonstriker.chat.model.ResultObject;
import com.quararex.dungeonstriker.data.DataTask;

class DemandSubCallback implements DataTask.ResultCallback {
	final DemandRemoveResponseListener owner;
	DemandSubCallback(DemandRemoveResponseListener owner) {
		this.owner = owner;
	}
	@Override
	public void onResult(ResultObject result) {
		owner.activity.activity.setResult(owner.activity.offset);
	}

}
