/*
 * Lists redeemable codes, each shown as a banner image above a title. The list starts empty and is
 * replaced through setCodes. Every row's image view receives one shared LayoutParams object that
 * fills the width, with a height from ScreenUtil.getScaledHeight. Images load through Universal
 * Image Loader with a loading stub and a ShakeCodeImageListener that switches the scale type
 * between loading and loaded.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.game.model.ActiveCodeModel;
import com.quararex.dungeonstriker.utils.ScreenUtil;
import com.quararex.dungeonstriker.widgets.ImageOptions;

import java.util.ArrayList;

public class ShakeCodeAdapter extends BaseAdapter {

    /**
     * Starts empty so that getCount returns 0 until setCodes is called.
     */
    private ArrayList<ActiveCodeModel.BaseActiveCode> codes = new ArrayList<ActiveCodeModel.BaseActiveCode>();
    private Context context;
    LinearLayout.LayoutParams layoutParams;

    private static final int ICON_WIDTH = 132;

    private static final int ICON_HEIGHT = 132;

    public ShakeCodeAdapter(Context context) {
        this.context = context;
        // Built once and shared by every row's icon, so all banners get the same height.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getScaledHeight(context, 640, 272));
    }

    /**
     * The list is stored as given; notifyDataSetChanged must be called afterwards to redraw.
     */
    public void setCodes(ArrayList<ActiveCodeModel.BaseActiveCode> codes) {
        this.codes = codes;
    }

    @Override
    public int getCount() {
        return codes.size();
    }

    @Override
    public Object getItem(int i) {
        return codes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ShakeCodeViewHolder shakeCodeViewHolder;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.shake_code_list_item,null);
            shakeCodeViewHolder = new ShakeCodeViewHolder(view);
            view.setTag(shakeCodeViewHolder);
        }else{
            shakeCodeViewHolder = (ShakeCodeViewHolder) view.getTag();
        }

        ActiveCodeModel.BaseActiveCode code = codes.get(position);

        shakeCodeViewHolder.iconView.setLayoutParams(layoutParams);

        loadPicture(shakeCodeViewHolder.iconView,code.Pic);
        shakeCodeViewHolder.summaryView.setText(code.Title);

        return view;
    }

    public void loadPicture(ImageView iconView, String pic) {
        // A new listener is created for each bind; it keeps the stub centred while loading and
        // stretches the finished image over the whole view.
        ImageLoader.getInstance().displayImage(pic, iconView,
                ImageOptions.createStubOptions(R.drawable.activity_loading_icon),new ShakeCodeImageListener(ShakeCodeAdapter.this));
    }

    public class ShakeCodeViewHolder{
        public ImageView iconView;
        public TextView summaryView;

        public ShakeCodeViewHolder(View view){
            iconView = (ImageView) view.findViewById(R.id.shake_code_icon_iv);
            summaryView = (TextView) view.findViewById(R.id.shake_code_summary_tv);
        }
    }
}
