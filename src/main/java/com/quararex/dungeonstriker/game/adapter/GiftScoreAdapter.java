/*
 * Shows a list of gifts, each row with a title, a month-day date, an HTML note and a copy button.
 * Rows are recycled through GiftViewHolder. On each bind the note's HTML is rendered with
 * clickable links, and fresh long-click and copy listeners tied to that row's note view are
 * attached.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.model.Gift;
import com.quararex.dungeonstriker.utils.DateUtils;

import java.util.ArrayList;

public class GiftScoreAdapter extends BaseAdapter {

    private ArrayList<Gift.BaseGift> gifts;
    private Context context;

    public GiftScoreAdapter(Context context, ArrayList<Gift.BaseGift> gifts) {
        this.gifts = gifts;
        this.context = context;
    }

    /**
     * Swaps the backing list without notifying; the caller must call notifyDataSetChanged for the
     * rows to refresh.
     */
    public void setGifts(ArrayList<Gift.BaseGift> gifts) {
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GiftViewHolder giftViewHolder ;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.gift_score_list_item,null);
            giftViewHolder = new GiftViewHolder(convertView);
            convertView.setTag(giftViewHolder);
        }else{
            giftViewHolder = (GiftViewHolder) convertView.getTag();
        }
        Gift.BaseGift gift = gifts.get(position);
        giftViewHolder.titleView.setText(gift.Title);
        giftViewHolder.dateView.setText(DateUtils.formatDate(gift.CreateTime,"MM-dd"));
        TextView note = giftViewHolder.noteView;


        // A NoSuchMethodError from the link-mask calls is swallowed so that the note is still
        // filled below.
        try {
            // Notes that already contain anchor tags keep only those links; plain notes have bare
            // web addresses turned into links instead.
            boolean hasUrl = gift.Contents.contains("</a>");
            if (hasUrl) {
                note.setAutoLinkMask(0);
            } else {
                note.setAutoLinkMask(Linkify.WEB_URLS);
            }
        } catch (NoSuchMethodError unused) {
        }
        Spanned message = Html.fromHtml(gift.Contents);
        note.setText(message);
        // Needed for the links in the rendered HTML to respond to taps.
        note.setMovementMethod(LinkMovementMethod.getInstance());
        // setOnLongClickListener replaces any earlier listener, so recycled rows do not collect
        // handlers.
        bindLongClick(note, true);
        giftViewHolder.copyButton.setOnClickListener(new CopyNoteClickListener(GiftScoreAdapter.this,note));

        return convertView;
    }

    public void bindLongClick(TextView textView, boolean z) {

        textView.setOnLongClickListener(new TextLongClickListener(this));
    }


    public class GiftViewHolder{
        public TextView titleView;
        public TextView dateView;
        public TextView noteView;
        public Button copyButton;

        public GiftViewHolder(View view){
            titleView = (TextView) view.findViewById(R.id.score_title_tv);
            dateView = (TextView) view.findViewById(R.id.score_get_date_tv);
            noteView = (TextView) view.findViewById(R.id.score_note_tv);
            copyButton = (Button) view.findViewById(R.id.copy_note_btn);
        }
    }
}
