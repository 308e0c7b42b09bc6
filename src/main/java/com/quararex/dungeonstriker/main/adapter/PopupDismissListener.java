/*
 * Runs the comment menu's action when its popup closes, reading the adapter.menuChoice that
 * PopupItemClickListener set just before dismissing. 0 calls deleteReply with the stored reply id
 * and list position, 1 dismisses again, and -1 after an outside tap does nothing.
 */
package com.quararex.dungeonstriker.main.adapter;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final int replyId;
    private final PopupWindow popupWindow;
    private final int userId;
    final CommentAdapter adapter;
    
    PopupDismissListener(CommentAdapter adapter, int commentId, int position, PopupWindow popupWindow) {
        this.adapter = adapter;
        this.replyId = commentId;
        // This field holds the comment's list position, which deleteReply uses to remove the entry
        // on success.
        this.userId = position;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onDismiss() {
        switch (adapter.menuChoice) {
            case 0:
                adapter.deleteReply(replyId, userId);
                break;
            case 1:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }
}
