// Stand-in for the Umeng update SDK's result listener (com.umeng.update.UmengUpdateListener).
package com.umeng.update;

public interface UmengUpdateListener {
    /** status 0 = an update is there, 1 = no update, 2 = wifi only, 3 = timeout. */
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
