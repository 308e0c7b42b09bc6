/*
 * Binds a list of BaseComment records to rows inflated from personal_collection_list_item. getView
 * reuses recycled rows through a ViewHolder stored as the view tag, fills in text and images, and
 * attaches two fresh click handlers on each bind: the cancel button reports the position to the
 * ItemActionListener, and the icon area opens the author's profile. Images go through loadImage,
 * which uses the shared ImageLoader with a placeholder and a ScaleImageLoadingListener that
 * switches scale type as loading progresses. The context and listener fields are package-private
 * because those click handlers read them.
 */
package com.quararex.dungeonstriker.personalcenter.collection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.personalcenter.model.BaseComment;
import com.quararex.dungeonstriker.utility.ItemActionListener;
import com.quararex.dungeonstriker.utils.CommentTypeFormatter;
import com.quararex.dungeonstriker.utils.DateUtils;
import com.quararex.dungeonstriker.widgets.ImageOptions;

import java.util.ArrayList;

public class CollectionListAdapter extends BaseAdapter {

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated, not on
     * each rebind.
     */
    public class ViewHolder {
        public TextView nameView;
        public TextView typeView;
        public TextView dateView;
        public TextView titleView;
        public ImageView avatarView;
        public ImageView verifiedView;
        public ImageView articleImageView;
        public TextView cancelButton;
        public View iconLayout;
        public ViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.collection_pub_person_tv);
            dateView = (TextView) view.findViewById(R.id.collection_pubdate_tv);
            titleView = (TextView) view.findViewById(R.id.collection_pub_title_tv);
            typeView = (TextView) view.findViewById(R.id.collection_pub_type_tv);
            avatarView = (ImageView) view.findViewById(R.id.avatar);
            verifiedView = (ImageView) view.findViewById(R.id.v);
            articleImageView = (ImageView) view.findViewById(R.id.collection_pub_artice_iv);
            cancelButton = (TextView) view.findViewById(R.id.collection_cancel_btn);
            iconLayout = view.findViewById(R.id.collection_pub_icon_rl);
        }
    }

    Context context;
    /**
     * Starts empty so getCount returns 0 before setComments is called.
     */
    private ArrayList<BaseComment> comments = new ArrayList<BaseComment>();
    ItemActionListener listener;
    public CollectionListAdapter(Context context, ItemActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Stores the caller's list itself rather than a copy, and triggers no refresh here.
     */
    public void setComments(ArrayList<BaseComment> comments) {
        this.comments = comments;
    }


    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    /**
     * The id is the position, so an id follows the slot, not the comment, when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params from the XML are not applied
            // to the row.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.personal_collection_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BaseComment comment = comments.get(position);

        // A null or empty type name hides the label with GONE so it takes no space in the row.
        String typeText = CommentTypeFormatter.getTypeName(comment.Type);
        if (typeText != null && !typeText.equals("")) {
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText(typeText);
        } else {
            holder.typeView.setVisibility(View.GONE);
        }
        holder.titleView.setText(comment.Title);
        holder.dateView.setText(DateUtils.formatDate(comment.CreateTime));
        holder.nameView.setText(comment.UserName);
        // Listeners are recreated on every bind so a recycled row never keeps the previous item's
        // position or comment.
        holder.cancelButton.setOnClickListener(new CollectionItemClickListener(this, position));
        this.loadImage(holder.avatarView, comment.UserPic,R.drawable.default_avatar);
        // Only IsV equal to 1 shows this image; any other value hides it.
        if(comment.IsV==1)
            holder.verifiedView.setVisibility(View.VISIBLE);
        else
            holder.verifiedView.setVisibility(View.GONE);
        if(comment.ArticlePic!=null&&!comment.ArticlePic.equals(""))
        {
            holder.articleImageView.setVisibility(View.VISIBLE);
            loadImage(holder.articleImageView,comment.ArticlePic,R.drawable.default_image_for_feed);
        }
        else
        {
            holder.articleImageView.setVisibility(View.GONE);
        }
        holder.iconLayout.setOnClickListener(new AuthorClickListener(this, comment));
        return convertView;
    }

    public void loadImage(ImageView imageView, String url,int placeHolderResId) {
        ImageLoader.getInstance().displayImage(url, imageView,  ImageOptions.createStubOptions(placeHolderResId),
                new ScaleImageLoadingListener(this));
    }
}
