/*
 * Shows a list of capture-mask choices, each row an icon and a label taken from two parallel
 * arrays at the same index. getView inflates or reuses a row and marks it selected when its index
 * matches the stored selection. setSelectedPosition only stores the index, so the highlight
 * changes once rows are bound again, for example after notifyDataSetChanged.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;

public class CaptureMaskListAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Read at the same indexes as imageResIds, so it must have at least as many entries as that
	 * array has.
	 */
	private String[] labels;
	private int[] imageResIds;
	
	/**
	 * The selected row index; -1 matches no row, so no row is highlighted.
	 */
	private int selectedPosition = -1;
	
	private LayoutInflater inflater;
	
	public CaptureMaskListAdapter(final Context context, final String[] labels, final int[] imageResIds){
		this.context = context;
		this.imageResIds = imageResIds;
		this.labels = labels;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// The row count comes from the image array alone, so labels shorter than imageResIds fail
		// in getView.
		return imageResIds.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself (boxed as an Integer) rather than a data object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.inflater.inflate(
				R.layout.capture_mask_module_list_item,null);
			holder.icon = (ImageView) convertView
				.findViewById(R.id.img_list_item);
			holder.title = (TextView) convertView
				.findViewById(R.id.text_list_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Selection is set both ways on every bind because a reused row may still carry the
		// selected state of the row it showed before.
		if(position == this.selectedPosition){
			convertView.setSelected(true);
		}else{
			convertView.setSelected(false);
		}
		
		holder.title.setText(this.labels[position]);
		holder.icon.setImageResource(this.imageResIds[position]);
		
		return convertView;
	}
	
	Bitmap placeholderBitmap;
	
	public void setSelectedPosition(int s){
		this.selectedPosition = s;
	}
	
	private static class ViewHolder {
		private ImageView icon;
		private TextView title;
	}

}
