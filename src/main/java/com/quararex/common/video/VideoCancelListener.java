/*
 * Forwards a dialog cancel, such as a back press, to the owner's onResumeDialogCancel and does
 * nothing else.
 */
package com.quararex.common.video;

import android.content.DialogInterface;

class VideoCancelListener implements DialogInterface.OnCancelListener {

    final BaseVideoPlayer owner;

    VideoCancelListener(BaseVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.onResumeDialogCancel();
    }

}
