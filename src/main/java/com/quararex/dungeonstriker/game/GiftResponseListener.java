/*
 * Volley listener that fills the score fragment's gift list. It closes the loading dialog and
 * shows the reply message in the empty view; on success it swaps in the returned gift list, and a
 * null reply or a failure gets a toast instead.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.Gift;
import com.quararex.dungeonstriker.utils.ToastUtils;

class GiftResponseListener implements Response.Listener<Gift>
{

    final ScoreFragment scoreFragment;

    GiftResponseListener(ScoreFragment scorefragment)
    {
        scoreFragment = scorefragment;
    }

    public void onResponse(Gift gift)
    {
        handleGift(gift);
    }
    
    public void handleGift(Gift gift)
    {
        scoreFragment.loadingDialog.dismiss();
        // Null means no reply, so the generic session text under "toast_message" is shown.
        if (gift == null)
        {
            ToastUtils.showToast(scoreFragment.activity,
                    scoreFragment.sessionManager.getString("toast_message"));
        }
        else
        {
            // The reply message is written to the empty view before the success check, so both
            // outcomes set it.
            scoreFragment.emptyView.setText(gift.Message);
            if (gift.IsSuccess)
            {
                // A successful response without a list empties the list shown before.
                if (gift.ReturnObject == null && scoreFragment.gifts != null)
                {
                    scoreFragment.gifts.clear();
                    scoreFragment.adapter.setGifts(scoreFragment.gifts);
                    scoreFragment.adapter.notifyDataSetChanged();
                }
                // The list reference is replaced, not appended to; a null list leaves gifts null
                // and the adapter untouched here.
                scoreFragment.gifts = gift.ReturnObject;
                if (scoreFragment.gifts != null)
                {
                    scoreFragment.adapter.setGifts(scoreFragment.gifts);
                    scoreFragment.listView.setAdapter(scoreFragment.adapter);
                }
            }
            else
            {
                ToastUtils.showToast(scoreFragment.activity, gift.Message);
            }
        }
    }

}
