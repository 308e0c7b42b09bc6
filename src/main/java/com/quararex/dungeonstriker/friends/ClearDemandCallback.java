/*
 * Once the data task that clears the demand count finishes, this callback sets result code 2 on
 * the activity held by its owning demand-list listener.
 */
package com.quararex.dungeonstriker.friends;

import com.quararex.dungeonstriker.chat.model.ResultObject;
import com.quararex.dungeonstriker.data.DataTask;

class ClearDemandCallback implements DataTask.ResultCallback {
	final DemandListResponseListener owner;
	ClearDemandCallback(DemandListResponseListener owner) {
		this.owner = owner;
	}
	@Override
	public void onResult(ResultObject result) {
		owner.activity.activity.setResult(2);
	}

}
