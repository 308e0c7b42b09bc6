/*
 * A search box widget that inflates an input layout with a search icon, a clear icon and a text
 * field, and reports searches to a SearchListener. Clicking the search icon hides the keyboard and
 * stores the trimmed text in query. If the text has at least MIN_LENGTH characters it calls
 * onSearch; shorter input shows a toast instead. Clearing, text watching and the keyboard's editor
 * action are handled by helper listener classes that read and write this view's fields.
 */
package com.quararex.dungeonstriker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.utils.KeyboardUtils;
import com.quararex.dungeonstriker.utils.ToastUtils;

/**
 * 搜索框组件
 */
public class SearchBarView extends FrameLayout implements View.OnClickListener {

	/**
	 * 字数低于这个范围将提示不能搜索
	 */
	public static final int MIN_LENGTH = 2;

	static final String TAG = SearchBarView.class.getName();

	SearchListener searchListener;

	EditText searchText;
	/**
	 * 搜索框默认文字
	 */
	public String hint;
	private ImageView searchButton;
	ImageView clearButton;

	/**
	 * Last trimmed search text; updated on a search click and by SearchEditorActionListener.
	 */
	public String query;

	public interface SearchListener {

		/**
		 * 开始搜索，在点击搜索按钮的时候触发
		 */
		public void onSearchStart();

		/**
		 * 开始搜索，在点击搜索按钮的时候触发
		 */
		public void onSearch(String key);
	}

	public SearchBarView(Context context, int vertical) {
		super(context);
		initViews();
	}

	public SearchBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public SearchBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public void setHint(String hint) {
		this.hint = hint;
		searchText.setHint(hint);
	}

	private void initViews() {
		this.addView(LayoutInflater.from(this.getContext()).inflate(R.layout.search_bar_input, null));
		searchButton = (ImageView) this.findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);
		clearButton = (ImageView) this.findViewById(R.id.empty_btn);
		searchText = (EditText) this.findViewById(R.id.search_text);
		clearButton.setOnClickListener(new ClearTextClickListener(this));
		searchText.addTextChangedListener(new SearchTextWatcher(this));

		query = searchText.getText().toString().trim();
		searchText.setOnEditorActionListener(new SearchEditorActionListener(this));

	}

	/**
	 * 搜索事件
	 */
	@Override
	public void onClick(View v) {
		// onSearchStart fires before the length check, so listeners receive it even when the query
		// is then rejected.
		if (searchListener != null) {
			searchListener.onSearchStart();
		}

		KeyboardUtils.hideKeyboard(this.getContext(), searchText);
		query = searchText.getText().toString().trim();
		// e.g. " a " trims to "a", whose length 1 is below 2, so only the toast appears and
		// onSearch is not called.
		if (query.length() < MIN_LENGTH) {
			ToastUtils.showToast(this.getContext(), R.string.search_short_limit_label);
			return;
		}
		if (searchListener != null) {
			searchListener.onSearch(query);
		}

	}

	public void setSearchListener(SearchListener listener) {

		this.searchListener = listener;
	}

}
