package com.quararex.dungeonstriker.utility;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quararex.dungeonstriker.R;

/**
 * A ListView whose rows can be deleted: with setItemLongClickDel(true), a long press on a row the
 * DelButtonListener allows to delete shows a small popup with a delete button, and a tap on it
 * reports the row's list position (header rows included) to onDelClick.
 */
public class RefreshableListView extends ListView {

	public interface DelButtonListener {
		void onDelClick(int position);

		boolean canDelete(int position);
	}

	private DelButtonListener delButtonListener;
	private PopupWindow popup;

	public RefreshableListView(Context context) {
		super(context);
	}

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDelButtonClickListener(DelButtonListener listener) {
		this.delButtonListener = listener;
	}

	public void setItemLongClickDel(boolean enabled) {
		setOnItemLongClickListener(enabled ? new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (delButtonListener == null || !delButtonListener.canDelete(position)) {
					return false;
				}
				showDelPopup(view, position);
				return true;
			}
		} : null);
	}

	private void showDelPopup(View row, final int position) {
		dismissPopup();
		Button delButton = new Button(getContext());
		delButton.setText(R.string.delete);
		delButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopup();
				if (delButtonListener != null) {
					delButtonListener.onDelClick(position);
				}
			}
		});
		delButton.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		popup = new PopupWindow(delButton, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// a touch outside the popup closes it
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
		popup.showAsDropDown(row, row.getWidth() - delButton.getMeasuredWidth(),
				-(row.getHeight() + delButton.getMeasuredHeight()) / 2);
	}

	public void dismissPopup() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		popup = null;
	}

	@Override
	protected void onDetachedFromWindow() {
		dismissPopup();
		super.onDetachedFromWindow();
	}
}
