/*
 * A toggle widget for collecting or praising an article, made of a button, a count label and a
 * label that animates on each new praise. praiseType selects the variant, and it must be set
 * together with articleId through setArticle before the first click, since both drive the styling
 * and the request URLs. Each click flips the praised flag, restyles the views, changes the shown
 * count by one, sends the matching add or remove request, and then notifies the PraiseListener.
 * setFeedback applies the initial state from the server without sending anything.
 */
package com.quararex.dungeonstriker.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

/**
 * 赞组件，用户可通过点击赞改变赞数，改变UI
 * 
 */
public class PraiseButton extends FrameLayout implements View.OnClickListener {

    /**
     * True when the user has already praised or collected the article; set by setFeedback and
     * flipped on each click.
     */
    public boolean praised = false;

    /**
     * 1 selects the favour/collection variant and 2 the praise variant. For any other value,
     * clicks still recolour the text and change the count but send no request.
     */
    public int praiseType;

    static final String TAG = PraiseButton.class.getSimpleName();

    private int articleId;

    private Button praiseButton;

    Context context;

    TextView plusView;

    private TextView countView;

    private Animation plusAnimation;

    private PraiseListener listener;

    public interface PraiseListener {
        public void onPraiseChanged(boolean praised);
    }

    PreferenceHelper manager;

    public PraiseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        manager = PreferenceHelper.getInstance(context);
        initViews();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PraiseButton);

        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
        }
        a.recycle();
    }

    public PraiseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseButton(Context context) {
        this(context, null);
    }

    private void initViews() {

        // Inflated with a null parent and then added as the only child, so this FrameLayout
        // supplies the child's layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.praise_button, null);
        this.addView(v);
        plusView = (TextView) v.findViewById(R.id.praise_plus);

        praiseButton = (Button) v.findViewById(R.id.praise_text);

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.praise_layout);

        // The whole inner layout takes the click, not just the button.
        layout.setOnClickListener(this);
        plusAnimation = AnimationUtils.loadAnimation(context, R.anim.praise_anim);

        countView = (TextView) v.findViewById(R.id.collect_count);

    }

    /**
     * The text must stay a plain integer, because setPlusCount parses it back to adjust it.
     */
    public void setPraiseCount(int count) {
        countView.setText(String.valueOf(count));
    }

    public void setArticle(int articleId, int type) {
        this.articleId = articleId;
        this.praiseType = type;

    }

    /**
     * Picks the request from the transition. alreadyFeedbacked true means the existing favour or
     * praise is removed; false means one is added.
     */
    public void applyFeedback(boolean alreadyFeedbacked, int praiseType) {
        if (praiseType == 1) {// favour/collection
            if (alreadyFeedbacked) {
                removeFavour();
            } else {
                addFavour();
            }
        } else if (praiseType == 2) {// praise
            if (alreadyFeedbacked) {
                removePraise();
            } else {
                addPraise();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Undo path: grey styling, clear the flag, request removal and decrement the shown count
        // right away, without waiting for the server's answer.
        if (praised) {
            switch (this.praiseType) {
                case 1:
                    praiseButton.setBackgroundResource(R.drawable.favour_touch);
                    break;
                case 2:
                    praiseButton.setBackgroundResource(R.drawable.praise_touch);
                    break;
            }
            praiseButton.setTextColor(getResources().getColor(R.color.gray));
            countView.setTextColor(getResources().getColor(R.color.gray));

            praised = false;
            applyFeedback(true, this.praiseType);
            setPlusCount(-1);


        } else {

            // New praise: colour the views blue for collection or pink for praise, request the
            // addition, increment the count and play the label animation.
            switch (this.praiseType) {
                case 1:
                    praiseButton.setBackgroundResource(R.drawable.favour_normal);
                    praiseButton.setTextColor(getResources().getColor(R.color.global_blue));
                    plusView.setTextColor(getResources().getColor(R.color.global_blue));
                    countView.setTextColor(getResources().getColor(R.color.global_blue));
                    break;
                case 2:
                    praiseButton.setBackgroundResource(R.drawable.praise_normal);
                    praiseButton.setTextColor(getResources().getColor(R.color.pink));
                    plusView.setTextColor(getResources().getColor(R.color.pink));
                    countView.setTextColor(getResources().getColor(R.color.pink));
                    break;
            }

            praised = true;
            applyFeedback(false, this.praiseType);
            setPlusCount(1);

            playPlusAnimation();
        }

        // The listener sees the new state only after the UI and count have already changed.
        if (listener != null) {
            listener.onPraiseChanged(praised);
        }
    }

    /**
     * Reads the count from the label rather than from a field, so an empty or non-numeric label
     * throws NumberFormatException. e.g. a label of "5" with -1 becomes "4".
     */
    private void setPlusCount(int plusCount) {

        ToastUtils.log(TAG, "=====>" + plusCount);
        int count = Integer.parseInt(countView.getText().toString().trim());
        count += plusCount;
        countView.setText(String.valueOf(count));

    }

    /**
     * Sets the styling and flag from server state, with no request and no change to the count.
     * Call it after setArticle, because the styling switches on praiseType.
     */
    public void setFeedback(boolean alreadyFeedbacked) {
        if (alreadyFeedbacked) {
            switch (this.praiseType) {
                case 1://favor collection
                    praiseButton.setBackgroundResource(R.drawable.favour_normal);
                    praiseButton.setTextColor(getResources().getColor(R.color.global_blue));
                    plusView.setTextColor(getResources().getColor(R.color.global_blue));
                    countView.setTextColor(getResources().getColor(R.color.global_blue));
                    break;
                case 2:
                    praiseButton.setBackgroundResource(R.drawable.praise_normal);
                    praiseButton.setTextColor(getResources().getColor(R.color.pink));
                    countView.setTextColor(getResources().getColor(R.color.pink));
                    plusView.setTextColor(getResources().getColor(R.color.pink));

                    break;
            }
            praised = true;
        } else {
            switch (this.praiseType) {
                case 1:// favor/collection
                    praiseButton.setBackgroundResource(R.drawable.favour_touch);
                    break;
                case 2:// praise
                    praiseButton.setBackgroundResource(R.drawable.praise_touch);
                    break;
            }
            praised = false;
            praiseButton.setTextColor(getResources().getColor(R.color.gray));
            countView.setTextColor(getResources().getColor(R.color.gray));

        }
    }

    /**
     * Shows the label before animating it. A PlusAnimationListener built on this button is
     * attached to the shared animation and replaces any listener set before.
     */
    private void playPlusAnimation() {
        plusView.setVisibility(View.VISIBLE);
        plusView.startAnimation(plusAnimation);
        plusAnimation.setAnimationListener(new PlusAnimationListener(this));
    }

    public void setOnPraiseLstener(PraiseListener lstener) {
        this.listener = lstener;

    }

    /**
     * Posts to storeup.aspx with type 2 and id; e.g. articleId 15 appends "&type=2&id=15" to the
     * base URL. The casts require the widget's context to be an Activity.
     */
    private void addFavour() {
        String url = RequestUrls.buildBasicUrl(context, "/Community/storeup.aspx");

        url = new StringBuilder(String.valueOf(url)).append("&type=").append(2).append("&id=")
                .append(articleId).toString();
        ApiClient.postJson((Activity) context, url, null, null, new PraiseJsonListener(this));

    }

    /**
     * Removal is a GET to DeleteArticleLog.aspx with type 2 and articleId, with the reply parsed
     * into a ReturnModel.
     */
    private void removeFavour() {
        String url = RequestUrls.buildBasicUrl(context, "/Community/DeleteArticleLog.aspx");

        url = new StringBuilder(String.valueOf(url)).append("&type=").append(2)
                .append("&articleId=").append(articleId).toString();
        ApiClient.getTyped((Activity) context, url, null, new PraiseModelListener(this),
                ReturnModel.class, null);

    }

    /**
     * Adding a praise sends only the id parameter, with no type.
     */
    private void addPraise() {
        String url = RequestUrls.buildBasicUrl(context, "/Community/Support.aspx");
        url = url + "&id=" + articleId;
        ApiClient.postJson((Activity) context, url, null, null, new UnpraiseJsonListener(this));

    }

    /**
     * Uses the same delete endpoint as removeFavour, but with type 4.
     */
    private void removePraise() {
        String url = RequestUrls.buildBasicUrl(context, "/Community/DeleteArticleLog.aspx");
        url = new StringBuilder(String.valueOf(url)).append("&type=").append(4)
                .append("&articleId=").append(articleId).toString();
        ApiClient.getTyped((Activity) context, url, null, new PraiseListener2(this),
                ReturnModel.class, null);

    }

}
